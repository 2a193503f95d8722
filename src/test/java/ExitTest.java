/*
 * Checks both ways out of the menu: up from the first entry wraps to Exit, where fire ends the
 * MIDlet and removes the save; a second tap ends it too.
 */
import javax.microedition.rms.RecordStore;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest
{
	@Test
	public void fireOnExitEndsTheMidletAndDeletesTheSave() throws Exception
	{
		Phone.menu();
		// Makes an empty save store, so that its removal can be seen.
		RecordStore.openRecordStore("Slide2", true).closeRecordStore();
		Phone.key(-1, () -> M.menuselect == 4);
		Phone.key(-5, () -> M.gamestate == 99);
		Phone.until("the end", () -> MIDletBridge.getMIDletContext(FW.fw) == null && RecordStore.listRecordStores() == null);
	}

	@Test
	public void tapOnExitEndsTheMidlet() throws Exception
	{
		Phone.menu();
		Phone.tap(120, 295, () -> M.menuselect == 4);
		Phone.tap(120, 295, () -> MIDletBridge.getMIDletContext(FW.fw) == null);
	}
}
