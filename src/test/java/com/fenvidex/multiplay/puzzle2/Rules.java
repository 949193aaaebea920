/*
 * Test helpers that assert each game's rules directly on a puzzle's arrays, as the readers left
 * them. Rows, columns and Sudoku boxes are checked with bitmasks of the digits seen. Futoshiki
 * signs are checked pair by pair. Kakuro runs are walked from each cell that starts one, and the
 * Kakuro answer grid is read through reflection.
 */
package com.fenvidex.multiplay.puzzle2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

/**
 * The games' rules, checked on puzzles as their readers hold them.
 */
final class Rules {

	/** Every row, column and 3x3 box holds 1-9 once, and the givens agree. */
	static void sudoku(SudokuPuzzle p) {
		for (int i = 0; i < 9; i++) {
			int row = 0, col = 0, box = 0;
			for (int j = 0; j < 9; j++) {
				// Digit d sets bit d, and 0x3FE is bits 1 to 9. A repeat leaves a bit unset, and a
				// 0 sets bit 0, so either case fails.
				row |= 1 << p.solution[i][j];
				col |= 1 << p.solution[j][i];
				// Box i, cell j. For example, i=4 and j=5 give row 3+1=4 and column 3+2=5.
				box |= 1 << p.solution[i / 3 * 3 + j / 3][i % 3 * 3 + j % 3];
				assertTrue(p.givens[i][j] == 0 || p.givens[i][j] == p.solution[i][j]);
			}
			assertEquals(0x3FE, row);
			assertEquals(0x3FE, col);
			assertEquals(0x3FE, box);
		}
	}

	/** Rows and columns hold 1..n once, the givens agree, and every sign holds. */
	static void futoshiki(ArrowPuzzle p) {
		int n = p.width;
		int[][] a = p.answerNumbers;
		for (int i = 0; i < n; i++) {
			int row = 0, col = 0;
			for (int j = 0; j < n; j++) {
				// answerNumbers is column first, so a[j][i] walks row i. For n=3 the expected mask
				// is 14, bits 1 to 3.
				row |= 1 << a[j][i];
				col |= 1 << a[i][j];
				assertTrue(p.clueNumbers[i][j] == 0 || p.clueNumbers[i][j] == a[i][j]);
			}
			assertEquals((1 << (n + 1)) - 2, row);
			assertEquals((1 << (n + 1)) - 2, col);
		}
		for (int row = 0; row < n; row++) {
			for (int col = 0; col < n; col++) {
				if (col < n - 1) {
					// Even codes hold n-1 signs per row and odd codes n per gap between rows,
					// hence the two index strides.
					sign(p.evenRowCode.charAt(row * (n - 1) + col), '<', '>', a[col][row], a[col + 1][row]);
				}
				if (row < n - 1) {
					sign(p.oddRowCode.charAt(row * n + col), '^', 'v', a[col][row], a[col][row + 1]);
				}
			}
		}
	}

	private static void sign(char sign, char less, char more, int first, int second) {
		// A dot means no sign. '<' and '^' require the first cell to be smaller, '>' and 'v' the
		// first to be larger.
		assertTrue("sign " + sign, sign == '.' || sign == less && first < second || sign == more && first > second);
	}

	/** White cells hold 1-9, the border is clue cells, and no digit repeats within a run. */
	static void kakuro(HashiPuzzle p) throws Exception {
		int[][] cells = answers(p);
		for (int i = 0; i < p.rows; i++) {
			assertEquals(0, cells[0][i]);
			assertEquals(0, cells[i][0]);
			for (int j = 0; j < p.columns; j++) {
				assertTrue(cells[i][j] >= 0 && cells[i][j] <= 9);
				// A white cell starts a run when its left or upper neighbour is 0. The zero border
				// keeps j-1 and i-1 in range for white cells.
				if (cells[i][j] != 0 && (cells[i][j - 1] == 0 || cells[i - 1][j] == 0)) {
					int across = 0, down = 0;
					// Runs only when an across run starts here, walking right until a clue cell or
					// the edge. The mask catches any repeated digit.
					for (int k = j; cells[i][j - 1] == 0 && k < p.columns && cells[i][k] != 0; k++) {
						assertEquals("repeat across", 0, across & 1 << cells[i][k]);
						across |= 1 << cells[i][k];
					}
					for (int k = i; cells[i - 1][j] == 0 && k < p.rows && cells[k][j] != 0; k++) {
						assertEquals("repeat down", 0, down & 1 << cells[k][j]);
						down |= 1 << cells[k][j];
					}
				}
			}
		}
	}

	static int[][] answers(HashiPuzzle p) throws Exception {
		// setAccessible lets the read bypass Java access checks on the declared field.
		Field f = HashiPuzzle.class.getDeclaredField("answers");
		f.setAccessible(true);
		return (int[][]) f.get(p);
	}
}
