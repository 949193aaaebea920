/*
 * Runs PlayTest's play tests on the sum puzzle, type 5, through the HashiPuzzle's fields. It
 * checks that the clear key empties a cell and that a clue holds its run's sum. It also checks
 * that option 4 opens the combinations table and returns.
 */
package com.fenvidex.multiplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.fenvidex.multiplay.puzzle.MessageScreen;
import com.fenvidex.multiplay.puzzle2.HashiPuzzle;
import com.fenvidex.ui.Screen;

import org.junit.BeforeClass;
import org.junit.Test;

public class KakuroTest extends PlayTest {

	@BeforeClass
	public static void start() throws Exception {
		Phone.startInEnglish();
		assertEquals("Fill the empty boxes using 1-9, so the horizontal blocks add up the left clue, and the vertical blocks add up to the top clue. You must not use the same number twice in a block.",
				new KakuroTest().openNewPuzzle());
	}

	HashiPuzzle kakuro() {
		return (HashiPuzzle) puzzle();
	}

	int[][] answers() {
		try {
			// Read by reflection; the checked exception is wrapped so the accessors need no throws
			// clause.
			return (int[][]) Phone.field(kakuro(), "answers");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	int type() {
		return 5;
	}

	int entry(int col, int row) {
		// Entries and answers are indexed row first, while notes are column first.
		return kakuro().entries[row][col];
	}

	int answer(int col, int row) {
		return answers()[row][col];
	}

	int note(int col, int row, int digit) {
		return kakuro().notes[col][row][digit - 1];
	}

	boolean open(int col, int row) {
		return !kakuro().isClueCell(col, row);
	}

	void write(int col, int row, int digit) {
		kakuro().entries[row][col] = digit;
	}

	int size() {
		return kakuro().columns;
	}

	int help() {
		return 5;
	}

	String helpText() {
		return "Instructions\n--------------\n\nFill the empty boxes using 1-9";
	}

	@Test
	public void theClearKeyEmptiesTheCellAndTheClueShowsItsRunsSum() throws Exception {
		assertTrue(!open(0, 0) && kakuro().hasNoClues(0, 0));
		toFirstOpenCell();
		// Writes 9, and the clear key then empties the cell to 0.
		Phone.press('9', Screen.clearKey);
		assertEquals(0, entry(col(), row()));
		// Adds the answers from the cursor rightward up to a clue cell or the edge, then walks
		// left to the clue before the cursor. Index 1 of that clue's sums must match, so answers 3
		// and 8 give 11.
		int across = 0;
		for (int col = col(); col < size() && open(col, row()); col++) {
			across += answer(col, row());
		}
		int clue = col() - 1;
		while (open(clue, row())) {
			clue--;
		}
		assertEquals(across, kakuro().clueSums[row()][clue][1]);
	}

	@Test
	public void combinationsOpensTheTable() throws Exception {
		// The table screen is titled Kakuro, and its Grid soft key leads back to the puzzle,
		// titled with the puzzle's name.
		option(4);
		assertSame(MessageScreen.class, Phone.current().getClass());
		assertEquals("Kakuro", Phone.current().getTitle());
		assertEquals("Grid", Phone.current().leftItems[0]);
		assertTrue(((String) Phone.field(Phone.field(Phone.current(), "messageField"), "text")).startsWith("Unique Combinations:\n\nClue\tCells"));
		Phone.press(Phone.LEFT_SOFT);
		assertEquals(kakuro().name, Phone.current().getTitle());
	}
}
