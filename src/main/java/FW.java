import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class FW extends MIDlet
{
	public static FW fw;

	// MP is nonzero while the host holds the MIDlet paused. M's loop saves the game then, and
	// spins until startApp clears MP: volatile, so that the spin sees it cleared.
	public static volatile int MP;

	public void startApp()
	{
		MP = 0;

		// A startApp after pauseApp only resumes, so the game is started once per MIDlet.
		if (fw == this) return;

		fw = this;

		M.T = new M();
		M.I = Image.createImage(240, 320);
		M.G = M.I.getGraphics();

		Display.getDisplay(this).setCurrent(M.T);

		new Thread(M.T).start();
	}

	public void pauseApp()
	{
		MP = -1;
	}

	public void destroyApp(boolean unconditional)
	{
		notifyDestroyed();
	}
}
