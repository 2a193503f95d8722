/*
 * Checks that a move in the menu clicks only while sound is on, with the sound entry toggled by
 * fire or a second tap. It also checks that a resource that cannot open leaves the game going
 * silent.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SoundTest
{
	@Test
	public void clickOnlyWithSoundOn() throws Exception
	{
		Phone.menu();
		Phone.key(-1, () -> M.menuselect == 4);
		Phone.key(-1, () -> M.menuselect == 3);
		assertEquals(0, M.playing);
		Phone.key(-5, () -> M.sound == -1);
		Phone.key(-2, () -> M.menuselect == 4);
		assertEquals(-1, M.playing);
		assertEquals(-1, P.play());
		Phone.tap(120, 255, null);
		assertEquals(3, M.menuselect);
		assertEquals(-1, M.sound);
		Phone.tap(120, 255, () -> M.sound == 0);
		Phone.until("the click ends", () -> M.playing == 0);
		Phone.key(-2, () -> M.menuselect == 4);
		assertEquals(0, M.playing);
	}

	@Test
	public void gameGoesOnWhenTheSoundCannotOpen() throws Exception
	{
		Phone.menu();
		// open sets the resource before it fails, so later plays reopen the missing one and answer
		// 0.
		assertEquals(0, P.open("/none.wav", "audio/x-wav"));
		Phone.key(-1, () -> M.menuselect == 4);
		Phone.key(-1, () -> M.menuselect == 3);
		Phone.key(-5, () -> M.sound == -1);
		Phone.key(-2, () -> M.menuselect == 4);
		assertEquals(0, P.play());
		Phone.key(-2, () -> M.menuselect == 0);
	}
}
