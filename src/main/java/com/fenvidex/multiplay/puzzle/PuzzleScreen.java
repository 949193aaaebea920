package com.fenvidex.multiplay.puzzle;

import com.fenvidex.multiplay.puzzle2.ArrowPuzzle;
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
 * Draws a square Futoshiki grid with arrows in the gaps between cells, and turns key presses into
 * entries, pencil marks and cursor moves. The layout is computed once, lazily, on the first paint.
 */
public final class PuzzleScreen extends FrameAnimation {

	/**
	 * Offset that centres the grid inside the drawing area
	 */
	private int offsetX;
	private int offsetY;

	// The currently selected grid square
	public int cursorRow = 0;
	public int cursorCol = 0;

	private ArrowPuzzle puzzle = null;
	private boolean layoutReady = false;
	protected boolean pencilMode = false;

	// fonts
	public static BitmapFont digitFont;
	public static BitmapFont noteFont;

	private KakuroScreen owner = null;

	// cursor image
	private Image penImage = null;
	private Image pencilImage = null;

	// cell dimensions on screen
	private int cellWidth = 0;
	private int cellHeight = 0;
	private int gapX = 0;
	private int gapY = 0;

	// number of cells spanned by the cursor image
	private int visibleCols;
	private int visibleRows;

	private Image yellowCell;
	private Image blueCell;
	private Image whiteCell; // tiled image of white box

	public PuzzleScreen(final KakuroScreen screen, final ArrowPuzzle puzzle) {
		super(new int[] { 0 }, new int[] { 1, 0 }, 100L);
		this.puzzle = puzzle;
		this.owner = screen;
		this.penImage = ImageLoader.getCachedImage("/pen.png");
		this.pencilImage = ImageLoader.getCachedImage("/pencil.png");
	}

	public final void layoutBoard() {
		// Forces a square drawing area by shrinking the longer side, so cells can be square and
		// the grid fits both ways.
		if (this.width > this.height) {
			this.width = this.height;
		} else {
			this.height = this.width;
		}
		// Calculate the largest size a cell can be, given the number of cells
		// (plus gaps inbetween): a cell counts 5 units, a gap 2 units
		final int widthUnits = 5 * this.puzzle.width;
		// Both unit counts use the puzzle width, so this sizing assumes a square puzzle; the
		// height is centred below but never sized separately.
		final int heightUnits = 2 * this.puzzle.width;
		// Integer maths: with a width of 176 and a 5-wide puzzle, 352 / (25 + 10) gives 10, so
		// cells are 25 pixels with 10-pixel gaps.
		gapX = (width * 2) / (widthUnits + heightUnits);
		gapY = gapX;
		// A cell is two and a half gaps wide
		cellWidth = gapX * 5 / 2;
		cellHeight = cellWidth;
		// Calculate how many squares the cursor image covers (used for paging)
		visibleCols = (penImage.getWidth() / cellWidth) + 1;
		visibleRows = (penImage.getHeight() / cellHeight) + 1;
		// Center the grid in the drawing area
		offsetX = (width - (cellWidth * this.puzzle.width) - (gapX * (this.puzzle.width - 1))) / 2;
		offsetY = (height - (cellHeight * this.puzzle.height) - (gapY * (this.puzzle.height - 1))) / 2;
		// Set last, so a layout that throws part way is tried again on the next paint.
		layoutReady = true;
	}

