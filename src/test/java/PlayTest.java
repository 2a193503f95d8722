import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PlayTest
{
	@Test
	public void shuffleMovesTheBottomRightTile() throws Exception
	{
		Phone.menu();
		int moved = 0;
		for (int n = 0; n < 8; n++)
		{
			Phone.play();
			// Tile 6 is the bottom-right one at level 2, at home 92,184.
			if (M.slide[5].empty == 0 && (M.slide[5].rx != 92 || M.slide[5].ry != 184)) moved++;
			Phone.key(-6, () -> M.gamestate == 5);
			Phone.key(-6, () -> M.gamestate == 0);
		}
		assertTrue(moved > 0);
	}

	@Test
	public void arrowsAndTapsSlideTilesBesideTheGap() throws Exception
	{
		Phone.menu();
		Phone.play();

		// An arrow moves the tile below (up) or above (down) the gap into it.
		int g = Phone.gap(), gx = M.slide[g].rx, gy = M.slide[g].ry;
		int k = gy < 184 ? -1 : -2;
		int t = M.slidebycoords(gx, k == -1 ? gy + 92 : gy - 92) - 1;
		Phone.key(k, () -> M.slide[t].rx == gx && M.slide[t].ry == gy);
		assertEquals(k == -1 ? gy + 92 : gy - 92, M.slide[g].ry);

		// A tap on a tile not beside the gap does nothing; one on the tile beside it slides it.
		int hx = M.slide[g].rx, hy = M.slide[g].ry, ox = 92 - hx, vy = hy == 0 ? 92 : hy - 92;
		int d = M.slidebycoords(ox, vy) - 1;
		Phone.tap(ox + 28 + 46, vy + 38 + 46, null);
		assertEquals(ox, M.slide[d].rx);
		assertEquals(vy, M.slide[d].ry);
		assertEquals(hy, M.slide[g].ry);
		int s = M.slidebycoords(ox, hy) - 1;
		Phone.tap(ox + 28 + 46, hy + 38 + 46, () -> M.slide[s].rx == hx && M.slide[g].rx == ox);

		Phone.key(-6, () -> M.gamestate == 5);
	}
}
