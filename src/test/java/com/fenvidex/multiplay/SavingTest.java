/*
 * Checks that the language and a started Sudoku, with its entries and notes, survive two kinds of
 * ending: Save and exit from the Options list, and the host's destroyApp. The MIDlet first runs on
 * a file record store under a fresh home directory. Each restart loads that store again in a class
 * loader of its own. A restart's screens are reached by class name and private fields, through
 * read and current, because their classes differ from the test's own.
 */
package com.fenvidex.multiplay;

import static org.junit.Assert.assertEquals;

import com.fenvidex.multiplay.puzzle.MainMenu;
import com.fenvidex.multiplay.puzzle.SudokuScreen;
import com.fenvidex.multiplay.puzzle2.PuzzleStore;
import com.fenvidex.multiplay.puzzle2.SudokuPuzzle;
import com.fenvidex.ui.GameCanvas;

import java.io.File;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import org.junit.Test;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;

/**
 * Saving on exit, and on the host's destroyApp, for the next start, on the record store in files.
 */
public class SavingTest {

	/**
	 * Follows a dotted path of private fields, so "puzzle.playerGrid" reads the screen's puzzle
	 * and then that puzzle's grid.
	 */
	private static Object read(Object screen, String path) throws Exception {
		Object value = screen;
		String[] names = path.split("\\.");
		for (int i = 0; i < names.length; i++) {
			value = Phone.field(value, names[i]);
		}
		return value;
	}

	/** The current screen of the MIDlet started in a class loader of its own. */
	private static Object current() throws Exception {
		// GameCanvas is loaded through the running MIDlet's class loader, so the static field read
		// belongs to that start.
		return read(MIDletBridge.getCurrentMIDlet().getClass().getClassLoader().loadClass(GameCanvas.class.getName()), "instance.current");
	}

	/**
	 * Deletes the children first; listFiles gives null for a missing path or a plain file, which
	 * ends the recursion.
	 */
	private static void delete(File file) {
		File[] files = file.listFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			delete(files[i]);
		}
		file.delete();
	}

	private static void waitForEnd(final MIDlet midlet) throws Exception {
		Phone.waitFor(5000, new Phone.Condition() {
			public boolean holds() {
				return MIDletBridge.getCurrentMIDlet() != midlet;
			}
		});
	}

	@Test
	public void theNextStartHasTheLanguageAndTheStartedPuzzleWithItsEntriesAndNotes() throws Exception {
		File home = new File("target/saving-home");
		// An empty home means the first start has no saved data and shows the language screen.
		delete(home);
		System.setProperty("user.home", home.getAbsolutePath());
		Phone.start("file");
		// DOWN picks the second language, checked later as 1; key '1', FIRE and FIRE then open a
		// new Easy Sudoku.
		Phone.press(Phone.DOWN, Phone.FIRE, '1', Phone.FIRE, Phone.FIRE);
		Phone.dismiss();
		SudokuPuzzle p = (SudokuPuzzle) PuzzleStore.getInstance().getPuzzle(1);
		int cell = 0;
		while (p.givens[cell / 9][cell % 9] != 0) {
			cell++;
		}
		// An entry and a note set directly, to be found again after the restart.
		p.playerGrid[cell / 9][cell % 9] = 5;
		p.notes[8][7][2] = 3;
		MIDlet first = MIDletBridge.getCurrentMIDlet();
		// Five DOWN presses from the first Options row reach Save and exit, and LEFT then moves
		// within the exit question.
		Phone.press(Phone.RIGHT_SOFT, Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.FIRE, Phone.LEFT);
		// Pressed without release or settle, because this key ends the MIDlet; waitForEnd then
		// waits until the bridge's current MIDlet is a different one.
		MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(Phone.FIRE);
		waitForEnd(first);

		Object menu = Phone.restartOnFiles();
		// Names are compared because the restart's classes come from another class loader.
		assertEquals(MainMenu.class.getName(), menu.getClass().getName());
		Class store = menu.getClass().getClassLoader().loadClass(PuzzleStore.class.getName());
		assertEquals(new Integer(1), Phone.field(store, "language"));
		assertEquals(p.name, read(menu, "infoLabel.text"));
		assertEquals("Options", ((String[]) read(menu, "rightItems"))[0]);
		Phone.press('1', Phone.FIRE, Phone.FIRE);
		Object screen = current();
		assertEquals(SudokuScreen.class.getName(), screen.getClass().getName());
		int[][] entries = (int[][]) read(screen, "puzzle.playerGrid");
		assertEquals(5, entries[cell / 9][cell % 9]);
		assertEquals(3, ((int[][][]) read(screen, "puzzle.notes"))[8][7][2]);
		// Matching rotations and givens show that the restart loaded the same puzzle.
		assertEquals(p.rotations, read(screen, "puzzle.rotations"));
		assertEquals(p.givens[4][4], ((int[][]) read(screen, "puzzle.givens"))[4][4]);

		// The host's destroyApp saves too.
		entries[cell / 9][cell % 9] = 6;
		final MIDletAccess host = MIDletBridge.getMIDletAccess();
		// destroyApp runs on the host's event thread, as key handling does.
		Display.getDisplay(host.midlet).callSerially(new Runnable() {
			public void run() {
				try {
					host.destroyApp(true);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
		waitForEnd(host.midlet);
		// A further restart must show the entry changed to 6 before destroyApp.
		menu = Phone.restartOnFiles();
		Phone.press('1', Phone.FIRE, Phone.FIRE);
		screen = current();
		assertEquals(6, ((int[][]) read(screen, "puzzle.playerGrid"))[cell / 9][cell % 9]);
	}
}
