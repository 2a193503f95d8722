import javax.microedition.media.Player;

/********************
 * the slots that hold the game's players; P's click is in slot 0
 *******************/
public class Lib_player
{
	public static Player pl[];

	public static void init(int n)
	{
		pl = new Player[n];
	}
}
