/*
 * Draws a square grid of clue and entry cells with a pen or pencil cursor, and turns digit and
 * arrow keys into edits to the puzzle's arrays or cursor moves. The grid is fitted once, on the
 * first paint, and is redrawn only while the frame is dirty, which handleKey sets after any
 * handled key. Digits write puzzle.entries in pen mode or toggle puzzle.notes in pencil mode, and
 * a solved grid makes the owning SessionScreen show its status. Because the pen image reaches into
 * neighbouring cells, handleKey also asks the owner to refresh, depending on where the cursor was.
 */
package com.fenvidex.multiplay.puzzle;

import com.fenvidex.multiplay.midlet.MultiplayMidlet;
import com.fenvidex.multiplay.puzzle2.HashiPuzzle;
import com.fenvidex.multiplay.puzzle2.Puzzle;
import com.fenvidex.ui.BitmapFont;
import com.fenvidex.ui.Drawing;
import com.fenvidex.ui.FrameAnimation;
import com.fenvidex.ui.ImageLoader;
import com.fenvidex.ui.Screen;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Draws a square Kakuro grid with a pen or pencil cursor and turns digit and arrow keys into edits
 * and cursor moves. Repainting only happens while the frame is dirty.
 */
public final class PuzzleScreen3 extends FrameAnimation {

	/**
	 * Zero-based cursor cell; handleKey keeps it in range by wrapping, and the first paint resets
	 * it to 0,0.
	 */
	public int cursorRow = 0;

	public int cursorCol = 0;

	private int offsetX;

	private int offsetY;

	private HashiPuzzle puzzle = null;

	private boolean layoutReady = false;

	protected boolean pencilMode = false;

	public static BitmapFont digitFont;
	public static BitmapFont noteFont;
	public static BitmapFont textFont;

	private SessionScreen owner = null;

	private Image penImage = null;

	private Image pencilImage = null;

	private int cellWidth = 0;

	private int cellHeight = 0;

	/**
	 * Number of cells the pen image can cover, which handleKey uses to decide when the owner needs
	 * a refresh.
	 */
	private int penCellsWide;

	private int penCellsHigh;

	/**
	 * Cell tiles are built on the first paint at one pixel less than the cell size, so drawing
	 * them at +1,+1 leaves the grid lines showing.
	 */
	private Image clueCellImage;

	private Image entryCellImage;

	private Image blackCellImage;

	private Image selectedCellImage;

	public PuzzleScreen3(SessionScreen owner, HashiPuzzle puzzle) {
		super(new int[] { 0 }, new int[] { 1, 0 }, 100L);
		this.puzzle = puzzle;
		this.owner = owner;
		this.penImage = ImageLoader.getCachedImage("/pen.png");
		this.pencilImage = ImageLoader.getCachedImage("/pencil.png");
	}

	public final void layout() {
		// Shrinks the longer side so the area is square: 240x300 becomes 240x240.
		if (width > height) {
			width = height;
		} else {
			height = width;
		}

		// Integer division can leave spare pixels, which the offsets split evenly: 240 px over 9
		// columns gives 26 px cells and offsetX = (240 - 234) / 2 = 3.
		this.cellWidth = width / puzzle.columns;
		this.cellHeight = height / puzzle.rows;

		this.offsetX = (width - (this.cellWidth * puzzle.columns)) / 2;
		this.offsetY = (height - (this.cellHeight * puzzle.rows)) / 2;

		// Adding 1 rounds up, so a 30 px pen over 26 px cells covers 30 / 26 + 1 = 2 cells.
		penCellsWide = penImage.getWidth() / cellWidth + 1;
		penCellsHigh = penImage.getHeight() / cellHeight + 1;

		this.layoutReady = true;
	}

	/**
	 * Sets the grid's left offset until layout recomputes it.
	 */
	public final void setOffsetX(int offsetX) {
		this.offsetX = offsetX;
	}

	/**
	 * Sets the cell height until layout recomputes it.
	 */
	public final void setCellHeight(int cellHeight) {
		this.cellHeight = cellHeight;
	}

