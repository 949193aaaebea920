package com.fenvidex.multiplay.puzzle2;

import com.fenvidex.multiplay.puzzle.LocalizedStrings;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Futoshiki puzzle stored as text on a padded (2h - 1) x (2w - 1) grid: cells sit at even rows and
 * columns, and the characters between them (arrows) fill the odd positions.
 */
public final class ArrowPuzzle extends Puzzle {
	// Number fields
	private static int paddedRows;
	private static int paddedCols;
	// Info fields
	public int width;
	public int height;
	// Data fields
	private String gridText;
	private String clueText;
	// The clue numbers; 0 where the cell is unknown
	public int[][] clueNumbers = null;
	// The grid characters, including the arrows between cells
	private char[][] arrowChars;
	// The player's inputs; 0 if not yet populated
	public int[][] playerNumbers = null;
	// Pencil notes per cell; a set note d holds d + 1
	public int[][][] notes = null;
	// Answers as numbers so they can be checked
	public int[][] answerNumbers = null;
	public String evenRowCode = "";
	public String oddRowCode = "";

	public ArrowPuzzle() {
		this.type = 3;
	}

	public final void readHeader(DataInputStream dis, boolean readState) throws IOException {
		width = dis.readInt();
		height = dis.readInt();
		// For example, width 5 and height 5 give a 9 x 9 padded grid, so gridText must hold at
		// least 81 characters.
		paddedRows = 2 * height - 1;
		paddedCols = 2 * width - 1;
		gridText = dis.readUTF();
		clueText = dis.readUTF();
		if (readState) {
			rotations = dis.readInt();
			flip = dis.readInt();
		}
		// Convert into a character array
		char[][] inputArray = new char[paddedRows][paddedCols];
		for (int row = 0; row < paddedRows; row++) {
			for (int col = 0; col < paddedCols; col++) {
				int offset = row * paddedCols + col;
				inputArray[row][col] = gridText.charAt(offset);
			}
		}
		arrowChars = inputArray;
		// Extract each clue; 0 for an unknown cell
		clueNumbers = parseNumbers(gridText);
		// Collect the characters between cells on the even rows
		// Uses width for both dimensions, so this assumes a square grid.
		int len = width + (width - 1);
		String allCode = "";
		for (int y = 0; y < len; y++) {
			if (y % 2 == 0) {
				// This is an even row
				int start = y * len + 1;
				int end = start + len - 1;
				for (int x = start; x < end; x += 2) {
					allCode = allCode + gridText.charAt(x);
				}
			}
		}
		evenRowCode = allCode;
		oddRowCode = extractRowCells(gridText);
		// Extract clue answer numbers
		answerNumbers = parseNumbers(clueText);
		// Set initial number fields
		playerNumbers = new int[width][height];
		// Five flag slots per cell match the five bits packed into one byte by writeCells.
		notes = new int[width][height][5];
		// Rotation and mirroring happen after all parsing, so the stored gridText and clueText
		// always stay in the unrotated form.
		rotate(rotations);
		mirror(flip);
	}

	public final void writeHeader(final DataOutputStream dos) throws IOException {
		dos.writeInt(width);
		dos.writeInt(height);
		dos.writeUTF(gridText);
		dos.writeUTF(clueText);
		dos.writeInt(rotations);
		dos.writeInt(flip);
	}

	protected final void readCells(DataInputStream dis) throws IOException {
		// Read player's numbers at the beginning...
		for (int row = 0; row < height; row++) {
			for (int col = 0; col < width; col++) {
				// read() returns one unsigned byte, so player numbers must stay between 0 and 255.
				playerNumbers[row][col] = dis.read();
			}
		}
		// ...and then the flags
		for (int row = 0; row < height; row++) {
			for (int col = 0; col < width; col++) {
				int flags = dis.read();
				// Unpack into 5 flags
				for (int d = 0; d < 5; d++) {
					int mask = 1 << d;
					if ((flags & mask) != 0) {
						// Flag set
						notes[row][col][d] = d + 1;
					}
				}
			}
		}
	}

