/*
 * Checks menu selection: up and down wrap over five entries and fire on Play opens picture
 * selection, while a first tap selects an entry and a second tap acts.
 */
import org.junit.Test;

public class MenuTest
{
	@Test
	public void keysWrapAndFireActs() throws Exception
	{
		Phone.menu();
		Phone.key(-2, () -> M.menuselect == 1);
		Phone.key(-1, () -> M.menuselect == 0);
		Phone.key(-1, () -> M.menuselect == 4);
		Phone.key(-2, () -> M.menuselect == 0);
		Phone.key(-5, () -> M.gamestate == 5);
	}

	@Test
	public void firstTapSelectsSecondActs() throws Exception
	{
		Phone.menu();
		Phone.tap(120, 215, () -> M.menuselect == 2);
		Phone.tap(120, 125, () -> M.menuselect == 0);
		Phone.tap(120, 125, () -> M.gamestate == 5);
	}
}