	public final void paint(Graphics g) {
		if (!this.layoutReady) {
			this.layout();
			cursorRow = 0;
			cursorCol = 0;
		}
		if (needsRepaint()) {
			setDirty(false);

			int textHeight = textFont.getHeight();

			if (clueCellImage == null) {
				clueCellImage = Drawing.createTiledImage(cellWidth - 1, cellHeight - 1, MultiplayMidlet.store.yellowCellImage, -1);
			}

			if (entryCellImage == null) {
				entryCellImage = Drawing.createTiledImage(cellWidth - 1, cellHeight - 1, MultiplayMidlet.store.whiteImage, -1);
			}

			if (blackCellImage == null) {
				blackCellImage = Drawing.createTiledImage(cellWidth - 1, cellHeight - 1, MultiplayMidlet.store.blackCellImage, -1);
			}

			if (selectedCellImage == null) {
				selectedCellImage = Drawing.createTiledImage(cellWidth - 1, cellHeight - 1, MultiplayMidlet.store.blueCellImage, -1);
			}

			// draw grid lines

			g.setColor(0x888888);
			for (int r = 0; r <= puzzle.rows; ++r) {
				final int y = this.y + offsetY + r * cellHeight;
				g.drawLine(this.x + offsetX, y, this.x + offsetX + puzzle.columns * cellWidth, y);
			}

			for (int c = 0; c <= puzzle.columns; ++c) {
				final int x = this.x + offsetX + c * cellWidth;
				g.drawLine(x, this.y + offsetY, x, this.y + offsetY + puzzle.rows * cellHeight);
			}

			g.setColor(0xeeeeaa);
			final int digitHeight = digitFont.getHeight();

			// draw cells

			for (int row = 0; row < puzzle.rows; ++row) {
				final int y = this.y + offsetY + row * cellHeight;
				for (int col = 0; col < puzzle.columns; ++col) {
					final int x = this.x + offsetX + col * cellWidth;

					// A clue cell with no sums is drawn solid black. Otherwise a diagonal splits
					// it, sum [0] goes in the lower left at a third of the width, and sum [1] goes
					// in the upper right at two thirds; a sum of 0 is not drawn.
					if (puzzle.isClueCell(col, row)) {
						if (puzzle.hasNoClues(col, row)) {
							g.drawImage(blackCellImage, x + 1, y + 1, Graphics.TOP | Graphics.LEFT);
						} else {
							g.drawImage(clueCellImage, x + 1, y + 1, Graphics.TOP | Graphics.LEFT);
							g.setColor(0x000000);
							g.drawLine(x, y, x + cellWidth - 1, y + cellHeight - 1);

							// draw total

							int total;
							if ((total = puzzle.clueSums[row][col][0]) != 0) {
								final int digitWidth = textFont.stringWidth(total + "");
								textFont.drawString(total + "", g, x + cellWidth / 3 - digitWidth / 2, y + 3 * cellHeight / 4 - textHeight / 2);
							}

							if ((total = puzzle.clueSums[row][col][1]) != 0) {
								final int digitWidth = textFont.stringWidth(total + "");
								textFont.drawString(total + "", g, x + 2 * cellWidth / 3 - digitWidth / 2 + 1, y + cellHeight / 4 - textHeight / 2);
							}
						}
					} else {
						if (cursorCol == col && cursorRow == row) {
							g.drawImage(selectedCellImage, x + 1, y + 1, Graphics.TOP | Graphics.LEFT);
						} else {
							g.drawImage(entryCellImage, x + 1, y + 1, Graphics.TOP | Graphics.LEFT);
						}

						// draw the entry

						int digit;
						// A nonzero entry takes priority, and the notes are drawn only
						// when it is zero.
						if ((digit = puzzle.entries[row][col]) != 0) {
							final int digitWidth = digitFont.charWidth((char) (digit + '0'));
							// Adding '0' turns the digit 1..9 into its character, which is centred
							// in the cell.
							digitFont.drawChar((char) (digit + '0'), g, x + (cellWidth - digitWidth + 1) / 2, y + (cellHeight - digitHeight) / 2);
						} else {
							final int textHeight1 = noteFont.getHeight();

							final int x1 = x + cellWidth / 5 + 1;
							final int y1 = y + cellHeight / 5;

							// draw notes

							for (int s = 0, nr = 0; nr < 3; ++nr) {
								for (int nc = 0; nc < 3; ++nc, ++s) {
									// The notes array is indexed column first, while entries and
									// clueSums are indexed row first.
									final char ch = (char) (puzzle.notes[col][row][s] + '0');
									final int digitWidth1 = noteFont.charWidth(ch);
									if (ch != '0') {
										noteFont.drawChar(ch, g, x1 - digitWidth1 / 2 + nc * cellWidth / 3, y1 - textHeight1 / 2 + nr * cellHeight / 3);
									}
								}
							}
						}
					}
				}
			}

			// draw the cursor (a pen or pencil image)

			final int penx = this.x + offsetX + cursorCol * cellWidth + cellWidth - 3;
			// The pen's left edge sits 3 px inside the cursor cell's right edge and its bottom 3
			// px above the cell's bottom, so the image extends into the cells above and to the
			// right.
			final int peny = this.y + offsetY + cursorRow * cellHeight + cellHeight - 3 - penImage.getHeight();

			if (this.pencilMode) {
				g.drawImage(pencilImage, penx, peny, Graphics.TOP | Graphics.LEFT);
			} else {
				g.drawImage(penImage, penx, peny, Graphics.TOP | Graphics.LEFT);
			}
		}

		// The owner's title is set on every paint, even when nothing was redrawn.
		owner.setTitle(puzzle.name);
	}

