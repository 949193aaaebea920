/*
 * Keeps at most one current puzzle per type slot, loads new puzzles from bundled .dat resources,
 * and persists both the cached puzzles and play statistics through RecordStorage. A single
 * instance is created lazily by getInstance; its constructor reads the comma-separated statistics
 * from record 2 and then restores cached puzzles from records 3 to 10, one record per slot.
 * loadPuzzle picks a random puzzle and stores it through addPuzzle, replacing any earlier puzzle
 * of that type, and saveCachedPuzzles writes the slots back and rewrites records 2 and 1.
 * loadMiscData reads record 1 on its own, and reset drops the instance so the next getInstance
 * rebuilds it from storage.
 */
package com.fenvidex.multiplay.puzzle2;

import com.fenvidex.multiplay.puzzle.LocalizedStrings;
import com.fenvidex.ui.Drawing;
import com.fenvidex.ui.RecordStorage;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Random;
import java.util.Vector;

public final class PuzzleStore implements Runnable {
	/**
	 * Indexed by Puzzle.type, which addPuzzle uses directly as the slot index; the named vectors
	 * below are the same objects wired in by the constructor.
	 */
	private Vector[] slots = new Vector[8];
	private Vector slot0Puzzles = new Vector();
	private Vector slot2Puzzles = new Vector();
	private Vector slot6Puzzles = new Vector();
	private Vector slot1Puzzles = new Vector();
	private Vector slot3Puzzles = new Vector();
	private Vector slot5Puzzles = new Vector();
	private Vector slot4Puzzles = new Vector();
	private Vector slot7Puzzles = new Vector();
	private static PuzzleStore instance = null;
	/**
	 * Set to true when record 2 is empty or fails to parse.
	 */
	public static boolean dataMissing = false;

	/**
	 * The eighteen ints down to setting17 are stored in record 2 in this declaration order; the
	 * constructor parses them by index and saveCachedPuzzles writes them in the same order, so a
	 * new field needs both places updated.
	 */
	private static int setting0 = 0;
	private static int setting1 = 0;
	private static int setting2 = 0;
	private static int type1Count = 0;
	public static int sudokuPlays = 0;
	public static int sudokuSolved = 0;

	private static int setting6 = 0;
	private static int setting7 = 0;
	private static int setting8 = 0;
	private static int type3Count = 0;
	public static int futoshikiPlays = 0;
	/**
	 * ArrowPuzzle.describeProgress increments futoshikiSolved when a puzzle is finished without
	 * mistakes.
	 */
	public static int futoshikiSolved = 0;

	private static int type5Count = 0;
	public static int kakuroPlays = 0;
	public static int kakuroSolved = 0;
	private static int setting15 = 0;
	private static int setting16 = 0;
	private static int setting17 = 0;

	// Misc state info
	private static String miscText = "";
	/**
	 * These misc values, together with language, are kept in record 1 rather than record 2.
	 */
	private static int miscNumber1 = 0;
	private static int miscNumber2 = 0;
	private static int launchCount = 0;
	private Random random = new Random(System.currentTimeMillis());

	public static int language = -1;

	public static PuzzleStore getInstance() {
		if (instance == null) {
			instance = new PuzzleStore();
		}
		return instance;
	}

