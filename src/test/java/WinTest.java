import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class WinTest
{
	/********************
	 * puts every tile home but the gap and the tile below or above its home, which swap;
	 * answers the arrow that solves it
	 *******************/
	static int oneMoveFromSolved()
	{
		int g = Phone.gap();
		int x = M.slide[g].x, y = M.slide[g].y, ny = y < 184 ? y + 92 : y - 92;
		int t = 0;
		while (M.slide[t].x != x || M.slide[t].y != ny) t++;
		M.slide[g].rx = x;
		M.slide[g].ry = ny;
		M.slide[t].rx = x;
		M.slide[t].ry = y;
		for (int i = 0; i < M.ptiles; i++)
		{
			if (i != g && i != t)
			{
				M.slide[i].rx = M.slide[i].x;
				M.slide[i].ry = M.slide[i].y;
			}
		}
		return ny > y ? -2 : -1;
	}

	@Test
	public void solvedBoardShowsWinThenMenu() throws Exception
	{
		Phone.menu();
		Phone.play();
		Phone.key(oneMoveFromSolved(), () -> Phone.shows(M.twin, 5, 60));
		Thread.sleep(300);
		Phone.key(-5, null);
		Thread.sleep(300);
		assertEquals(0, M.gamestate);

		// The last tile slid by a tap; a tap leaves the win screen.
		Phone.play();
		oneMoveFromSolved();
		int g = Phone.gap();
		Phone.tap(M.slide[g].x + 28 + 46, M.slide[g].y + 38 + 46, () -> Phone.shows(M.twin, 5, 60));
		Thread.sleep(300);
		Phone.tap(120, 100, null);
		Phone.until("the menu", () -> M.gamestate == 0);
	}
}
