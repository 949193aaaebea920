/*
 * Shared key-press tests for the puzzle play screen, run once for each game by subclasses. Each
 * subclass supplies the puzzle type, the board size, the position of Help in the Options list and
 * accessors for the cells. Before each test, openNewPuzzle goes from the main menu through the
 * level screen to a new Easy puzzle, answering Yes to any discard question and closing any notice.
 * Tests then move the cursor with toCell, pick Options rows by index with option, and read the
 * cursor and the stored puzzle through private fields. Cells are checked only through the subclass
 * accessors, so the checks hold for any board the subclass maps.
 */
package com.fenvidex.multiplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.fenvidex.multiplay.puzzle.MainMenu;
import com.fenvidex.multiplay.puzzle.MessageScreen;
import com.fenvidex.multiplay.puzzle.PuzzleScreen2;
import com.fenvidex.multiplay.puzzle2.Puzzle;
import com.fenvidex.multiplay.puzzle2.PuzzleStore;
import com.fenvidex.ui.FramedPanel;
import com.fenvidex.ui.Screen;
import com.fenvidex.ui.Widget;

import org.junit.Before;
import org.junit.Test;

/**
 * The play-screen jobs every game shares, played with key presses on a new Easy puzzle of the
 * game; each game's test class says where its puzzle keeps its cells.
 */
public abstract class PlayTest {

	/** The puzzle type, and the main menu key of its game. */
	abstract int type();

	/** Entry, answer and pencil note of a cell, and whether the player may write in it. */
	abstract int entry(int col, int row);
	abstract int answer(int col, int row);
	/**
	 * Nonzero when the digit is pencilled in the cell; the tests expect the digit itself there, or
	 * 0.
	 */
	abstract int note(int col, int row, int digit);
	abstract boolean open(int col, int row);
	/**
	 * Sets an entry directly, without key presses.
	 */
	abstract void write(int col, int row, int digit);

	/**
	 * Cells per row and per column, as the board is square.
	 */
	abstract int size();

	/** Positions of Help, Save and exit, Main menu and Back in the Options list. */
	abstract int help();

	abstract String helpText();

	/**
	 * Maps types 1, 3 and 5 to keys '1', '2' and '3': for type 3, 3 / 2 is 1, which gives '2'. The
	 * char is passed on as its key code.
	 */
	int gameKey() {
		return "123".charAt(type() / 2);
	}

	Puzzle puzzle() {
		return PuzzleStore.getInstance().getPuzzle(type());
	}

	Widget board() throws Exception {
		return (Widget) Phone.field(Phone.current(), "board");
	}

	/**
	 * The cursor column, read from a private field of the board widget.
	 */
	int col() throws Exception {
		return ((Integer) Phone.field(board(), "cursorCol")).intValue();
	}

	int row() throws Exception {
		return ((Integer) Phone.field(board(), "cursorRow")).intValue();
	}

	/**
	 * Text of the dialog's framed panel, used by other test classes too for notices and questions.
	 */
	static String dialogText() throws Exception {
		return ((FramedPanel) Phone.field(Phone.dialog(), "menu")).content.text;
	}

	/**
	 * Opens a new Easy puzzle of the game from the main menu, discarding a started one, and
	 * returns the text of the notice shown over it, if any.
	 */
	String openNewPuzzle() throws Exception {
		Phone.menu();
		// Checked before opening, because a started puzzle adds its card above Easy on the level
		// screen.
		boolean started = PuzzleStore.getInstance().hasPuzzle(type());
		Phone.press(gameKey(), Phone.FIRE);
		assertSame(PuzzleScreen2.class, Phone.current().getClass());
		if (started) {
			// Moves past the started puzzle's card onto Easy.
			Phone.press(Phone.DOWN);
		}
		Phone.press(Phone.FIRE);
		// A dialog without active keys is the discard question, and FIRE answers Yes, which has
		// the focus.
		if (Phone.dialog().isShown() && !Phone.dialog().isKeysActive()) {
			Phone.press(Phone.FIRE);
		}
		String notice = null;
		// A dialog still shown at this point is a notice over the new puzzle: its text is returned
		// and the left soft key closes it.
		if (Phone.dialog().isShown()) {
			notice = dialogText();
			Phone.press(Phone.LEFT_SOFT);
		}
		assertFalse(Phone.dialog().isShown());
		return notice;
	}

