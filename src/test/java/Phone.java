import static org.junit.Assert.fail;

import java.util.Random;

import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;

/********************
 * drives the game as the host does: Headless starts FW, keys and taps go to the canvas
 *******************/
public class Phone
{
	public interface Cond
	{
		boolean ok() throws Exception;
	}

	/********************
	 * starts the game; a game already running is left first, and the emulator, with its
	 * record store, is kept
	 *******************/
	public static void start() throws Exception
	{
		if (MIDletBridge.getMicroEmulator() == null)
		{
			Headless.main(new String[] { "--appclassloader", "system", "FW" });
		}
		else
		{
			for (Thread t : Thread.getAllStackTraces().keySet())
			{
				for (StackTraceElement e : t.getStackTrace())
				{
					// The game thread ends at a sleep while interrupted; the host's repaint may
					// swallow one interrupt, so it is interrupted until it has ended.
					if (e.getClassName().equals("M") && e.getMethodName().equals("run"))
					{
						M.gamestate = 0;
						FW.MP = 0;
						for (int i = 0; t.isAlive() && i < 250; i++)
						{
							t.interrupt();
							t.join(20);
						}
					}
				}
			}

			M.imagesloaded = 0;
			((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
		}
	}

	public static void menu() throws Exception
	{
		start();
		until("the menu", () -> M.imagesloaded == -1 && M.gamestate == 0 && M.indikatory < 200);

		// The same shuffles each run: a shuffle may end on the solved board, which wins at once.
		M.RNG = new Random(7);
	}

	/********************
	 * holds the key until the game has done what c asks, as a short press does
	 *******************/
	public static void key(int k, Cond c) throws Exception
	{
		ready();
		M.T.keyPressed(k);
		hold(c);
		M.T.keyReleased(k);
	}

	/********************
	 * a tap; with no c it is held for a few passes of the game loop
	 *******************/
	public static void tap(int x, int y, Cond c) throws Exception
	{
		ready();
		M.T.pointerPressed(x, y);
		hold(c);
		M.T.pointerReleased(x, y);
	}

	static void hold(Cond c) throws Exception
	{
		if (c == null)
		{
			Thread.sleep(100);
			return;
		}

		for (int i = 0; !c.ok(); i++)
		{
			if (i == 3000) fail("the game did not answer");
			Thread.sleep(5);
		}
	}

	/********************
	 * waits, as a player does, until the game takes the next press
	 *******************/
	static void ready() throws Exception
	{
		until("the game ready", () -> M.selectdelay == 0 && M.puzzledelay == 0);
		Thread.sleep(60);
	}

	/********************
	 * a new game, from the menu with Play selected, on the highlighted picture
	 *******************/
	public static void play() throws Exception
	{
		key(-5, () -> M.gamestate == 5);
		key(-5, () -> M.gamestate == 1);
		Thread.sleep(100);
		until("the board", () -> M.imageready == -1);
	}

	/********************
	 * the tile that is the gap, from 0
	 *******************/
	public static int gap()
	{
		for (int i = 0;; i++)
			if (M.slide[i].empty != 0) return i;
	}

	/********************
	 * whether the screen at x,y shows the colour of the image's top left
	 *******************/
	public static boolean shows(Image im, int x, int y)
	{
		int p[] = new int[2];
		M.I.getRGB(p, 0, 1, x, y, 1, 1);
		im.getRGB(p, 1, 1, 0, 0, 1, 1);
		return p[0] == p[1];
	}

	public static void until(String what, Cond c) throws Exception
	{
		for (int i = 0; i < 750; i++)
		{
			if (c.ok()) return;
			Thread.sleep(20);
		}
		fail("never came: " + what);
	}
}