	@Override
	public final void paint(final javax.microedition.lcdui.Graphics g) {
		if (!layoutReady) {
			// Lay out the board on the first paint
			layoutBoard();
			cursorRow = 0;
			cursorCol = 0;
		}
		// The board is drawn only when a key was handled; the flag is cleared at once, so later
		// paints with no key press skip the grid. The title below is still set on every paint.
		if (needsRepaint()) {
			setDirty(false);
			final Image futLeft = ImageLoader.getCachedImage("/futLeft.png");
			final Image futRight = ImageLoader.getCachedImage("/futRight.png");
			final Image futUp = ImageLoader.getCachedImage("/futUp.png");
			final Image futDown = ImageLoader.getCachedImage("/futDown.png");
			final int futWidth = futLeft.getWidth();
			final int futHeight = futLeft.getHeight();
			g.setColor(owner.statusBar.backgroundColor);
			g.fillRect(x, y, width, height);
			// Tiled cell images are built once at the cell size from the first layout and are
			// never rebuilt.
			if (yellowCell == null) {
				yellowCell = Drawing.createTiledImage(this.cellWidth, this.cellHeight, "/futYellow.png", -1);
			}
			if (whiteCell == null) {
				whiteCell = Drawing.createTiledImage(this.cellWidth, this.cellHeight, "/futWhite.png", -1);
			}
			if (blueCell == null) {
				blueCell = Drawing.createTiledImage(this.cellWidth, this.cellHeight, "/futBlue.png", -1);
			}
			final int captionHeight = PuzzleScreen.digitFont.getHeight();
			for (int row = 0; row < puzzle.height; row++) {
				final int yPos = y + offsetY + (row * (this.cellHeight + this.gapY));
				for (int col = 0; col < puzzle.width; col++) {
					final int xPos = x + offsetX + (col * (this.cellWidth + this.gapX));
					int cellNumber = 0;
					if (puzzle.hasClue(col, row)) {
						g.drawImage(yellowCell, xPos, yPos, Graphics.TOP | Graphics.LEFT);
						cellNumber = puzzle.clueNumbers[col][row];
					} else if (this.cursorCol == col && row == this.cursorRow) {
						g.drawImage(blueCell, xPos, yPos, Graphics.TOP | Graphics.LEFT);
						cellNumber = puzzle.playerNumbers[col][row];
					} else {
						g.drawImage(whiteCell, xPos, yPos, Graphics.TOP | Graphics.LEFT);
						cellNumber = puzzle.playerNumbers[col][row];
					}
					if (cellNumber != 0) {
						final int textWidth = digitFont.charWidth((char) (cellNumber + 48));
						// draw where player has placed or the clue
						digitFont.drawChar((char) (cellNumber + 48), g, xPos + ((cellWidth / 2) - (textWidth / 2))
								, yPos + ((cellHeight / 2) - (captionHeight / 2))
								);
					} else {
						// draw pencil marks
						final int noteHeight = noteFont.getHeight();
						final int noteWidth = noteFont.getMaxCharWidth();
						int spacing = 1;
						int verticalSpacing = 1;
						// On screens narrower than 128 pixels, negative spacing packs the five
						// marks more tightly so they fit in a small cell.
						if (this.width < 128) {
							spacing = -1;
							verticalSpacing = -2;
						}
						int noteX = xPos + (cellWidth / 2) - (noteWidth + spacing);
						int noteY = yPos + (cellHeight / 2) - (noteHeight + verticalSpacing / 2);
						// Loop through each of the 5 possible pencil marks
						for (int i = 0; i < 5; i++) {
							// Each slot stores either 0 or its own digit (slot i holds i + 1), so
							// a zero flag draws nothing.
							final char digit = (char) (48 + puzzle.notes[col][row][i]);
							final int h = PuzzleScreen.noteFont.charWidth(digit);
							if (digit != '0') {
								PuzzleScreen.noteFont.drawChar(digit, g, noteX - (h / 2), noteY);
							}
							if (i == 2) {
								// three on first line, two on second
								noteX = xPos + (cellWidth / 2) - ((noteWidth + spacing) / 2);
								noteY += noteHeight + verticalSpacing;
							} else {
								// move x along ready for next position
								noteX += noteWidth + spacing;
							}
						}
					}
					// Draw arrows in the gap between columns
					// (they are attached to cell on left), centred in the gap.
					char thisChar = 0;
					if (col != puzzle.width - 1) {
						// Gap codes are read row by row from flat strings; the left/right gaps use
						// a stride of height - 1, which matches width - 1 only because the grid is
						// square.
						thisChar = puzzle.evenRowCode.charAt((row * (puzzle.height - 1)) + col);
						if (thisChar != '.') {
							final int arrowX = xPos + cellWidth + ((gapX - futWidth) / 2);
							final int arrowY = yPos + ((cellHeight - futHeight) / 2);
							if (thisChar == '<') {
								g.drawImage(futLeft, arrowX, arrowY, Graphics.TOP | Graphics.LEFT);
							} else if (thisChar == '>') {
								g.drawImage(futRight, arrowX, arrowY, Graphics.TOP | Graphics.LEFT);
							} else if (thisChar == '^') {
								g.drawImage(futUp, arrowX, arrowY, Graphics.TOP | Graphics.LEFT);
							} else if (thisChar == 'V') {
								g.drawImage(futDown, arrowX, arrowY, Graphics.TOP | Graphics.LEFT);
							}
						}
					}
					if (row != puzzle.height - 1) {
						// Gaps below cells use a stride of height and are checked against a
						// lower-case 'v', while gaps between columns use an upper-case 'V'.
						thisChar = puzzle.oddRowCode.charAt((row * puzzle.height) + col);
						if (thisChar != '.') {
							// The down gap swaps the arrow image's width and height when centring,
							// so the image is treated as turned on its side.
							final int arrowX = xPos + ((cellWidth - futHeight) / 2);
							final int arrowY = yPos + cellHeight + ((gapY - futWidth) / 2);
							if (thisChar == '<') {
								g.drawImage(futLeft, arrowX, arrowY, Graphics.TOP | Graphics.LEFT);
							} else if (thisChar == '>') {
								g.drawImage(futRight, arrowX, arrowY, Graphics.TOP | Graphics.LEFT);
							} else if (thisChar == '^') {
								g.drawImage(futUp, arrowX, arrowY, Graphics.TOP | Graphics.LEFT);
							} else if (thisChar == 'v') {
								g.drawImage(futDown, arrowX, arrowY, Graphics.TOP | Graphics.LEFT);
							}
						}
					}
				}
			}
			// Draw the cursor last so drawn on top of any tiles
			final int cursorX = x + offsetX + (cursorCol * (cellWidth + gapX)) + cellWidth - 3;
			final int cursorY = y + offsetY + (cursorRow * (cellHeight + gapY)) + cellHeight - 3
					- penImage.getHeight();
			if (this.pencilMode) {
				g.drawImage(pencilImage, cursorX, cursorY, Graphics.TOP | Graphics.LEFT);
			} else {
				g.drawImage(penImage, cursorX, cursorY, Graphics.TOP | Graphics.LEFT);
			}
		}
		// Always repaint the puzzle title
		owner.setTitle(puzzle.name);
	}

