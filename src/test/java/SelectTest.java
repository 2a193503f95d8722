/*
 * Checks the picture grid. Fire from the menu highlights picture 1, and the arrows move the
 * highlight across rows of three. Fire starts the highlighted picture. A tap highlights, a second
 * tap starts, and a tap in the top right corner goes back.
 */
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class SelectTest
{
	@Test
	public void arrowsMoveTheHighlightFireStarts() throws Exception
	{
		Phone.menu();
		Phone.key(-5, () -> M.gamestate == 5 && M.puzzselect == 1);
		Phone.key(-4, () -> M.puzzselect == 2);
		Phone.key(-2, () -> M.puzzselect == 5);
		Phone.key(-3, () -> M.puzzselect == 4);
		Phone.key(-1, () -> M.puzzselect == 1);
		Phone.key(-2, () -> M.puzzselect == 4);
		Phone.key(-2, () -> M.puzzselect == 7);
		Phone.until("the highlight", () -> Phone.shows(M.sjaj, 6, 221));
		Phone.key(-5, () -> M.gamestate == 1);
		// Picture 7 loads from puzz9.jpg; the top left pixel of each is compared.
		Image want = Image.createImage("/puzz9.jpg");
		Phone.until("the seventh picture", () ->
		{
			int p[] = new int[2];
			M.puzzle.getRGB(p, 0, 1, 0, 0, 1, 1);
			want.getRGB(p, 1, 1, 0, 0, 1, 1);
			return p[0] == p[1];
		});
		Phone.key(-7, () -> M.gamestate == 5);
		Phone.key(-6, () -> M.gamestate == 0);
	}

	@Test
	public void tapHighlightsThenStartsCornerGoesBack() throws Exception
	{
		Phone.menu();
		Phone.tap(120, 125, () -> M.gamestate == 5);
		// The first tap on picture 5 only highlights it.
		Phone.tap(120, 170, null);
		assertEquals(5, M.puzzselect);
		assertEquals(5, M.gamestate);
		Phone.tap(120, 170, () -> M.gamestate == 1);
		Phone.tap(225, 15, () -> M.gamestate == 5);
		Phone.tap(225, 15, () -> M.gamestate == 0);
	}
}