	public final boolean handleKey(int keyCode, int gameAction) {
		// try to process as a number 0..9
		// if that fails then try to process as an arrow key;

		boolean moved = false;
		int num = 0;

		// The clear key is treated as digit 0, so it erases the entry in pen mode and wipes the
		// notes in pencil mode.
		int virtualKeyCode = keyCode == Screen.clearKey ? '0' : keyCode;

		switch (virtualKeyCode) {
			case '0':
				num = 0;
				break;
			case '1':
				num = 1;
				break;
			case '2':
				num = 2;
				break;
			case '3':
				num = 3;
				break;
			case '4':
				num = 4;
				break;
			case '5':
				num = 5;
				break;
			case '6':
				num = 6;
				break;
			case '7':
				num = 7;
				break;
			case '8':
				num = 8;
				break;
			case '9':
				num = 9;
				break;
			default: // not a digit
				num = -1;
		}

		if (num != -1) {
			// A digit counts as handled and marks the frame dirty even on a clue cell, where
			// nothing is changed.
			moved = true;

			if (!puzzle.isClueCell(cursorCol, cursorRow)) {
				puzzle.playState = Puzzle.STATE_STARTED;
				if (pencilMode) {
					// In pencil mode, 0 wipes all notes and any other digit toggles its note on or
					// off. Either way the entry is cleared so the notes become visible.
					if (num == 0) {
						for (int i = 0; i < 9; i++) {
							puzzle.notes[cursorCol][cursorRow][i] = 0;
						}
					} else {
						if (puzzle.notes[cursorCol][cursorRow][num - 1] != num) {
							puzzle.notes[cursorCol][cursorRow][num - 1] = num;
						} else {
							puzzle.notes[cursorCol][cursorRow][num - 1] = 0;
						}
					}
					puzzle.entries[cursorRow][cursorCol] = 0;
				} else {
					// Pen mode writes the digit and clears the cell's nine notes, so a 0 leaves
					// the cell empty with no notes.
					puzzle.entries[cursorRow][cursorCol] = num;

					for (int i = 0; i < 9; i++) {
						puzzle.notes[cursorCol][cursorRow][i] = 0;
					}
				}
				if (puzzle.isSolved()) {
					owner.showStatus();
				}
			}
		} else {
			// check for arrow keys
			boolean refreshOwner = cursorRow <= puzzle.rows - penCellsHigh || cursorCol >= puzzle.columns - penCellsWide;

			if (gameAction == Canvas.LEFT) {
				moved = true;
				cursorCol--;
				// Moves wrap around: with 9 columns, left from column 0 gives -1 + 9 = 8, and
				// right from 8 gives (8 + 1) % 9 = 0.
				if (cursorCol < 0) {
					cursorCol += puzzle.columns;
				}
			} else if (gameAction == Canvas.RIGHT) {
				moved = true;
				cursorCol = (cursorCol + 1) % puzzle.columns;
			} else if (gameAction == Canvas.UP) {
				moved = true;
				cursorRow--;
				if (cursorRow < 0) {
					cursorRow += puzzle.rows;
				}
			} else if (gameAction == Canvas.DOWN) {
				moved = true;
				cursorRow = (cursorRow + 1) % puzzle.rows;
			}

			// refresh the owner screen depending on where the cursor was before moving

			if (refreshOwner) {
				owner.refresh();
			}
		}
		if (moved) {
			setDirty(true);
		}
		// Returns true only for digits and the four arrow actions; any other key leaves the frame
		// clean.
		return moved;
	}
}
