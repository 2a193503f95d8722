import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/********************
 * the click player; each call answers -1 when it did its work and 0 when it could not
 *******************/
public class P
{
	public static String res, type;

	// n plays a start; 1 is the player's own default
	public static int n = 1;

	/********************
	 * opens a player on the resource
	 *******************/
	public static int open(String r, String t)
	{
		res = r;
		type = t;

		try
		{
			InputStream is = P.class.getResourceAsStream(r);

			// The host makes a silent player of a missing stream instead of refusing it.
			if (is == null) return 0;

			if (Lib_player.pl[0] != null) Lib_player.pl[0].close();

			Lib_player.pl[0] = Manager.createPlayer(is, t);
			Lib_player.pl[0].realize();
			Lib_player.pl[0].prefetch();

			return -1;
		}
		catch (Throwable e)
		{
			// With no sound line the host throws IllegalArgumentException: the game goes on silent.
			return 0;
		}
	}

	public static int loops(int t)
	{
		n = t;

		return (Lib_player.pl != null && Lib_player.pl[0] != null) ? -1 : 0;
	}

	/********************
	 * plays the click from its beginning
	 *******************/
	public static int play()
	{
		// The host closes a player's line whenever it stops, so each start opens it again.
		if (open(res, type) != -1) return 0;

		try
		{
			if (n != 1) Lib_player.pl[0].setLoopCount(n);

			Lib_player.pl[0].start();

			return -1;
		}
		catch (Throwable e)
		{
			return 0;
		}
	}

	public static int stop()
	{
		try
		{
			Lib_player.pl[0].stop();

			return -1;
		}
		catch (Throwable e)
		{
			return 0;
		}
	}
}
