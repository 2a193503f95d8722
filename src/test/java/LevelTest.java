/*
 * Checks that fire on the level entry cycles from 2 to 0 to 1, with the tile count and size of
 * each.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LevelTest
{
	@Test
	public void levelCyclesAndSetsTheGrid() throws Exception
	{
		Phone.menu();
		assertEquals(2, M.plevel);
		Phone.key(-2, () -> M.menuselect == 1);
		Phone.key(-5, () -> M.plevel == 0 && M.ptiles == 30 && M.psize == 46);
		Phone.tap(120, 175, () -> M.plevel == 1 && M.ptiles == 9 && M.psize == 70);
		Phone.key(-1, () -> M.menuselect == 0);
		Phone.play();
		// At level 1, with nine tiles of 70, the ninth tile's home is 2 × 70 = 140 on both axes.
		assertEquals(140, M.slide[8].x);
		assertEquals(140, M.slide[8].y);
	}
}
