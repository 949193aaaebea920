/*
 * Adapts the shared play tests in PlayTest to Sudoku. Its small accessors map cell reads, writes,
 * answers, notes and the open check onto SudokuPuzzle's arrays. The puzzle's intro text is checked
 * once when the class starts, and the class adds a test of the clear key.
 */
package com.fenvidex.multiplay;

import static org.junit.Assert.assertEquals;

import com.fenvidex.multiplay.puzzle2.SudokuPuzzle;
import com.fenvidex.ui.Screen;

import org.junit.BeforeClass;
import org.junit.Test;

public class SudokuTest extends PlayTest {

	@BeforeClass
	public static void start() throws Exception {
		// The phone must be in English before the puzzle opens, because the assertion compares
		// against the English intro text.
		Phone.startInEnglish();
		assertEquals("Fill in the grid so that every row, every column, and every 3x3 box contains the numbers 1 through to 9. Use '0' or 'Clear' key to clear away mistakes.",
				new SudokuTest().openNewPuzzle());
	}

	SudokuPuzzle sudoku() {
		return (SudokuPuzzle) puzzle();
	}

	int type() {
		return 1;
	}

	int entry(int col, int row) {
		// The player grid is indexed row first, so the column and row arguments swap here.
		return sudoku().playerGrid[row][col];
	}

	int answer(int col, int row) {
		return sudoku().solution[row][col];
	}

	int note(int col, int row, int digit) {
		// Notes are indexed column first, unlike the other grids, and digit 1..9 lands in slot
		// 0..8.
		return sudoku().notes[col][row][digit - 1];
	}

	boolean open(int col, int row) {
		// A given of 0 marks a blank in the puzzle, so that cell is one the player may fill.
		return sudoku().givens[row][col] == 0;
	}

	void write(int col, int row, int digit) {
		sudoku().playerGrid[row][col] = digit;
	}

	int size() {
		return 9;
	}

	int help() {
		return 4;
	}

	String helpText() {
		return "Instructions\n--------------\n\nFill in the grid so that every row, every column, and every 3x3 box";
	}

	@Test
	public void theClearKeyEmptiesTheCell() throws Exception {
		toFirstOpenCell();
		// Typing 7 and then clear must leave 0, so clear removes an entry already made.
		Phone.press('7', Screen.clearKey);
		assertEquals(0, entry(col(), row()));
	}
}
