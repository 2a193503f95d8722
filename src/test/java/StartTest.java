/*
 * Checks the start-up screens in order (splash, logo, then menu), each by the colour at one point
 * of the screen.
 */
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class StartTest
{
	@Test
	public void splashLoadingMenu() throws Exception
	{
		Phone.start();
		Phone.until("the splash", () -> M.I != null && Phone.shows(Image.createImage("/m2.png"), 10, 140));
		Phone.until("the logo", () -> Phone.shows(Image.createImage("/y.png"), 100, 150));
		Phone.until("the menu", () -> M.imagesloaded == -1 && M.gamestate == 0);
		// t9 ends up 60 by 85 pixels.
		assertEquals(60, M.t9.getWidth());
		assertEquals(85, M.t9.getHeight());
		Phone.until("the menu drawn", () -> Phone.shows(M.tpozadina, 5, 5) && Phone.shows(M.tindikator, 5, 120));
	}
}
