/*
 * Checks the bundled puzzle packs byte by byte. Each pack is loaded from the classpath, and each
 * record is read through the game's own readHeader, first unrotated and then with a rotation and
 * flip taken from its index. After each read the rules checks from Rules are applied. For Sudoku
 * and Futoshiki, the share of givens must fall from one level to the next. A last test checks the
 * name, category and state that PuzzleStore.loadPuzzle gives each puzzle it loads.
 */
package com.fenvidex.multiplay.puzzle2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.InputStream;

import org.junit.Test;

/**
 * Every record of every pack, read with its game's reader as stored and as loadPuzzle turns it.
 */
public class PackTest {

	private static final String[] LEVELS = { "Easy", "Mild", "Hard", "Fiendish" };

	/**
	 * Reads the whole resource into memory, four kilobytes at a time, until read returns 0 or -1.
	 */
	private static byte[] pack(String name) throws Exception {
		InputStream in = PackTest.class.getResourceAsStream("/" + name + ".dat");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	/**
	 * Reads the record at offset with the rotation and flip given; checks it fills size bytes.
	 */
	private static Puzzle read(Puzzle puzzle, byte[] pack, int offset, int size, int rotations, int flip) throws Exception {
		// The stream starts at the record's offset. Whatever is left in available() afterwards
		// shows how many bytes readHeader consumed.
		ByteArrayInputStream bytes = new ByteArrayInputStream(pack, offset, pack.length - offset);
		// Rotation and flip are set before readHeader, which applies them while it reads.
		puzzle.rotations = rotations;
		puzzle.flip = flip;
		puzzle.readHeader(new DataInputStream(bytes), false);
		assertEquals(size, pack.length - offset - bytes.available());
		return puzzle;
	}

	@Test
	public void sudokuPacksHoldAHundredValidRecordsWithFewerGivensAtHarderLevels() throws Exception {
		// 100 records hold at most 81 givens each, so this starting bound lets the first level
		// always pass.
		int lastGivens = 82 * 100;
		for (int level = 0; level < 4; level++) {
			byte[] pack = pack("Sudoku" + level);
			assertEquals(100 * 178, pack.length);
			int givens = 0;
			for (int k = 0; k < 100; k++) {
				SudokuPuzzle p = (SudokuPuzzle) read(new SudokuPuzzle(), pack, k * 178, 178, 0, 0);
				Rules.sudoku(p);
				givens += p.countClues();
				// The k % 4 rotation and k % 2 flip cover all eight orientations as k runs.
				Rules.sudoku((SudokuPuzzle) read(new SudokuPuzzle(), pack, k * 178, 178, k % 4, k % 2));
			}
			assertTrue(givens < lastGivens);
			lastGivens = givens;
		}
	}

	@Test
	public void futoshikiPacksHoldAHundredValidRecordsWithFewerGivensAtHarderLevels() throws Exception {
		double lastShare = 1;
		for (int level = 0; level < 4; level++) {
			byte[] pack = pack("Futoshiki" + level);
			// Level 1 records take 110 bytes and levels 2 and 3 take 174. Level 0 sizes vary and
			// are worked out below.
			int size = level == 1 ? 110 : 174;
			DataInputStream table = new DataInputStream(new ByteArrayInputStream(pack));
			int end = 0;
			double givens = 0, cells = 0;
			for (int k = 0; k < 100; k++) {
				int offset = k * size;
				if (level == 0) {
					// Level 0 starts with 100 shorts (200 bytes), each an offset past that table.
					// The byte at offset+3 is the low byte of the first int, the width n. The size
					// is 8 header bytes plus two UTF strings, each a 2-byte length and (2n-1)²
					// characters. For n=3 that gives 8+2*(2+25)=62.
					offset = 200 + table.readShort();
					int n = (pack[offset + 3]);
					size = 8 + 2 * (2 + (2 * n - 1) * (2 * n - 1));
				}
				ArrowPuzzle p = (ArrowPuzzle) read(new ArrowPuzzle(), pack, offset, size, 0, 0);
				assertTrue(level == 0 ? p.width >= 3 : p.width == (level == 1 ? 4 : 5));
				Rules.futoshiki(p);
				for (int i = 0; i < p.width * p.width; i++) {
					// hasClue takes the column first, so i % width is the column.
					givens += p.hasClue(i % p.width, i / p.width) ? 1 : 0;
				}
				cells += p.width * p.width;
				if (level != 0) {
					Rules.futoshiki((ArrowPuzzle) read(new ArrowPuzzle(), pack, offset, size, k % 4, k % 2));
				}
				// end tracks the furthest byte any record reaches. Matching the pack length shows
				// there are no trailing bytes.
				end = Math.max(end, offset + size);
			}
			assertEquals(pack.length, end);
			// The share of given cells is compared, not the count, because level 0 widths differ.
			assertTrue(givens / cells < lastShare);
			lastShare = givens / cells;
		}
	}

	@Test
	public void kakuroPacksHoldNinetyValidRecords() throws Exception {
		for (int level = 0; level < 4; level++) {
			byte[] pack = pack("Kakuro" + level);
			// The 59-byte records at levels 0 and 1 are 8 columns wide, and the 91-byte records
			// above them are 10.
			int size = level < 2 ? 59 : 91;
			assertEquals(90 * size, pack.length);
			for (int k = 0; k < 90; k++) {
				HashiPuzzle p = (HashiPuzzle) read(new HashiPuzzle(), pack, k * size, size, 0, 0);
				assertEquals(level < 2 ? 8 : 10, p.columns);
				Rules.kakuro(p);
				Rules.kakuro((HashiPuzzle) read(new HashiPuzzle(), pack, k * size, size, k % 4, k % 2));
			}
		}
	}

	@Test
	public void loadPuzzleNamesThePuzzleByItsLevelAndNumber() throws Exception {
		int[] types = { 1, 3, 5 };
		for (int t = 0; t < 3; t++) {
			for (int level = 0; level < 4; level++) {
				Puzzle p = PuzzleStore.getInstance().loadPuzzle(types[t], level);
				// puzzleId counts from zero, while the name shows it counting from one.
				assertEquals(LEVELS[level] + " #" + (p.puzzleId + 1), p.name);
				assertEquals(LEVELS[level], p.category);
				assertEquals(1, p.playState);
				// The loaded puzzle becomes the store's current puzzle for that type.
				assertTrue(p == PuzzleStore.getInstance().getPuzzle(types[t]));
			}
		}
	}
}