	@Before
	public void newPuzzle() throws Exception {
		openNewPuzzle();
	}

	/** Moves the cursor row by row to the next cell that is open or not; false if there is none. */
	boolean toCell(boolean open) throws Exception {
		// Takes at most size × size steps, so a 9-board tries up to 81 cells. RIGHT wraps the
		// column to 0 at the end of a row, and DOWN then moves to the next row.
		for (int i = 0; i < size() * size() && open(col(), row()) != open; i++) {
			Phone.press(Phone.RIGHT);
			if (col() == 0) {
				Phone.press(Phone.DOWN);
			}
		}
		return open(col(), row()) == open;
	}

	void toFirstOpenCell() throws Exception {
		assertTrue(toCell(true));
	}

	/**
	 * Opens Options, moves down index rows from the first and fires. Rows 0 to 3 check, reveal,
	 * solve and clear, and Help follows at help().
	 */
	void option(int index) throws Exception {
		Phone.press(Phone.RIGHT_SOFT);
		for (int i = 0; i < index; i++) {
			Phone.press(Phone.DOWN);
		}
		Phone.press(Phone.FIRE);
	}

	@Test
	public void theScreenShowsThePuzzleAndItsSoftKeys() throws Exception {
		Screen screen = Phone.current();
		// The title is set when the screen paints, so Phone.title waits for it.
		assertEquals(puzzle().name, Phone.title());
		assertTrue(puzzle().name.startsWith("Easy #"));
		assertEquals("Pencil", screen.leftItems[0]);
		assertEquals("Options", screen.rightItems[0]);
		assertTrue(board().isFocused());
	}

	@Test
	public void theCursorWrapsAtTheEdges() throws Exception {
		// From column 0 and row 0, LEFT wraps to the last column and UP wraps to the last row.
		Phone.press(Phone.LEFT);
		assertEquals(size() - 1, col());
		Phone.press(Phone.RIGHT);
		assertEquals(0, col());
		Phone.press(Phone.UP);
		assertEquals(size() - 1, row());
		Phone.press(Phone.DOWN);
		assertEquals(0, row());
	}

	@Test
	public void digitsWriteOpenCellsOnlyAndZeroEmpties() throws Exception {
		toFirstOpenCell();
		Phone.press('2');
		assertEquals(2, entry(col(), row()));
		Phone.press('0');
		assertEquals(0, entry(col(), row()));
		// A board need not have a given cell, so the locked-cell check runs only when one is
		// found.
		if (toCell(false)) {
			int before = entry(col(), row());
			Phone.press('1');
			assertEquals(before, entry(col(), row()));
		}
	}

	@Test
	public void pencilModeTogglesNotesAndPenClearsThem() throws Exception {
		toFirstOpenCell();
		// The left soft key switches to pencil mode, and its label becomes Pen.
		Phone.press(Phone.LEFT_SOFT);
		assertEquals("Pen", Phone.current().leftItems[0]);
		Phone.press('2');
		assertEquals(2, note(col(), row(), 2));
		Phone.press('2');
		assertEquals(0, note(col(), row(), 2));
		// '0' clears every note in the cell, including the 1 and 3 just written.
		Phone.press('1', '3', '0');
		assertEquals(0, note(col(), row(), 1) + note(col(), row(), 3));
		// The 1 is pencilled before switching back to pen, so that the pen entry below can be seen
		// to clear it.
		Phone.press('1', Phone.LEFT_SOFT);
		assertEquals("Pencil", Phone.current().leftItems[0]);
		assertEquals(1, note(col(), row(), 1));
		Phone.press('2');
		assertEquals(2, entry(col(), row()));
		assertEquals(0, note(col(), row(), 1));
	}