	public final void writeCells(final DataOutputStream dos) throws IOException {
		for (int row = 0; row < height; row++) {
			for (int col = 0; col < width; col++) {
				dos.write(playerNumbers[row][col]);
			}
		}
		for (int row = 0; row < height; row++) {
			for (int col = 0; col < width; col++) {
				int flags = 0;
				// Pack into an integer
				for (int d = 0; d < 5; d++) {
					if (notes[row][col][d] != 0) {
						int mask = 1 << d;
						flags |= mask;
					}
				}
				dos.write(flags);
			}
		}
	}

	// PUZZLE-SPECIFIC UTILITY METHODS
	private void rotate(final int rots) {
		rotations = rots;
		if (rots == 0) {
			return;
		}
		// Each pass turns the grid a quarter turn; rots of 0 to 3 covers every orientation.
		for (int r = 0; r < rots; r++) {
			// Rotate clue numbers
			int[][] newArray = new int[height][width];
			for (int row = 0; row < height; row++) {
				for (int col = 0; col < width; col++) {
					// Index arithmetic uses width against row, so it relies on width equal to
					// height.
					int newY = width - 1 - row;
					int newX = col;
					newArray[newX][newY] = clueNumbers[row][col];
				}
			}
			clueNumbers = newArray;
			// Rotate answers
			newArray = new int[height][width];
			for (int row = 0; row < height; row++) {
				for (int col = 0; col < width; col++) {
					int newY = width - 1 - row;
					int newX = col;
					newArray[newX][newY] = answerNumbers[row][col];
				}
			}
			answerNumbers = newArray;
			// Rotate arrows
			char[][] newC2dArray = new char[paddedRows][paddedCols];
			for (int row = 0; row < paddedRows; row++) {
				for (int col = 0; col < paddedCols; col++) {
					char ac = arrowChars[row][col];
					// Arrow characters change direction on every quarter turn, along with their
					// positions.
					if (ac == '>') {
						ac = '^';
					} else if (ac == 'v') {
						ac = '>';
					} else if (ac == '<') {
						ac = 'v';
					} else if (ac == '^') {
						ac = '<';
					}
					int newY = row;
					int newX = paddedCols - 1 - col;
					newC2dArray[newX][newY] = ac;
				}
			}
			arrowChars = newC2dArray;
		}
		// Rebuild even and odd row codes
		oddRowCode = encodeOddRows(arrowChars);
		evenRowCode = encodeEvenRows(arrowChars);
	}

	private void mirror(final int mirr) {
		flip = mirr;
		if (mirr == 1) {
			// Horizontal mirror
			for (int row = 0; row < height; row++) {
				for (int col = 0; col < (width / 2); col++) {
					// Swap clues
					int gz = clueNumbers[row][width - 1 - col];
					clueNumbers[row][width - 1 - col] = clueNumbers[row][col];
					clueNumbers[row][col] = gz;
					// Swap answers
					gz = answerNumbers[row][width - 1 - col];
					answerNumbers[row][width - 1 - col] = answerNumbers[row][col];
					answerNumbers[row][col] = gz;
				}
			}
			// Mirror the arrows too
			for (int row = 0; row < paddedRows; row++) {
				// Stepping through half the columns plus one includes the middle column, whose
				// arrows still need their direction flipped.
				for (int col = 0; col < ((paddedCols) / 2) + 1; col++) {
					// Swap and change direction of equivalent cells
					char ac = arrowChars[paddedCols - 1 - col][row];
					char bc = arrowChars[col][row];
					if (ac == 'v') {
						ac = '^';
					} else if (ac == '^') {
						ac = 'v';
					}
					if (bc == 'v') {
						bc = '^';
					} else if (bc == '^') {
						bc = 'v';
					}
					arrowChars[paddedCols - 1 - col][row] = bc;
					// If at the mid-point the other cell lands on this one, ignore the clash
					if (paddedCols - 1 - col != col) {
						arrowChars[col][row] = ac;
					}
				}
			}
			// Rebuild odd and even row codes
			oddRowCode = encodeOddRows(arrowChars);
			evenRowCode = encodeEvenRows(arrowChars);
		}
	}

