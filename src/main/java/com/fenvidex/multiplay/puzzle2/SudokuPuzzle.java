/*
 * Loads a Sudoku from its clue and solution strings, keeps the player's digits and notes, and
 * scores progress. readHeader parses both strings into square grids, then rotates and flips givens
 * and solution; writeHeader stores the unturned strings with the rotation and flip values, so each
 * load rebuilds the same orientation. readCells and writeCells carry the player grid and notes as
 * they stand, in that turned layout. describeProgress compares the player grid with the solution
 * over cells without a given.
 */
package com.fenvidex.multiplay.puzzle2;

import com.fenvidex.multiplay.puzzle.LocalizedStrings;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class SudokuPuzzle extends Puzzle {
	
	public int digitCount = 9;
	public int stateCount = 9;
	
	private int size;
    private int boxWidth;
    private int boxHeight;

    /** Array to store the clues, as const digits or 0's */
    public int[][] givens;
    
    /** Array to store the solution */
    public int[][] solution;
        
    public int rows;
    public int cols;
    
    /** Array to store the values, as const digits or 0's */
    public int[][] playerGrid;
    
    /** Set of notes made by the player. */ 
    public int[][][] notes = null; 

	private String clueText;
	private String solutionText;
    
    public SudokuPuzzle() {
        this.type = TYPE_SUDOKU;
    }

	public final void readHeader(final DataInputStream is, final boolean includeRotFlip) throws IOException {

		// rows and cols are set before parseGrid runs, because parseGrid sizes its grid and wraps
		// rows from them.
		this.size = is.readInt();
        this.rows = this.size;
        this.cols = this.size;
        this.boxWidth = is.readInt();
        this.boxHeight = is.readInt();
        this.clueText = is.readUTF();
        this.givens = parseGrid(clueText);
        this.solutionText = is.readUTF();
        this.solution = parseGrid(solutionText);

		if ( includeRotFlip ) {
            this.rotations = is.readInt();
            this.flip = is.readInt();
		}

        this.playerGrid = new int[rows][cols];
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < cols; j++) {
                playerGrid[i][j] = 0;
            }
        }

        // initialise the notes array
        this.notes = new int[this.rows][this.cols][9];

        // Only givens and solution are turned here; playerGrid is filled afterwards by readCells,
        // already in the turned layout.
        this.rotate(this.rotations);
        this.flip(this.flip);
	}

	public final void writeHeader(final DataOutputStream os) throws IOException {

        os.writeInt(this.size);
        os.writeInt(this.boxWidth);
        os.writeInt(this.boxHeight);
        // The original strings are written, not the turned grids, so rotation and flip are stored
        // separately and reapplied by readHeader.
        os.writeUTF(this.clueText);
        os.writeUTF(this.solutionText);
        os.writeInt(this.rotations);
        os.writeInt(this.flip);

	}

	public final void readCells(final DataInputStream is) throws IOException {
		    
		// initialise the notes array
        this.notes = new int[this.rows][this.cols][9];

        for (int row = 0; row < this.rows; row++) {
            for (int col = 0; col < this.cols; col++) {
                this.playerGrid[row][col] = is.read();
            }
        }
        for (int row = 0; row < this.rows; row++) {
            for (int col = 0; col < this.cols; col++) {
            	// Bit i marks digit i+1 as noted: a bitset of 5 (bits 0 and 2) puts 1 in slot 0
            	// and 3 in slot 2.
            	short bitset = is.readShort();
            	if ( bitset == 0 ) continue;
        	
            	for (int i=0; i < 9; i++ ) {
            		if ((bitset & (1 << i)) != 0) {
            			this.notes[row][col][i] = i+1;
            		}
            	}
            }
        }
	}
	public final void writeCells(final DataOutputStream os) throws IOException {
		    
        for (int row = 0; row < this.rows; row++) {
            for (int col = 0; col < this.cols; col++) {
                os.write(this.playerGrid[row][col]);
            }
        }
	    for (int row = 0; row < this.rows; row++) {
            for (int col = 0; col < this.cols; col++) {
        	    int bitset = 0;
            	for (int i=0; i < 9; i++ ) {        	
            		if (this.notes[row][col][i] != 0) {
            			// Any non-zero slot sets its bit whatever digit it holds, so only the
            			// presence of each note is kept.
            			bitset |= 1 << i; 
            		}
            	}
        	    os.writeShort(bitset);
            }
        }
	}
     	    
	/**
	 * Turns givens and solution 90 degrees clockwise rot times: cell (j, k) moves to (k, cols - 1
	 * - j), so on a 9 by 9 grid (0, 0) goes to (0, 8) and (0, 8) to (8, 8). Four turns return the
	 * start; a rot of zero or below changes nothing but is still stored.
	 */
	private void rotate(final int rot) {
        int i, j;
        int[][] tmp;
        this.rotations = rot;
        if (rot == 0) {
            return;
        }
        for (i = 0; i < rot; i++) {
            tmp = new int[this.rows][this.cols];
            for (j = 0; j < this.rows; j++) {
                for (int k = 0; k < this.cols; k++) {
                    tmp[k][this.cols - 1 - j] = this.givens[j][k];
                }
            }
            this.givens = tmp;
            tmp = new int[this.rows][this.cols];
            for (j = 0; j < this.rows; j++) {
                for (int k = 0; k < this.cols; k++) {
                    tmp[k][this.cols - 1 - j] = this.solution[j][k];
                }
            }
            this.solution = tmp;
        }
    }

    /**
     * Mirrors each row in place by swapping column j with cols - 1 - j for j below cols / 2; with
     * 9 columns that swaps 0 with 8 up to 3 with 5, and column 4 stays. Any flipState other than 1
     * is stored with no change.
     */
    private void flip(final int flipState) {
        int i, j, k;
        this.flip = flipState;
        if (flipState == 1) {
            for (i = 0; i < this.rows; i++) {
                for (j = 0; j < this.cols / 2; j++) {
                    k = this.givens[i][this.cols - 1 - j];
                    this.givens[i][this.cols - 1 - j] = this.givens[i][j];
                    this.givens[i][j] = k;
                    k = this.solution[i][this.cols - 1 - j];
                    this.solution[i][this.cols - 1 - j] = this.solution[i][j];
                    this.solution[i][j] = k;
                }
            }
        }
    }
    
    /**
     * Convert a String-based representation of a Sudoku Puzzle into an
     * array of numbers; '.' cells in the String become 0's in the Array.
     * 
     * @param s the String being parsed.
     *
     * @return a two-dimensional array representing the Sudoku Puzzle.
     */
    private int[][] parseGrid(final String s){
    	int row = 0, col = 0;
    	int[][] grid = new int[this.rows][this.cols];
        // Fills row by row, wrapping after cols characters: with 4 columns, "12.4" fills row 0
        // with 1, 2, 0, 4. A '.' becomes 0 and any other character goes through Integer.parseInt,
        // so it must be a decimal digit or a NumberFormatException is thrown; cells past the end
        // of a short string stay 0.
        for (int i = 0; i < s.length(); i++) {
            grid[row][col] = (s.charAt(i) == '.') ? 0 : Integer.parseInt(s.charAt(i) + "");
            col++;
            if (col == this.cols) {
                row++;
                col = 0;
            }
        }
        return grid;    	
    }
    
    
    /**
     * Counts the cells that hold a given clue.
     *
     * @return number of non-zero clue cells.
     */
    
    public final int countClues() {
        int clues = 0;
        for (int i = 0; i < this.rows; i++) {
            for (int j = 0; j < this.cols; j++) {
                if (this.givens[i][j] != 0) {
                    clues++;
                }
            }
        }
        return clues;
    	
    }
 
    public final String describeProgress() {
    
        int solved = 0;
        int wrong = 0;
        // Cells with a given are left out: 81 cells with 30 givens leave 51 to solve.
        int total = this.rows * this.cols - this.countClues();

        for (int i = 0; i < this.rows; i++) {
            for (int j = 0; j < this.cols; j++) {
                if (this.givens[i][j] == 0) {
                    // A blank cell counts as neither solved nor wrong, since only non-zero entries
                    // that differ from the solution add to wrong.
                    if (this.playerGrid[i][j] == this.solution[i][j]) {
                        solved++;
                    } else if (this.playerGrid[i][j] != 0) {
                        wrong++;
                    }
                }
            }
        }
        // Each call that finds a full solution sets playState and raises PuzzleStore.sudokuSolved.
        if (solved == total) {
            this.playState = Puzzle.STATE_COMPLETED;
            PuzzleStore.sudokuSolved++;
            return LocalizedStrings.getString(68);
        } else {
            return this.describeHint(total, solved, wrong);
        }
    }
}
