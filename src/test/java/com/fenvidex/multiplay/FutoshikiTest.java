/*
 * Runs PlayTest's shared play tests on the greater-than puzzle, type 3, by mapping each accessor
 * onto the ArrowPuzzle's column-first arrays. It adds checks of digit entry and of the sign codes.
 */
package com.fenvidex.multiplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenvidex.multiplay.puzzle2.ArrowPuzzle;

import org.junit.BeforeClass;
import org.junit.Test;

public class FutoshikiTest extends PlayTest {

	@BeforeClass
	public static void start() throws Exception {
		Phone.startInEnglish();
		FutoshikiTest test = new FutoshikiTest();
		// Opening a new puzzle returns its notice, which ends with the grid's width.
		String notice = test.openNewPuzzle();
		assertEquals("Using the 'greater than' signs as hints (e.g. 3 > 2), fill the grid so that every row and column contains the numbers 1 through to "
				+ test.size() + ".", notice);
	}

	ArrowPuzzle futoshiki() {
		return (ArrowPuzzle) puzzle();
	}

	int type() {
		return 3;
	}

	int entry(int col, int row) {
		return futoshiki().playerNumbers[col][row];
	}

	int answer(int col, int row) {
		return futoshiki().answerNumbers[col][row];
	}

	int note(int col, int row, int digit) {
		// Notes are stored per digit from index 0, so digit d sits at d - 1.
		return futoshiki().notes[col][row][digit - 1];
	}

	boolean open(int col, int row) {
		return !futoshiki().hasClue(col, row);
	}

	void write(int col, int row, int digit) {
		futoshiki().playerNumbers[col][row] = digit;
	}

	int size() {
		return futoshiki().width;
	}

	int help() {
		return 4;
	}

	String helpText() {
		return "Instructions\n--------------\n\nUsing the 'greater than' signs as hints (e.g. 3 > 2), fill the grid so that every row and column contains the numbers 1 through to "
				+ size() + ".";
	}

	@Test
	public void digitsAboveTheSizeAreIgnoredAndFireEmpties() throws Exception {
		toFirstOpenCell();
		// With size 5, '5' writes 5, while '6' and '9' are above the size and leave the 5; FIRE
		// then empties the cell to 0.
		Phone.press('0' + size());
		assertEquals(size(), entry(col(), row()));
		Phone.press('0' + size() + 1, '9');
		assertEquals(size(), entry(col(), row()));
		Phone.press(Phone.FIRE);
		assertEquals(0, entry(col(), row()));
	}

	@Test
	public void theSignsAreDrawnBetweenTheCells() throws Exception {
		String signs = futoshiki().evenRowCode + futoshiki().oddRowCode;
		// An n by n grid has n(n-1) gaps between neighbours across and as many down, so the two
		// codes hold 2n(n-1) characters, 24 for n = 4. Once every '.' is removed, some character
		// must remain.
		assertEquals(2 * size() * (size() - 1), signs.length());
		assertTrue(signs.replace(".", "").length() > 0);
	}
}
