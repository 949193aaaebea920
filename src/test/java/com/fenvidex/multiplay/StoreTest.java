/*
 * Checks the record storage helpers on a store of their own, the reset of damaged settings and
 * language records, and that pausing and resuming the MIDlet leaves a screen that still works. The
 * MIDlet starts once in English for the class. The damaged-record test sets the language back to 0
 * when it is done.
 */
package com.fenvidex.multiplay;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.fenvidex.multiplay.puzzle.MainMenu;
import com.fenvidex.multiplay.puzzle.PuzzleScreen2;
import com.fenvidex.multiplay.puzzle2.PuzzleStore;
import com.fenvidex.ui.AppConfig;
import com.fenvidex.ui.RecordStorage;

import javax.microedition.lcdui.Display;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;

public class StoreTest {

	@BeforeClass
	public static void start() throws Exception {
		Phone.startInEnglish();
	}

	@Test
	public void writingRecordNIntoAnEmptyStoreAddsTheRecordsBeforeIt() throws Exception {
		String name = AppConfig.appName;
		// A different app name points the helpers at a store separate from the game's; the finally
		// block restores it.
		AppConfig.appName = "StoreTest";
		try {
			assertEquals(null, RecordStorage.readBytes(1));
			// Writing record 5 into an empty store returns 0 and fills records 1 to 4, which then
			// read as an empty string, while record 6 still does not exist.
			assertEquals(0, RecordStorage.writeBytes(5, new byte[] { 1, 2, 3 }));
			assertArrayEquals(new byte[] { 1, 2, 3 }, RecordStorage.readBytes(5));
			assertEquals("", RecordStorage.readString(3));
			assertEquals(null, RecordStorage.readBytes(6));
			// A non-ASCII string reads back unchanged, and record 5 is left untouched.
			assertEquals(0, RecordStorage.writeString(2, "Français"));
			assertEquals("Français", RecordStorage.readString(2));
			assertArrayEquals(new byte[] { 1, 2, 3 }, RecordStorage.readBytes(5));
		} finally {
			AppConfig.appName = name;
		}
	}

	@Test
	public void damagedSettingsAndLanguageRecordsAreReset() throws Exception {
		// Record 2 gets settings with a field that is not a number, and record 1 gets "x" where
		// the language is kept.
		RecordStorage.writeString(2, "1,2,three");
		RecordStorage.writeString(1, "x");
		PuzzleStore.reset();
		// Loading flags the data as missing and blanks record 2.
		PuzzleStore.getInstance();
		assertTrue(PuzzleStore.dataMissing);
		assertEquals("", RecordStorage.readString(2));
		// Loading the language resets it to -1 and blanks record 1.
		PuzzleStore.loadMiscData();
		assertEquals(-1, PuzzleStore.language);
		assertEquals("", RecordStorage.readString(1));
		PuzzleStore.language = 0;
	}

	@Test
	public void pauseAndResumeLeaveAWorkingScreen() throws Exception {
		final MIDletAccess host = MIDletBridge.getMIDletAccess();
		// pauseApp and startApp run on the event thread, and settle waits for them before the
		// screen is checked.
		Display.getDisplay(host.midlet).callSerially(new Runnable() {
			public void run() {
				host.pauseApp();
				try {
					host.startApp();
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
		Phone.settle();
		assertSame(MainMenu.class, Phone.current().getClass());
		Phone.press('2', Phone.FIRE);
		assertSame(PuzzleScreen2.class, Phone.current().getClass());
	}
}
