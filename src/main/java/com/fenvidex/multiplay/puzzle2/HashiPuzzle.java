package com.fenvidex.multiplay.puzzle2;

import com.fenvidex.multiplay.puzzle.LocalizedStrings;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A Kakuro puzzle: answers holds each white cell's digit, and 0 marks a clue cell.
 */
public final class HashiPuzzle extends Puzzle {
	
    public int columns;
    public int rows;
	private String encodedText = null;

    /**
    * Sums for each clue cell: [row][col][0] is the sum of the run of
    * white cells below it and [row][col][1] the sum of the run to its right.
    */
    public int[][][] clueSums = null;
	
	/** The player's entries, one value per cell. */
	public int[][] entries = null;
	
	/** Notes made by the player, one slot per digit. */
	public int[][][] notes = null;
		
	private int[][] answers = null;
	private int clueCellCount = 0;    	
	
    public HashiPuzzle() {
        this.type = TYPE_KAKURO;
    }

	@Override
	public final void readHeader(final DataInputStream is, final boolean includeRotFlip) throws IOException {

        // The stored order is columns then rows, and writeHeader keeps that order.
        this.columns = is.readInt();
        this.rows = is.readInt();

        this.encodedText = is.readUTF();

		if ( includeRotFlip ) {
            this.rotations = is.readInt();
            this.flip = is.readInt();
		}

        this.answers = new int[this.rows][this.columns];
        // Row 0 and column 0 are left as zero padding; the text holds (rows-1)*(columns-1) digits.
        // The row index is multiplied by rows-1, so this reads the intended cell only when rows
        // equals columns.
        for (int i = 0; i < this.rows - 1; i++) {
            for (int j = 0; j < this.columns - 1; j++) {
                // Subtracting 48, the code of '0', turns a digit character into its value.
                this.answers[i + 1][j + 1]
                        = this.encodedText.charAt(i * (this.rows - 1) + j) - 48;
            }
        }
        this.computeClueSums();
        this.entries = new int[this.rows][this.columns];
        // notes is sized columns by rows but indexed as [row][column] in readCells and writeCells,
        // so the grid must be square.
        this.notes = new int[this.columns][this.rows][9];

        // Sums are recomputed after each transform, since rotate and flip replace answers.
        this.rotate(this.rotations);
        this.flip(this.flip);
	}

	@Override
	public final void writeHeader(final DataOutputStream os) throws IOException {

        os.writeInt(this.columns);
        os.writeInt(this.rows);

        os.writeUTF(this.encodedText);
        os.writeInt(this.rotations);
        os.writeInt(this.flip);

	}
	
	protected final void readCells(final DataInputStream is) throws IOException {
        
        for (int i = 0; i < this.rows; i++) {
            for (int j = 0; j < this.columns; j++) {
                this.entries[i][j] = is.read();
            }
        }
        
        for ( int i=0; i < this.rows; i++) {
        	for (int j=0; j < this.columns; j++) {
            	// Unlike the Sudoku reader, zero bitsets are not skipped, but the loop sets
            	// nothing for them, so the result is the same.
            	short bitset = is.readShort();
        	
            	for (int k=0; k < 9; k++ ) {
            		if ((bitset & (1 << k)) != 0) {
            			this.notes[i][j][k] = k+1;
            		}
            	}
        	}
        }
	}

	public final void writeCells(final DataOutputStream os) throws IOException {
		
        for (int i = 0; i < this.rows; i++) {
            for (int j = 0; j < this.columns; j++) {
                os.write(this.entries[i][j]);
            }
        }
        
        for ( int i=0; i < this.rows; i++) {
        	for (int j=0; j < this.columns; j++) {
        		int bitset = 0;
            	for (int k=0; k < 9; k++ ) {        	
            		if (this.notes[i][j][k] != 0) {
            			bitset |= 1 << k; 
            		}
            	}
            	os.writeShort(bitset);
        	}
        }
	}
	
    /**
     * Rotates the matrix of clue values by 90 degrees. 
     *
     * @param rot the number of rotations
     */
    private void rotate(final int rot) {
        int i, j;
        int[][] tmp;
        this.rotations = rot;
        if (rot == 0) {
            return;
        }
        // A quarter turn per step; cell (j,k) moves to (k, columns-j), keeping the zero border in
        // row 0 and column 0.
        for (i = 0; i < rot; i++) {
            tmp = new int[this.rows][this.columns];
            for (j = 1; j < this.rows; j++) {
                for (int k = 1; k < this.columns; k++) {
                    tmp[k][this.columns - j] = this.answers[j][k];
                }
            }
            this.answers = tmp;
        }
        this.computeClueSums();
    }