	private PuzzleStore() {

		slots[0] = slot0Puzzles;
		slots[1] = slot1Puzzles;
		slots[2] = slot2Puzzles;
		slots[3] = slot3Puzzles;
		slots[4] = slot4Puzzles;
		slots[5] = slot5Puzzles;
		slots[6] = slot6Puzzles;
		slots[7] = slot7Puzzles;
		// Any exception here, including one from loadCachedPuzzles, is swallowed, leaving the
		// store with whatever was loaded before the failure.
		try {
			// Get saved settings
			String settingsString = RecordStorage.readString(2);
			if (!settingsString.equals("")) {
				try {
					// A missing field or a non-number throws, which lands in the catch that blanks
					// record 2 and zeroes every counter.
					String[] values = Drawing.split(settingsString, ',');
					setting0 = Integer.parseInt(values[0]);
					setting1 = Integer.parseInt(values[1]);
					setting2 = Integer.parseInt(values[2]);
					type1Count = Integer.parseInt(values[3]);
					sudokuPlays = Integer.parseInt(values[4]);
					sudokuSolved = Integer.parseInt(values[5]);
					setting6 = Integer.parseInt(values[6]);
					setting7 = Integer.parseInt(values[7]);
					setting8 = Integer.parseInt(values[8]);
					type3Count = Integer.parseInt(values[9]);
					futoshikiPlays = Integer.parseInt(values[10]);
					futoshikiSolved = Integer.parseInt(values[11]);
					type5Count = Integer.parseInt(values[12]);
					kakuroPlays = Integer.parseInt(values[13]);
					kakuroSolved = Integer.parseInt(values[14]);
					setting15 = Integer.parseInt(values[15]);
					setting16 = Integer.parseInt(values[16]);
					setting17 = Integer.parseInt(values[17]);
					// Yes, followed as far as the end with data OK
					dataMissing = false;
				} catch (Exception ex) {
					// Bad data in the RMS; reset it all
					RecordStorage.writeString(2, "");
					setting0 = 0;
					setting1 = 0;
					setting2 = 0;
					type1Count = 0;
					sudokuPlays = 0;
					sudokuSolved = 0;
					setting6 = 0;
					setting7 = 0;
					setting8 = 0;
					type3Count = 0;
					futoshikiPlays = 0;
					futoshikiSolved = 0;
					type5Count = 0;
					kakuroPlays = 0;
					kakuroSolved = 0;
					setting15 = 0;
					setting16 = 0;
					setting17 = 0;
					dataMissing = true;
				}
			} else {
				dataMissing = true;
			}
			// Runs whether or not the settings parsed.
			loadCachedPuzzles();
		} catch (Exception ex) {
		}

	}

	public final void run() {

	}

	public final Puzzle loadPuzzle(int type, int level) {
		Puzzle result = null;
		DataInputStream dis = null;
		int maxPuzzles = 100;
		int packOffset = 0;
		// With 90 puzzles, id 400 gives difficulty 40, rotId (400 / 90) % 4 = 0 and flip 400 / 360
		// = 1.
		if (type == 5) {
			maxPuzzles = 90;
		}
		// The id ranges over maxPuzzles * 8 values, packing the pack index, four rotations and two
		// flips. For example, with maxPuzzles 100 and id 537: difficulty 37, rotId 1, flip 1.
		int id = Math.abs(random.nextInt()) % (maxPuzzles * 8);
		int difficulty = id % maxPuzzles;
		int rotId;
		int flip;
		// For type 3 at level 0 the id is narrowed to the pack index, so the name and puzzleId
		// shown match the unrotated puzzle.
		if (type == 3 && level == 0) {
			// This size is used without rotations or flips
			rotId = 0;
			flip = 0;
			// Narrowing id keeps the shown number within 1 to maxPuzzles.
			id = difficulty;
		} else {
			rotId = (id / maxPuzzles) % 4;
			flip = id / (maxPuzzles * 4);
		}
		try {
			// The resource name is built from the game name and level, so every type/level
			// pair needs its own .dat file.
			String file = "/" + LocalizedStrings.gameNames[type] + level + ".dat";
			// A missing resource shows up as an exception on the first read and is caught below.
			dis = new DataInputStream(this.getClass().getResourceAsStream(file));
			switch (type) {
				case 1:
					result = new SudokuPuzzle();
					// Fixed-size records: for example, difficulty 37 starts 37 * 178 = 6586 bytes
					// in.
					packOffset = difficulty * 178;
					// Increment stats on number of puzzles that have been loaded
					type1Count++;
					break;
				case 3:
					result = new ArrowPuzzle();
					if (level == 0) {
						// Read the puzzle's offset from the table at the start of the file
						int stOff = 2 * difficulty;
						dis.skipBytes(stOff);
						packOffset = dis.readShort();
						int endOfPacks = 2 * (maxPuzzles - 1);
						int endOff = endOfPacks - stOff;
						dis.skipBytes(endOff);
					} else if (level == 1) {
						packOffset = difficulty * 110;
					} else {
						packOffset = difficulty * 174;
					}
					// Increment stats on number of puzzles loaded
					type3Count++;
					break;
				case 5:
					result = new HashiPuzzle();
					if (level == 0) {
						packOffset = difficulty * 59;
					} else if (level == 1) {
						packOffset = difficulty * 59;
					} else {
						packOffset = difficulty * 91;
					}
					// Increment stats on number of puzzles loaded
					type5Count++;
					break;
			}
			// Skip to the chosen puzzle
			dis.skipBytes(packOffset);
			// These must be set before readHeader, because with readState false it does not read
			// them from the stream, and ArrowPuzzle.readHeader applies rotate(rotations) and
			// mirror(flip) from these fields.
			result.rotations = rotId;
			result.flip = flip;
			result.readHeader(dis, false);
			result.createdTime = System.currentTimeMillis();
			// Set up state
			result.playState = 1;
			result.puzzleId = id;
			// The label comes from string 30 + level, so each level needs its own localized
			// category string.
			result.name = LocalizedStrings.getString(30 + level) + " #" + (id + 1);
			result.category = LocalizedStrings.getString(30 + level);
			result.description = result.name;
			// Replaces any puzzle already in the slot for the constructed puzzle's type.
			addPuzzle(result);
		} catch (Exception e) {
			// Problem reading puzzles
		} finally {
			if (dis != null) {
				try {
					dis.close();
				} catch (Exception ex) {
				}
			}
		}
		return result;
	}

