/*
 * Opens About, the third menu entry, and checks that a key leaves it, a tap on the still-selected
 * entry reopens it, and a tap leaves again.
 */
import org.junit.Test;

public class AboutTest
{
	@Test
	public void opensAndAnyKeyOrTapReturns() throws Exception
	{
		Phone.menu();
		Phone.key(-2, () -> M.menuselect == 1);
		Phone.key(-2, () -> M.menuselect == 2);
		Phone.key(-5, () -> M.gamestate == 66);
		Phone.until("About shown", () -> Phone.shows(M.abou, 5, 5));
		Phone.key(-2, () -> M.gamestate == 0);
		Phone.tap(120, 215, () -> M.gamestate == 66);
		Phone.tap(120, 100, () -> M.gamestate == 0);
	}
}