    /**
     * Flips the matrix of clue values around the Y-axis. 
     * 
     * @param flipState 1 to flip, anything else to not flip
     */
    private void flip(final int flipState) {
        int i, j;
        int[][] tmp;
        this.flip = flipState;
        if (flipState == 1) {
            tmp = new int[this.rows][this.columns];
            for (i = 1; i < this.rows; i++) {
                for (j = 1; j < this.columns; j++) {
                    // Mirrors within columns 1..columns-1, so column 1 swaps with columns-1 and
                    // the padding column stays zero.
                    tmp[i][j] = this.answers[i][this.columns - j];
                }
            }
            this.answers = tmp;
            this.computeClueSums();
        }
    }
    
    /**
     * Computes, for each clue cell, the sums of the adjacent runs of
     * white cells below it and to its right, and counts the clue cells.
     */
    private void computeClueSums() {
        // clueCellCount counts zero cells, the padding row and column included.
        this.clueCellCount = 0;
        this.clueSums = new int[this.rows][this.columns][2];
        for (int i = 0; i < this.rows; i++) {
            for (int j = 0; j < this.columns; j++) {
                if (this.answers[i][j] == 0) {
                    this.clueCellCount++;
                    int tot = 0, k = i + 1;
                    // Stops at the grid edge or the first zero cell, so each sum covers one
                    // unbroken run.
                    while (k < this.rows && this.answers[k][j] != 0) {
                        tot += this.answers[k++][j];
                    }
                    this.clueSums[i][j][0] = tot;
                    tot = 0;
                    k = j + 1;
                    while (k < this.columns && this.answers[i][k] != 0) {
                        tot += this.answers[i][k++];
                    }
                    this.clueSums[i][j][1] = tot;
                }
            }
        }
    }
     
    /**
     * Returns true if the values entered by the user match the
     * answers array.
     * 
     * @return true if values match answers
     */    
    public final boolean isSolved() {
        // Loops go to columns on the first index and rows on the second, so the grid must be
        // square for every cell to be visited.
        for (int i = 0; i < this.columns; i++) {
            for (int j = 0; j < this.rows; j++) {
                if (this.answers[i][j] != 0
                    && this.entries[i][j] != this.answers[i][j]) {
                    return false;
                }
            }
        }
        this.playState = Puzzle.STATE_COMPLETED;
        return true;
    }

    public final String describeProgress() {
    
        int solved = 0;
        int wrong = 0;
        // Counts the non-zero cells, which equals total cells minus the zero count kept in
        // clueCellCount.
        int total = this.columns * this.rows - this.clueCellCount;
        for (int i = 0; i < this.columns; i++) {
            for (int j = 0; j < this.rows; j++) {
                if (this.answers[i][j] != 0) {
                    if (this.entries[i][j] == this.answers[i][j]) {
                        solved++;
                    } else if (this.entries[i][j] != 0) {
                        wrong++;
                    }
                }
            }
        }
        if (solved == total) {
            this.playState = Puzzle.STATE_COMPLETED;
            // Incremented each time a solved grid is described, not once per puzzle.
            PuzzleStore.kakuroSolved++;
            return LocalizedStrings.getString(68);
        } else {
            return this.describeHint(total, solved, wrong);
        }
    }

    
    public final void reset() {
        this.entries = new int[this.rows][this.columns];
        this.notes = new int[this.columns][this.rows][9];
        this.playState = Puzzle.STATE_CLEARED;
    }

    public final void revealSolution() {
        for (int i = 0; i < this.columns; i++) {
            for (int j = 0; j < this.rows; j++) {
                this.entries[i][j] = this.answers[i][j];
            }
        }
        this.playState = Puzzle.STATE_COMPLETED;
    }

    /**
     * Arguments are column then row, so the array is indexed [j][i]; isClueCell and hasNoClues
     * use the same order.
     */
    public final void revealCell(final int i, final int j) {
    	this.entries[j][i] = this.answers[j][i];
			this.playState = Puzzle.STATE_STARTED;
    }
    
	public final boolean isClueCell(int i, int j) {
        return (this.answers[j][i] == 0);
    }

    public final boolean hasNoClues(int i, int j) {
        return this.clueSums[j][i][1] == 0 && this.clueSums[j][i][0] == 0;
    }

}