	// Returns a description of the progress so far
	public final String describeProgress() {
		int numRight = 0;
		int numWrong = 0;
		// Every cell without a given clue counts as one the player must fill.
		int numClues = width * height;
		// Count the given clues first
		int numToDo = 0;
		for (int row = 0; row < width; row++) {
			for (int col = 0; col < height; col++) {
				if (clueNumbers[row][col] != 0) {
					numToDo++;
				}
			}
		}
		numToDo = numClues - numToDo;
		for (int row = 0; row < width; row++) {
			for (int col = 0; col < height; col++) {
				if (clueNumbers[row][col] == 0) {
					// An empty cell is counted neither right nor wrong.
					if (playerNumbers[row][col] == answerNumbers[row][col]) {
						// The player got this one correct
						numRight++;
					} else {
						// Wrong answer, or an empty cell
						if (playerNumbers[row][col] != 0) {
							// Bad answer
							numWrong++;
						}
					}
				}
			}
		}
		if (numRight == numToDo) {
			// The player has finished without mistakes
			playState = STATE_COMPLETED;
			// Completing a puzzle adds to a persisted statistic, and playState 4 marks it
			// finished.
			PuzzleStore.futoshikiSolved++;
			return LocalizedStrings.getString(68);
		}
		return describeHint(numToDo, numRight, numWrong);
	}

	// Whether the cell holds a given clue
	public final boolean hasClue(int q, int w) {
		int clue = clueNumbers[q][w];
		if (clue == 0) {
			return false;
		} else {
			return true;
		}
	}

	private int[][] parseNumbers(String code) {
		int[][] resultVector = new int[width][height];
		int len = width + (width - 1);
		int x = 0;
		int y = 0;
		for (int r = 0; r < len; r += 2) {
			// We're on a row of cells
			int start = r * len;
			int end = start + len;
			// Steps by 2 across even rows only, reading cell characters. Each is either '?' for an
			// unknown (stored as 0) or a single digit; any other character makes parseInt throw.
			for (int c = start; c < end; c += 2) {
				// Extract each cell char
				char cString = code.charAt(c);
				int cellValue = 0;
				if (cString != '?') {
					cellValue = Integer.parseInt(cString + "");
				}
				// Store the value; 0 marks an unknown cell
				resultVector[x][y] = cellValue;
				x++;
			}
			// Reset column count for the new row
			x = 0;
			y++;
		}
		return resultVector;
	}

	/**
	 * Takes the even-indexed characters from odd rows, which lie between vertically adjacent
	 * cells.
	 */
	private String extractRowCells(String code) {
		int len = width + (width - 1);
		String resultString = "";
		for (int y = 0; y < len; y++) {
			if (y % 2 != 0) {
				// This is an odd row
				int start = y * len;
				int end = start + len;
				for (int x = start; x < end; x += 2) {
					resultString = resultString + code.charAt(x);
				}
			}
		}
		return resultString;
	}

	private static String encodeOddRows(final char[][] grid) {
		StringBuffer result = new StringBuffer();
		for (int y = 1; y < paddedRows; y += 2) {
			for (int x = 0; x < paddedCols; x += 2) {
				result.append(grid[y][x]);
			}
		}
		return result.toString();
	}

	private static String encodeEvenRows(final char[][] grid) {
		StringBuffer result = new StringBuffer();
		for (int y = 0; y < paddedRows; y += 2) {
			for (int x = 1; x < paddedCols; x += 2) {
				result.append(grid[y][x]);
			}
		}
		return result.toString();
	}

}