	/**
	 * Each record s + 3 holds length-prefixed puzzle blobs; only slots 1, 3 and 5 map to a class,
	 * and data in any other slot leaves nextPuzzle null so unpackRMS throws, which stops loading
	 * the remaining slots.
	 */
	private void loadCachedPuzzles() {
		Puzzle nextPuzzle = null;
		DataInputStream dis = null;
		try {
			for (int s = 0; s < slots.length; s++) {
				byte[] bytes = RecordStorage.readBytes(s + 3);
				if (bytes != null && bytes.length != 0) {
					ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
					dis = new DataInputStream(bais);
					while (dis.available() > 0) {
						// Read in the length
						int size = dis.readInt();
						byte[] data = new byte[size];
						dis.read(data);
						if (s == 1) {
							nextPuzzle = new SudokuPuzzle();
						} else if (s == 3) {
							nextPuzzle = new ArrowPuzzle();
						} else if (s == 5) {
							nextPuzzle = new HashiPuzzle();
						} else {
							// Puzzle not recognised
							nextPuzzle = null;
						}
						nextPuzzle.unpackRMS(data);
						// Because addPuzzle replaces element 0, the last blob in a record wins.
						addPuzzle(nextPuzzle);
					}
				}
			}
		} catch (Exception e) {
			// Problem reading puzzle data
		} finally {
			if (dis != null) {
				try {
					dis.close();
				} catch (IOException ex) {
				}
			}
		}
	}

	/**
	 * Writes just the first puzzle of each slot as a single length-prefixed blob, the format
	 * loadCachedPuzzles reads; an empty slot leaves its old record untouched.
	 */
	public final void saveCachedPuzzles() {
		DataOutputStream dos = null;
		try {
			for (int s = 0; s < slots.length; s++) {
				if (!slots[s].isEmpty()) {
					Puzzle nextPuzzle = (Puzzle) slots[s].firstElement();
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					dos = new DataOutputStream(baos);
					byte[] packed = nextPuzzle.packRMS();
					dos.writeInt(packed.length);
					dos.write(packed);
					RecordStorage.writeBytes(s + 3, baos.toByteArray());
				}
			}
		} catch (Exception e) {
			// Problem writing puzzle data
		} finally {
			if (dos != null) {
				try {
					dos.close();
				} catch (IOException ex) {
				}
			}
		}
		// Save private data
		StringBuffer settingsData = new StringBuffer();
		// Written after the puzzle loop and outside its try, so statistics are saved even if a
		// puzzle failed to pack.
		settingsData.append(String.valueOf(setting0) + "," + String.valueOf(setting1) + "," + String.valueOf(setting2) + "," + String.valueOf(type1Count) + "," + String.valueOf(sudokuPlays) + "," + String.valueOf(sudokuSolved) + ",");
		settingsData.append(String.valueOf(setting6) + "," + String.valueOf(setting7) + "," + String.valueOf(setting8) + "," + String.valueOf(type3Count) + "," + String.valueOf(futoshikiPlays) + "," + String.valueOf(futoshikiSolved) + ",");
		settingsData.append(String.valueOf(type5Count) + "," + String.valueOf(kakuroPlays) + "," + String.valueOf(kakuroSolved) + "," + String.valueOf(setting15) + "," + String.valueOf(setting16) + "," + String.valueOf(setting17) + ",");
		// Commit
		RecordStorage.writeString(2, settingsData.toString());
		// Save last language used and other misc stuff
		StringBuffer miscData = new StringBuffer();
		// Fields are split on commas when read back, so miscText must not contain a comma or the
		// later fields shift.
		miscData.append(String.valueOf(language) + "," + miscText + "," +
				String.valueOf(miscNumber1) + "," + String.valueOf(miscNumber2) + "," + String.valueOf(launchCount) + ",");
		// Commit
		RecordStorage.writeString(1, miscData.toString());
	}

