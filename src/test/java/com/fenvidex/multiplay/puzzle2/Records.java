package com.fenvidex.multiplay.puzzle2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * Builds puzzles from records in the packs' form, read with the given rotation and flip as
 * PuzzleStore.loadPuzzle reads them.
 */
final class Records {

	/** A valid Sudoku, row by row. */
	static final String SUDOKU = "123456789456789123789123456231564897564897231897231564312645978645978312978312645";

	/** A 3x3 Futoshiki: 1 2 3 / 2 3 1 / 3 1 2, with one given and a sign between every pair. */
	static final String FUTOSHIKI_GRID = "1<?<?^.^.v?<?>?^.v.^?>?<?";
	/**
	 * The same layout as the grid with each '?' filled in; both strings must agree sign for sign.
	 */
	static final String FUTOSHIKI_ANSWERS = "1<2<3^.^.v2<3>1^.v.^3>1<2";

	/** A 4x4 Kakuro: a 2x2 block of white cells 1 2 / 3 4 below and right of its clues. */
	static final String KAKURO = "120340000";

	static SudokuPuzzle sudoku(String clues, int rotations, int flip) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		// Fields must come in the order readHeader reads them; writeUTF puts a two-byte length
		// before each string.
		out.writeInt(9);
		out.writeInt(3);
		out.writeInt(3);
		out.writeUTF(clues);
		out.writeUTF(SUDOKU);
		SudokuPuzzle puzzle = new SudokuPuzzle();
		read(puzzle, bytes, rotations, flip);
		return puzzle;
	}

	static ArrowPuzzle futoshiki(int rotations, int flip) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeInt(3);
		out.writeInt(3);
		out.writeUTF(FUTOSHIKI_GRID);
		out.writeUTF(FUTOSHIKI_ANSWERS);
		ArrowPuzzle puzzle = new ArrowPuzzle();
		read(puzzle, bytes, rotations, flip);
		return puzzle;
	}

	static HashiPuzzle kakuro(int rotations, int flip) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeInt(4);
		out.writeInt(4);
		out.writeUTF(KAKURO);
		HashiPuzzle puzzle = new HashiPuzzle();
		read(puzzle, bytes, rotations, flip);
		return puzzle;
	}

	private static void read(Puzzle puzzle, ByteArrayOutputStream bytes, int rotations, int flip) throws Exception {
		// Rotation and flip change what readHeader produces, so they must be set before it runs.
		puzzle.rotations = rotations;
		puzzle.flip = flip;
		puzzle.readHeader(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())), false);
		// These match what loadPuzzle gives the first Easy puzzle, as PackTest checks, so tests
		// start from a freshly loaded state.
		puzzle.playState = 1;
		puzzle.name = "Easy #1";
		puzzle.category = "Easy";
		puzzle.description = puzzle.name;
	}
}
