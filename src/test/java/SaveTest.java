/*
 * Checks the save that a pause writes to the Slide2 record store. A pause in play stores the
 * board, and a later start offers to resume it. Yes gives back the same level, picture and tile
 * places and removes the store, and no goes to the menu and removes it too. A second pause writes
 * the board as it stands then, while a pause on the menu writes nothing. pauseAndStartAgain is the
 * shared path up to the prompt.
 */
import static org.junit.Assert.assertEquals;

import javax.microedition.rms.RecordStore;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class SaveTest
{
	/********************
	 * pauses a game on the fourth picture, restores it, and starts again, up to the resume
	 * prompt; answers each tile's place at the pause
	 *******************/
	static int[] pauseAndStartAgain() throws Exception
	{
		Phone.menu();
		Phone.key(-5, () -> M.gamestate == 5);
		Phone.key(-2, () -> M.puzzselect == 4);
		Phone.key(-5, () -> M.gamestate == 1);
		Phone.until("the board", () -> M.imageready == -1);
		Thread.sleep(100);
		int b[] = new int[2 * M.ptiles];
		for (int i = 0; i < M.ptiles; i++)
		{
			b[2 * i] = M.slide[i].rx;
			b[2 * i + 1] = M.slide[i].ry;
		}
		MIDletBridge.getMIDletAccess(FW.fw).pauseApp();
		// Six tiles at level 2 give 3 + 3 × 6 = 21 records: three per tile after three more.
		Phone.until("the save", () -> RecordStore.listRecordStores() != null
				&& RecordStore.openRecordStore("Slide2", false).getNumRecords() == 3 + 3 * 6);
		// Restored a while later, the game goes on.
		Thread.sleep(1000);
		MIDletBridge.getMIDletAccess(FW.fw).startApp();
		Phone.key(-6, () -> M.gamestate == 5);
		// Phone.start ends the game thread and starts the MIDlet again on the same emulator, so
		// the store is still there.
		Phone.start();
		Phone.until("the resume prompt", () -> M.imagesloaded == -1 && Phone.shows(M.tyesno, 5, 280));
		return b;
	}

	@Test
	public void resumeGivesTheBoardBackOnce() throws Exception
	{
		int b[] = pauseAndStartAgain();
		// Key -6 answers yes; play is waited for after the key is let go.
		Phone.key(-6, null);
		Phone.until("play", () -> M.gamestate == 1);
		assertEquals(2, M.plevel);
		assertEquals(4, M.puzzselect);
		for (int i = 0; i < 6; i++)
		{
			assertEquals(b[2 * i], M.slide[i].rx);
			assertEquals(b[2 * i + 1], M.slide[i].ry);
		}
		Phone.until("the save gone", () -> RecordStore.listRecordStores() == null);
		// The resumed board still plays: one move from solved, it wins.
		Phone.key(WinTest.oneMoveFromSolved(), () -> Phone.shows(M.twin, 5, 60));
	}

	@Test
	public void declineGoesToTheMenuAndClearsTheSave() throws Exception
	{
		pauseAndStartAgain();
		// A tap at the right of the prompt answers no.
		Phone.tap(180, 290, null);
		Phone.until("the menu, the save gone", () -> M.gamestate == 0 && RecordStore.listRecordStores() == null);
	}

	@Test
	public void aSecondPauseSavesTheLaterBoard() throws Exception
	{
		Phone.menu();
		Phone.play();
		MIDletBridge.getMIDletAccess(FW.fw).pauseApp();
		Thread.sleep(500);
		MIDletBridge.getMIDletAccess(FW.fw).startApp();
		int g = Phone.gap(), gy = M.slide[g].ry;
		Phone.key(gy < 184 ? -1 : -2, () -> M.slide[g].ry != gy);
		MIDletBridge.getMIDletAccess(FW.fw).pauseApp();
		Thread.sleep(500);
		// The gap, tile g+1, has its ry in record 3(g+1)+2.
		RecordStore r = RS.open("Slide2");
		// For g = 2, tile 3's ry is record 3 × 3 + 2 = 11, which 3g + 5 also gives.
		String ry = RS.read(r, 3 * g + 5);
		RS.close(r);
		M.obrisirs();
		assertEquals(M.slide[g].ry + "", ry);
	}

	@Test
	public void firstStartWithNoStoreGoesToTheMenuAndAPauseThereSavesNothing() throws Exception
	{
		Phone.menu();
		assertEquals(null, RecordStore.listRecordStores());
		MIDletBridge.getMIDletAccess(FW.fw).pauseApp();
		Thread.sleep(500);
		assertEquals(null, RecordStore.listRecordStores());
	}
}