	public final boolean handleKey(final int keyCode, final int gameAction) {
		int digit = -1;
		int keyCode2 = keyCode; // the fire key is treated as '0', so use
		// this var throughout
		boolean handled = false; // only true if the key actually did something
		// useful
		if (keyCode2 == Screen.FIRE_KEY) {
			keyCode2 = '0';
		}
		switch (keyCode2) {
		case '0':
			digit = 0;
			break;
		case '1':
			digit = 1;
			break;
		case '2':
			digit = 2;
			break;
		case '3':
			digit = 3;
			break;
		case '4':
			// Digits above the puzzle width are swallowed, so they count as handled but change
			// nothing. With 4 wide, 5 is ignored, and 6 to 9 are ignored always.
			if (puzzle.width > 3) {
				digit = 4;
			} else {
				handled = true;
			}
			break;
		case '5':
			if (puzzle.width > 4) {
				digit = 5;
			} else {
				handled = true;
			}
			break;
		case '6':
			handled = true;
			break;
		case '7':
			handled = true;
			break;
		case '8':
			handled = true;
			break;
		case '9':
			handled = true;
			break;
		}
		if (digit != -1) {
			// They pressed a valid number. So set the number of the currently
			// selected cell, and recalculate the puzzle.
			if (!this.puzzle.hasClue(this.cursorCol, this.cursorRow)) {
				// The state values 3 and 4 are set only here; any change in cell content sets 3,
				// and a full correct board sets 4.
				this.puzzle.playState = Puzzle.STATE_STARTED;
				if (this.pencilMode) {
					// 0 (i.e. FIRE key) clears all pencil markings
					if (digit == 0) {
						for (int i = 0; i < 5; i++) {
							puzzle.notes[cursorCol][cursorRow][i] = 0;
						}
					} else {
						final int noteIndex = digit - 1;
						// Toggle the flag if already set, else set flag
						if (puzzle.notes[cursorCol][cursorRow][noteIndex] == digit) {
							puzzle.notes[cursorCol][cursorRow][noteIndex] = 0;
						} else {
							puzzle.notes[cursorCol][cursorRow][noteIndex] = digit;
						}
					}
					// Pencil marks and a placed number are mutually exclusive for a cell; each
					// mode clears the other.
					puzzle.playerNumbers[cursorCol][cursorRow] = 0;
				} else {
					puzzle.playerNumbers[cursorCol][cursorRow] = digit;
					// Since setting a cell, clear pencil markings for it.
					for (int i = 0; i < 5; i++) {
						puzzle.notes[cursorCol][cursorRow][i] = 0;
					}
				}
				// Now check if the puzzle is completed correctly
				boolean completed = true;
				// Every non-clue cell must match the answer. The loop stops at the first mismatch,
				// so the check is cheap on most key presses.
				for (int col = 0; col < puzzle.width && completed; col++) {
					for (int row = 0; row < puzzle.height && completed; row++) {
						if (puzzle.clueNumbers[col][row] == 0
								&& puzzle.playerNumbers[col][row] != puzzle.answerNumbers[col][row]) {
							completed = false;
						}
					}
				}
				if (completed) {
					puzzle.playState = Puzzle.STATE_COMPLETED;
					this.owner.showStatus();
				}
			}
			handled = true;
		}
		if (!handled) {
			// They didn't select a number, so check if they are navigating the
			// cursor instead
			final int dir = gameAction;

			// Check if the cursor is near an edge where the screen may page,
			// before the cursor moves.
			final boolean wouldPage = (cursorRow <= puzzle.height - visibleRows)
					|| (cursorCol >= puzzle.width - visibleCols);
			// Move the current selected cell around the puzzle, wrapping at the edges.
			if (dir == Canvas.LEFT) {
				handled = true;
				// Java's % keeps the sign of the dividend, so moving left from column 0 gives -1,
				// which is then wrapped to width - 1.
				cursorCol = (cursorCol - 1) % puzzle.width;
				if (cursorCol < 0) {
					cursorCol += puzzle.width;
				}
			} else if (dir == Canvas.RIGHT) {
				cursorCol = (cursorCol + 1) % puzzle.width;
				handled = true;
			} else if (dir == Canvas.UP) {
				cursorRow = (cursorRow - 1) % puzzle.height;
				// Cyclical the % function returns negative if cursorRow==0 and
				// subtracted by 1.
				if (cursorRow < 0) {
					cursorRow += puzzle.height;
				}
				handled = true;
			} else if (dir == Canvas.DOWN) {
				cursorRow = (cursorRow + 1) % puzzle.height;
				handled = true;
			}

			if (wouldPage) {
				owner.refresh();
			}
		}
		if (handled) {
			setDirty(true);
		}
		return (handled);
	}

}