	/**
	 * The slot is picked by newPuzzle.type, so the type must fall within 0 to 7.
	 */
	private void addPuzzle(Puzzle newPuzzle) {
		if (newPuzzle == null) {
			return;
		}
		if (newPuzzle.playState == 0) {
			return;
		}
		if (slots[newPuzzle.type].isEmpty()) {
			slots[newPuzzle.type].addElement(newPuzzle);
		} else {
			// Replace puzzle
			slots[newPuzzle.type].setElementAt(newPuzzle, 0);
		}
	}

	public final Puzzle getPuzzle(int which) {
		// Vector.firstElement throws NoSuchElementException on an empty slot, so callers should
		// check hasPuzzle first.
		return ((Puzzle) slots[which].firstElement());
	}

	public final void clearCachedPuzzles() {
		for (int s = 0; s < slots.length; s++) {
			slots[s].removeAllElements();
			// Blanks the record too, so an emptied slot is not restored on the next load.
			RecordStorage.writeString(s + 3, "");
		}
	}

	/**
	 * An empty record leaves the current values as they are; launchCount grows by one on each
	 * successful read and is kept only once saveCachedPuzzles writes record 1 again.
	 */
	public static void loadMiscData() {
		String savedInfo = RecordStorage.readString(1);
		if (!savedInfo.equals("")) {
			try {
				String[] dataElement = Drawing.split(savedInfo, ',');
				language = Integer.parseInt(dataElement[0]);
				miscText = dataElement[1];
				miscNumber1 = Integer.parseInt(dataElement[2]);
				miscNumber2 = Integer.parseInt(dataElement[3]);
				launchCount = Integer.parseInt(dataElement[4]);
				launchCount++;
			} catch (Exception ex) {
				// Problem parsing; reset
				RecordStorage.writeString(1, "");
				language = -1;
				miscText = "";
				miscNumber1 = 0;
				miscNumber2 = 0;
				launchCount = 0;
			}
		}
	}

	public final String getPuzzleName(int puzzleType) {
		// String 78 is returned when the slot is empty or the puzzle's play state is outside 1 to
		// 4.
		String nextPuzzle = LocalizedStrings.getString(78);
		if (slots[puzzleType].isEmpty() == false) {
			Puzzle puzzle = ((Puzzle) slots[puzzleType].firstElement());
			switch (puzzle.playState) {
				case 1:
				case 2:
					nextPuzzle = puzzle.description;
					break;
				case 3:
					nextPuzzle = puzzle.description;
					break;
				case 4:
					nextPuzzle = puzzle.description;
					break;
			}
		}
		return nextPuzzle;
	}

	public final boolean hasPuzzle(int puzzleType) {
		boolean result = false;
		if (slots[puzzleType].isEmpty() == false) {
			result = true;
		}
		return result;
	}

	public final boolean isStarted(int puzzleType) {
		boolean result = false;
		if (slots[puzzleType].isEmpty() == false) {
			Puzzle puzzle = ((Puzzle) slots[puzzleType].firstElement());
			if (puzzle.playState == Puzzle.STATE_STARTED) {
				result = true;
			}
		}
		return result;
	}

	public static void reset() {
		// The next getInstance rebuilds the store from storage; if record 2 is empty, the static
		// counters keep their current values because only a parse failure zeroes them.
		instance = null;
	}

}
