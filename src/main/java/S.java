import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class S
{
	/********************
	 * the region w by h at x,y of the image, as an image of its own
	 *******************/
	public static Image region(Image i, int x, int y, int w, int h)
	{
		return Image.createImage(i, x, y, w, h, Sprite.TRANS_NONE);
	}

	/********************
	 * the number the text holds, or 0 when it holds none
	 *******************/
	public static int parseInt(String s)
	{
		try
		{
			return Integer.parseInt(s);
		}
		catch (Exception e)
		{
			return 0;
		}
	}
}