	@Test
	public void theLastRightCellCompletesThePuzzle() throws Exception {
		toFirstOpenCell();
		for (int row = 0; row < size(); row++) {
			for (int col = 0; col < size(); col++) {
				// Every open cell except the cursor's gets its answer directly, so the key press
				// below is the last one needed.
				if (open(col, row) && (col != col() || row != row())) {
					write(col, row, answer(col, row));
				}
			}
		}
		// '0' plus the answer is the key code of that digit.
		Phone.press('0' + answer(col(), row()));
		assertTrue(Phone.dialog().isShown());
		assertEquals("Well done! You have completed the puzzle.", dialogText());
		assertEquals(4, puzzle().playState);
	}

	@Test
	public void checkAnswersShowsTheProgress() throws Exception {
		toFirstOpenCell();
		// Writes a wrong digit, '0' + answer % size + 1: on a 9-board an answer of 9 gives '1' and
		// an answer of 3 gives '4', so for answers 1 to size the digit always differs from the
		// answer.
		Phone.press('0' + answer(col(), row()) % size() + 1);
		option(0);
		assertTrue(Phone.dialog().isShown());
		// The one wrong entry is the only entry on the board, so none is correct.
		assertEquals("You have no correct answers. One is wrong.", dialogText());
	}

	@Test
	public void revealFillsTheCursorCellWithItsAnswer() throws Exception {
		toFirstOpenCell();
		option(1);
		assertEquals(answer(col(), row()), entry(col(), row()));
		assertEquals(3, puzzle().playState);
	}

	@Test
	public void solveAndClearActAfterYesOnly() throws Exception {
		toFirstOpenCell();
		option(2);
		assertEquals("Are you sure you want to solve the whole puzzle?", dialogText());
		// FIRE alone on the solve question leaves the board unchanged; LEFT then FIRE below does
		// solve it.
		Phone.press(Phone.FIRE);
		assertEquals(0, entry(col(), row()));
		option(2);
		Phone.press(Phone.LEFT, Phone.FIRE);
		for (int row = 0; row < size(); row++) {
			for (int col = 0; col < size(); col++) {
				assertTrue(!open(col, row) || entry(col, row) == answer(col, row));
			}
		}
		assertEquals(4, puzzle().playState);
		option(3);
		assertEquals("Are you sure you want to clear the puzzle?", dialogText());
		// RIGHT then FIRE on the clear question empties the board and sets the state to 2.
		Phone.press(Phone.RIGHT, Phone.FIRE);
		assertEquals(0, entry(col(), row()));
		assertEquals(2, puzzle().playState);
	}

	@Test
	public void helpOpensTheInstructionsWhichScroll() throws Exception {
		option(help());
		assertSame(MessageScreen.class, Phone.current().getClass());
		Object text = Phone.field(Phone.current(), "messageField");
		assertTrue(((String) Phone.field(text, "text")).startsWith(helpText()));
		Phone.press(Phone.DOWN, Phone.DOWN, Phone.UP);
		// Each DOWN scrolls one line and UP scrolls one back: 0, 1, 2, then 1.
		assertEquals(new Integer(1), Phone.field(text, "scrollOffset"));
		Phone.press(Phone.LEFT_SOFT);
		assertEquals(puzzle().name, Phone.current().getTitle());
	}

	@Test
	public void saveAndExitAsksFirst() throws Exception {
		Screen screen = Phone.current();
		// The row after Help asks a question before exiting; the right soft key dismisses it and
		// keeps the same screen.
		option(help() + 1);
		assertTrue(Phone.dialog().isShown());
		assertEquals("Exit 3-in-1 Numbers?", dialogText());
		Phone.press(Phone.RIGHT_SOFT);
		assertFalse(Phone.dialog().isShown());
		assertSame(screen, Phone.current());
	}

	@Test
	public void mainMenuAndBackLeaveThePuzzle() throws Exception {
		option(help() + 2);
		assertSame(MainMenu.class, Phone.current().getClass());
		// Key, FIRE and FIRE reopen the level screen and fire on the started puzzle's card, which
		// continues the same puzzle.
		Phone.press(gameKey(), Phone.FIRE, Phone.FIRE);
		assertEquals(puzzle().name, Phone.title());
		// Back, three rows after Help, returns to the level screen.
		option(help() + 3);
		assertSame(PuzzleScreen2.class, Phone.current().getClass());
	}
}
