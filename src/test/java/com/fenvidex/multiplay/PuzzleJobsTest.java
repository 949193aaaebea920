/*
 * Checks, on Sudoku, how the level screen starts a new puzzle, asks before discarding a started
 * one that has entries, and continues a started one. started() reads the store's puzzle of type 1,
 * and firstOpenCell finds a cell without a given. Tests change a puzzle directly and then check
 * what the screens do with it. The MIDlet starts once for the class, so the started puzzle carries
 * over between tests.
 */
package com.fenvidex.multiplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.fenvidex.multiplay.puzzle.PuzzleCard;
import com.fenvidex.multiplay.puzzle.PuzzleScreen2;
import com.fenvidex.multiplay.puzzle.SudokuScreen;
import com.fenvidex.multiplay.puzzle2.PuzzleStore;
import com.fenvidex.multiplay.puzzle2.SudokuPuzzle;
import com.fenvidex.ui.TextLabel;

import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * New, discarded and continued puzzles, from the level screen, on Sudoku.
 */
public class PuzzleJobsTest {

	@BeforeClass
	public static void start() throws Exception {
		Phone.startInEnglish();
	}

	/**
	 * Type 1 is the game under key '1'.
	 */
	private static SudokuPuzzle started() {
		return (SudokuPuzzle) PuzzleStore.getInstance().getPuzzle(1);
	}

	/** From the main menu, opens the level screen and fires on its first focus. */
	private static void levelScreenFire(int downs) throws Exception {
		Phone.menu();
		Phone.press('1', Phone.FIRE);
		for (int i = 0; i < downs; i++) {
			Phone.press(Phone.DOWN);
		}
		Phone.press(Phone.FIRE);
	}

	/**
	 * Scans the cells row by row as index i, at row i / 9 and column i % 9, until it finds a given
	 * of 0; index 10, for example, is row 1, column 1.
	 */
	private static int firstOpenCell(SudokuPuzzle p) {
		int i = 0;
		while (p.givens[i / 9][i % 9] != 0) {
			i++;
		}
		return i;
	}

	@Test
	public void aNewPuzzleOpensUnderItsNoticeAndBecomesTheStartedOne() throws Exception {
		// Clears the store, so that no puzzle is started.
		PuzzleStore.reset();
		// As on the first Sudoku ever played, which gets the notice.
		PuzzleStore.sudokuPlays = 0;
		levelScreenFire(0);
		assertSame(SudokuScreen.class, Phone.current().getClass());
		assertTrue(Phone.dialog().isShown());
		// A digit key does not close the notice.
		Phone.press('5');
		assertTrue("the notice shows until dismissed", Phone.dialog().isShown());
		Phone.press(Phone.LEFT_SOFT);
		SudokuPuzzle p = started();
		// For an id of 523, the name is Easy #524, rotations is 523 / 100 % 4 = 1 and flip is 523
		// / 400 = 1.
		assertEquals("Easy #" + (p.puzzleId + 1), p.name);
		assertEquals(p.puzzleId / 100 % 4, p.rotations);
		assertEquals(p.puzzleId / 400, p.flip);

		Phone.menu();
		assertEquals(p.name, ((TextLabel) Phone.field(Phone.current(), "infoLabel")).text);
		Phone.press('1', Phone.FIRE);
		// Index 2, the first after the title image and separator, now holds the started puzzle's
		// card, with the focus.
		PuzzleCard card = (PuzzleCard) ((Vector) Phone.field(Phone.current(), "widgets")).elementAt(2);
		assertEquals(p.name, Phone.field(card, "text"));
		assertTrue(card.isFocused());
	}

	@Test
	public void aStartedPuzzleWithEntriesIsDiscardedOnlyAfterYes() throws Exception {
		// Opens a puzzle so that one is started, then gives it an entry and state 3, so that
		// discarding it asks first.
		levelScreenFire(1);
		Phone.dismiss();
		SudokuPuzzle old = started();
		int cell = firstOpenCell(old);
		old.playerGrid[cell / 9][cell % 9] = 1;
		old.playState = 3;

		levelScreenFire(1);
		assertEquals("You have an unfinished Sudoku. Do you wish to discard it?", PlayTest.dialogText());
		assertTrue("Yes has the focus", Phone.dialog().isLeftChecked());
		// RIGHT moves to No; the level screen stays and the old puzzle is kept.
		Phone.press(Phone.RIGHT, Phone.FIRE);
		assertSame(PuzzleScreen2.class, Phone.current().getClass());
		assertSame(old, started());
		// FIRE again, then FIRE on the question, replaces the old puzzle with a new one.
		Phone.press(Phone.FIRE, Phone.FIRE);
		assertSame(SudokuScreen.class, Phone.current().getClass());
		assertNotSame(old, started());
	}

	@Test
	public void theCardContinuesThePuzzleAsItWasLeft() throws Exception {
		levelScreenFire(0);
		Phone.dismiss();
		SudokuPuzzle p = started();
		int cell = firstOpenCell(p);
		p.playerGrid[cell / 9][cell % 9] = 4;
		// A note set directly, to be found unchanged after leaving the puzzle and continuing it.
		p.notes[3][2][6] = 7;
		Phone.menu();
		// FIRE on the level screen's first card continues the started puzzle instead of making a
		// new one.
		Phone.press('1', Phone.FIRE, Phone.FIRE);
		assertSame(SudokuScreen.class, Phone.current().getClass());
		assertSame(p, Phone.field(Phone.current(), "puzzle"));
		assertEquals(p.name, Phone.current().getTitle());
		assertEquals(4, p.playerGrid[cell / 9][cell % 9]);
		assertEquals(7, p.notes[3][2][6]);
	}
}
