import javax.microedition.lcdui.Image;

public class S
{
	/********************
	 * the region w by h at x,y of the image, as an image of its own
	 *******************/
	public static Image region(Image i, int x, int y, int w, int h)
	{
		// Transform 0 is Sprite.TRANS_NONE.
		return Image.createImage(i, x, y, w, h, 0);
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
