/*
 * Unit tests of the three puzzle classes, built from the small hand-written records in Records.
 * They cover hint and progress wording, cell and sign reading, and how rotation and flip move
 * clues and sums. They also cover solved detection with its completion counters in PuzzleStore,
 * reset and reveal, and the round trip through packRMS and unpackRMS. Rules re-checks each
 * puzzle's validity after it is read.
 */
package com.fenvidex.multiplay.puzzle2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PuzzleTest {

	/**
	 * Row one keeps 1, 3, 5, 7 and 9 and has dots at columns 1, 3, 5 and 7, so four cells are open
	 * and 77 are givens.
	 */
	private static final String CLUES = "1.3.5.7.9" + Records.SUDOKU.substring(9);

	@Test
	public void hintsNameTheCountsOfRightAndWrong() throws Exception {
		Puzzle p = Records.sudoku(CLUES, 0, 0);
		// The arguments are total, correct and wrong. With 40 cells, 39 correct takes the one-more
		// wording, 30 the over-halfway wording, and 10 the still-left wording.
		assertEquals("You have no correct answers. None are wrong.", p.describeHint(40, 0, 0));
		assertEquals("You have 1 correct answer. One is wrong.", p.describeHint(40, 1, 1));
		assertEquals("You only have to solve 1 more clue to complete the puzzle. 2 are wrong.", p.describeHint(40, 39, 2));
		assertEquals("You're over halfway. You have 30 correct. Only 10 left to solve. None are wrong.", p.describeHint(40, 30, 0));
		assertEquals("You have 10 correct, but there are still 30 left to solve. None are wrong.", p.describeHint(40, 10, 0));
		// In play state 4 the sentence about wrong answers is dropped, leaving the trailing space.
		p.playState = 4;
		assertEquals("You have 10 correct, but there are still 30 left to solve. ", p.describeHint(40, 10, 3));
	}

	@Test
	public void sudokuProgressCountsOpenCellsOnly() throws Exception {
		SudokuPuzzle p = Records.sudoku(CLUES, 0, 0);
		assertEquals(4, 81 - p.countClues());
		// 2 is right for row 0, column 1. The 9 at column 3 is wrong, since the solution holds 4
		// there.
		p.playerGrid[0][1] = 2;
		p.playerGrid[0][3] = 9;
		assertEquals("You have 1 correct answer. One is wrong.", p.describeProgress());
		p.playerGrid[0][3] = 4;
		p.playerGrid[0][5] = 6;
		p.playerGrid[0][7] = 8;
		// The solved counter is static and shared across tests, so it is compared with the value
		// read just before completion.
		int completed = PuzzleStore.sudokuSolved;
		assertEquals("Well done! You have completed the puzzle.", p.describeProgress());
		assertEquals(4, p.playState);
		assertEquals(completed + 1, PuzzleStore.sudokuSolved);
	}

	@Test
	public void futoshikiReadsItsCellsAndSigns() throws Exception {
		ArrowPuzzle p = Records.futoshiki(0, 0);
		// The number grids are indexed column first: answerNumbers[2][0] is row 0, column 2 of 1 2
		// 3. The sign codes drop the dots. Even rows give "<<", "<>" and "><", and odd rows give
		// "^^v" and "^v^".
		assertEquals(1, p.clueNumbers[0][0]);
		assertFalse(p.hasClue(1, 0));
		assertEquals(3, p.answerNumbers[2][0]);
		assertEquals(2, p.answerNumbers[0][1]);
		assertEquals("<<<>><", p.evenRowCode);
		assertEquals("^^v^v^", p.oddRowCode);
		Rules.futoshiki(p);
	}

	@Test
	public void futoshikiSignsPointAtTheSmallerCellAfterRotationAndMirror() throws Exception {
		for (int r = 0; r < 4; r++) {
			for (int f = 0; f < 2; f++) {
				ArrowPuzzle p = Records.futoshiki(r, f);
				Rules.futoshiki(p);
				// Every pair keeps its sign.
				assertEquals(-1, (p.evenRowCode + p.oddRowCode).indexOf('.'));
				int given = 0;
				for (int i = 0; i < 3; i++) {
					for (int j = 0; j < 3; j++) {
						// The clue values add up to 1 in every orientation, so the single given, a
						// 1, survives each transform.
						given += p.clueNumbers[i][j];
					}
				}
				assertEquals(1, given);
			}
		}
	}

	@Test
	public void futoshikiProgressCountsOpenCellsOnly() throws Exception {
		ArrowPuzzle p = Records.futoshiki(0, 0);
		// Column 1 of row 0 is right with 2. Column 2 is wrong with 1, since the answer is 3.
		p.playerNumbers[1][0] = 2;
		p.playerNumbers[2][0] = 1;
		assertEquals("You have 1 correct answer. One is wrong.", p.describeProgress());
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 3; j++) {
				// Only open cells are filled and givens stay 0, yet the puzzle still counts as
				// complete.
				p.playerNumbers[i][j] = p.clueNumbers[i][j] == 0 ? p.answerNumbers[i][j] : 0;
			}
		}
		int completed = PuzzleStore.futoshikiSolved;
		assertEquals("Well done! You have completed the puzzle.", p.describeProgress());
		assertEquals(4, p.playState);
		assertEquals(completed + 1, PuzzleStore.futoshikiSolved);
	}

	@Test
	public void kakuroSumsFollowRotationAndFlip() throws Exception {
		HashiPuzzle p = Records.kakuro(0, 0);
		// Slot 0 holds the downward sums, 4 = 1+3 and 6 = 2+4. Slot 1 holds the across sums, 3 =
		// 1+2 and 7 = 3+4.
		assertEquals(4, p.clueSums[0][1][0]);
		assertEquals(6, p.clueSums[0][2][0]);
		assertEquals(3, p.clueSums[1][0][1]);
		assertEquals(7, p.clueSums[2][0][1]);
		assertTrue(p.hasNoClues(0, 0));
		assertTrue(p.isClueCell(0, 1) && !p.isClueCell(1, 1));

		// After one turn the across sums 7 and 3 head columns and the down sums 4 and 6 head rows.
		p = Records.kakuro(1, 0);
		assertEquals(7, p.clueSums[0][2][0]);
		assertEquals(3, p.clueSums[0][3][0]);
		assertEquals(4, p.clueSums[1][1][1]);
		assertEquals(6, p.clueSums[2][1][1]);

		// The mirror reverses the column sums to 6 and 4 and leaves the row sums 3 and 7 in order.
		p = Records.kakuro(0, 1);
		assertEquals(6, p.clueSums[0][2][0]);
		assertEquals(4, p.clueSums[0][3][0]);
		assertEquals(3, p.clueSums[1][1][1]);
		assertEquals(7, p.clueSums[2][1][1]);
		Rules.kakuro(p);
	}

	@Test
	public void kakuroIsSolvedOnlyWhenEveryWhiteCellIsRight() throws Exception {
		HashiPuzzle p = Records.kakuro(0, 0);
		assertEquals("You have no correct answers. None are wrong.", p.describeProgress());
		// Revealing writes the answer, 1, and moves the play state to 3.
		p.revealCell(1, 1);
		assertEquals(1, p.entries[1][1]);
		assertEquals(3, p.playState);
		p.entries[1][2] = 2;
		p.entries[2][1] = 4;
		// Four white cells: the revealed 1 and the 2 are right, the 4 is wrong, and the wrong cell
		// counts among the two left.
		assertEquals("You have 2 correct, but there are still 2 left to solve. One is wrong.", p.describeProgress());
		assertFalse(p.isSolved());
		p.entries[2][1] = 3;
		p.entries[2][2] = 4;
		// isSolved itself sets the play state to 4.
		assertTrue(p.isSolved());
		assertEquals(4, p.playState);
		int completed = PuzzleStore.kakuroSolved;
		assertEquals("Well done! You have completed the puzzle.", p.describeProgress());
		assertEquals(completed + 1, PuzzleStore.kakuroSolved);

		p.notes[1][1][4] = 5;
		// Reset clears both entries and notes, and returns the play state to 2.
		p.reset();
		assertEquals(0, p.entries[1][1]);
		assertEquals(0, p.notes[1][1][4]);
		assertEquals(2, p.playState);
		p.revealSolution();
		assertTrue(p.isSolved());
	}

	@Test
	public void eachGameRoundTripsThroughTheRecordStoreFormWithRotationAndFlip() throws Exception {
		SudokuPuzzle sudoku = Records.sudoku(CLUES, 3, 1);
		sudoku.playerGrid[2][4] = 7;
		sudoku.notes[5][6][2] = 3;
		SudokuPuzzle sudoku2 = new SudokuPuzzle();
		// The stored form keeps the orientation and name as well as every grid. assertArrayEquals
		// compares the nested arrays deeply.
		sudoku2.unpackRMS(sudoku.packRMS());
		assertEquals(3, sudoku2.rotations);
		assertEquals(1, sudoku2.flip);
		assertEquals("Easy #1", sudoku2.name);
		assertArrayEquals(sudoku.givens, sudoku2.givens);
		assertArrayEquals(sudoku.solution, sudoku2.solution);
		assertArrayEquals(sudoku.playerGrid, sudoku2.playerGrid);
		assertArrayEquals(sudoku.notes, sudoku2.notes);

		ArrowPuzzle arrow = Records.futoshiki(2, 1);
		arrow.playerNumbers[0][2] = 3;
		arrow.notes[2][1][1] = 2;
		ArrowPuzzle arrow2 = new ArrowPuzzle();
		arrow2.unpackRMS(arrow.packRMS());
		assertEquals(2, arrow2.rotations);
		assertEquals(arrow.evenRowCode, arrow2.evenRowCode);
		assertEquals(arrow.oddRowCode, arrow2.oddRowCode);
		assertArrayEquals(arrow.clueNumbers, arrow2.clueNumbers);
		assertArrayEquals(arrow.answerNumbers, arrow2.answerNumbers);
		assertArrayEquals(arrow.playerNumbers, arrow2.playerNumbers);
		assertArrayEquals(arrow.notes, arrow2.notes);

		HashiPuzzle kakuro = Records.kakuro(1, 1);
		kakuro.entries[1][2] = 9;
		kakuro.notes[2][1][8] = 9;
		HashiPuzzle kakuro2 = new HashiPuzzle();
		kakuro2.unpackRMS(kakuro.packRMS());
		assertEquals(1, kakuro2.flip);
		// The answers field is read through Rules.answers by reflection.
		assertArrayEquals(Rules.answers(kakuro), Rules.answers(kakuro2));
		assertArrayEquals(kakuro.clueSums, kakuro2.clueSums);
		assertArrayEquals(kakuro.entries, kakuro2.entries);
		assertArrayEquals(kakuro.notes, kakuro2.notes);
	}
}
