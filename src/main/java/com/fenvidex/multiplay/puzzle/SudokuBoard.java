/*
 * Draws a 9 by 9 Sudoku board and turns key presses into edits of the puzzle's player grid and
 * pencil notes. computeLayout derives a square cell size and centring margins from the widget's
 * pixel size, and paint runs it itself if it has not yet run. paint redraws the cells, grid lines,
 * box borders, corner images, digits, notes and the pen or pencil marker, but only while the
 * widget is dirty. handleKey writes a digit or note at the cursor and checks for completion,
 * asking the owning SudokuScreen to show its end notice, or else moves the cursor with
 * wrap-around; either way it marks the board dirty. The 2-pixel box gaps come from fixed
 * thresholds at rows and columns 3 and 6, so the drawing follows the nine-cell layout.
 */
package com.fenvidex.multiplay.puzzle;

import com.fenvidex.multiplay.midlet.MultiplayMidlet;
import com.fenvidex.multiplay.puzzle2.Puzzle;
import com.fenvidex.multiplay.puzzle2.SudokuPuzzle;
import com.fenvidex.ui.BitmapFont;
import com.fenvidex.ui.Drawing;
import com.fenvidex.ui.ImageLoader;
import com.fenvidex.ui.Screen;
import com.fenvidex.ui.Widget;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SudokuBoard extends Widget {

    /** Number of rows on the board */
    private int rowCount;
    /** Number of columns on the board */
    private int columnCount;
    /** Number of empty pixels left on left hand side */
    private int marginX;
    /** Number of empty pixels at top */
    private int marginY;
    /** Width of cells */
    private int cellWidth;
    /** Height of cells */
    private int cellHeight;
    /** Current cursor row */
    public int cursorRow = 0;
    /** Current cursor col */
    public int cursorCol = 0;
    /** Cell size used to place the pen and pencil icons */
    private int cellSize;
    /**
     * Icons drawn at the cursor; pencilMode chooses which one.
     */
    private Image penImage = null;
    private Image pencilImage = null;
    private SudokuPuzzle puzzle = null;
    /**
     * When true, digit keys toggle pencil notes instead of writing the cell; SudokuScreen flips it
     * from the left soft key.
     */
    public boolean pencilMode = false;
    /**
     * Set by computeLayout; while it is false, paint runs the layout itself and moves the cursor
     * to the top-left cell.
     */
    private boolean layoutDone = false;
    /** Font used for numbers on board */
    public static BitmapFont numberFont;
    /** Font used for pencil number on board */
    public static BitmapFont noteFont;
    /** Font used for given numbers on board */
    public static BitmapFont givenFont;
    /**
     * Cell background tiles, built on the first dirty paint at the cell size then in effect and
     * reused afterwards.
     */
    private Image filledCellImage;
    private Image emptyCellImage;
    private Image cursorCellImage;
    /**
     * Owning screen, used for the title, full refreshes and the completion notice.
     */
    private SudokuScreen screen = null;
    /**
     * Number of cells the pen icon spans in each direction; set by computeLayout and used by
     * handleKey to decide on a full screen refresh.
     */
    private int penCellWidth;
    private int penCellHeight;

    /**
     * Constructor.
     * @param manager the parent screen.
     * @param puzzle the actual puzzle details to be shown.
     */
    public SudokuBoard(SudokuScreen manager, SudokuPuzzle puzzle) {

        this.screen = manager;
        this.puzzle = puzzle;
        // Width and height start as the column and row counts; SudokuScreen replaces them with
        // pixel sizes before calling computeLayout.
        width = this.puzzle.cols;
        height = this.puzzle.rows;
        rowCount = this.puzzle.rows;
        columnCount = this.puzzle.cols;
        // computeLayout reads penImage's size, so the icon is loaded here, before any layout.
        penImage = ImageLoader.getCachedImage("/pen.png");
        pencilImage = ImageLoader.getCachedImage("/pencil.png");
    }

    /** 
     * Must recompute layout if screen size changes.
     */
    public final void computeLayout() {
        // Compute a suitable cell size given the available space and the desired number of
        // cells. This is the size for each cell in 'screen pixels'.

        // First ensure that the width and height is constrained either by the screen height
        // or screen width.
        marginX = 0;
        marginY = 0;
        // Shrinking the larger side makes the area square; for example, 176 by 208 becomes 176 by
        // 176.
        if (width > height) {
            width = height;
        } else {
            height = width;
        }
        // Leave some pixels around the edge; if it's a small screen, we leave less space.
        if(height <= 122) {
            // A 120-pixel square gives (120 - 2) / 9 = 13 pixels per cell, while 176 gives (176 -
            // 6) / 9 = 18 in the other branch.
            cellWidth = (width - 2) / columnCount;
            cellHeight = (height - 2) / columnCount;
        } else {
            cellWidth = (width - 6) / columnCount;
            cellHeight = (height - 6) / columnCount;
        }
        // The smaller of the two is kept, so cells are square.
        if (cellWidth < cellHeight) {
            cellHeight = cellWidth;
        } else {
            cellWidth = cellHeight;
        }
        // The extra 4 pixels are the two 2-pixel box gaps. With width = 176 and 18-pixel cells,
        // marginX = (176 - 166) / 2 = 5.
        marginX = (width - (cellWidth * rowCount + 4)) / 2;
        // The vertical margin is worked out the same way as marginX.
        marginY = (height - (cellHeight * columnCount + 4)) / 2;
        cellSize = cellWidth;
        // Work out how many grid squares are taken to draw the pen and pencil icons.
        penCellWidth = (penImage.getWidth() / cellSize) + 1;
        penCellHeight = (penImage.getHeight() / cellSize) + 1;
        layoutDone = true;
    }

    /**
     * Draw the board.
     * @param g the offscreen graphics context
     */
    public final void paint(Graphics g) {
        // Layout is computed here if the screen never called computeLayout, and the cursor is
        // reset with it.
        if(!layoutDone) {
            computeLayout();
            cursorRow = 0;
            cursorCol = 0;
        }
        // Nothing is drawn unless the board was marked dirty, but the title below is still pushed
        // on every call.
        if(needsRepaint()) {
            setDirty(false);
            int horizontalPos = 0;
            int verticalPos = 0;
            
            // The tiles are created at the current cellWidth and cellHeight, so they need the
            // layout above.
            if(filledCellImage == null) {
                filledCellImage = Drawing.createTiledImage(cellWidth, cellHeight, 
                        MultiplayMidlet.store.yellowCellImage, -1);
            }
            if(emptyCellImage == null) {
                emptyCellImage = Drawing.createTiledImage(cellWidth, cellHeight, 
                        MultiplayMidlet.store.whiteImage, -1);
            }
            if(cursorCellImage == null) {
                cursorCellImage = Drawing.createTiledImage(cellWidth,
                        cellHeight, MultiplayMidlet.store.blueCellImage, -1);
            }

            int fillOffset = 0;
            int borderOffset = 0;
            // First pass, cell backgrounds. Each box boundary pushes later cells 2 pixels further,
            // so rows 3 to 5 shift by 2 and rows 6 to 8 by 4; fillOffset is the vertical shift and
            // borderOffset the horizontal one. With 18-pixel cells, row 4 starts at marginY + y +
            // 2 + 72.
            for (int row = 0; row < rowCount; row++) {
                for (int col = 0; col < columnCount; col++) {
                    fillOffset = 0;
                    borderOffset = 0;
                    if (row > 5) {
                        fillOffset = 4;
                    } else if (row > 2) {
                        fillOffset = 2;
                    }
                    if (col > 5) {
                        borderOffset = 4;
                    } else if (col > 2) {
                        borderOffset = 2;
                    }
                    // Given cells always use the filled tile; the cursor tile is drawn only on
                    // cells that are not given.
                    if (puzzle.givens[row][col] != 0) {
                        g.drawImage(filledCellImage, borderOffset + marginX + x
                                + (col * cellWidth), fillOffset + marginY
                                + y + (row * cellHeight), Graphics.LEFT
                                | Graphics.TOP); // TOP Left
                    } else {
                        // The current cell is not given
                        if ((cursorCol == col) && (cursorRow == row)) {
                            // and is the cursor cell
                            g.drawImage(cursorCellImage, borderOffset + marginX
                                    + x + (col * cellWidth), fillOffset
                                    + marginY + y + (row * cellHeight),
                                    Graphics.LEFT | Graphics.TOP); // TOP Left
                        } else {
                            g.drawImage(emptyCellImage, borderOffset + marginX
                                    + x + (col * cellWidth), fillOffset
                                    + marginY + y + (row * cellHeight),
                                    Graphics.LEFT | Graphics.TOP); // TOP Left
                        }
                    }
                }
            }
            // Grey grid lines. This loop index steps down the rows to draw horizontal lines, and
            // at indexes 3 and 6 it also draws a line at the top of the 2-pixel box gap.
            g.setColor(138,138,138);
            fillOffset = 0;
            int lb2 = -1;
            int lb1 = -1;
            // With 18-pixel cells, index 3 has fillOffset 2, so the gap line is at offset 54, the
            // normal line at 56, and lb1 records 55, the pixel row between them.
            for(int col = 0;col <= rowCount; col++) {
                if(col > 5) {
                    fillOffset = 4;
                } else if(col > 2) {
                    fillOffset = 2;
                }
                if(col == 3 || col == 6) {
                    g.drawLine(marginX + x,(marginY + y) + ((fillOffset - 2) + col * cellHeight),x + (marginX + (columnCount * cellWidth)) + 4,(marginY + y) + ((fillOffset - 2) + col * cellHeight));
                    // Store the points to redraw later so it's above the fill
                    if(lb1 == -1) {
                        lb1 = (marginY + y) + ((fillOffset - 2) + col * cellHeight) + 1;
                    } else {
                        lb2 = (marginY + y) + ((fillOffset - 2) + col * cellHeight) + 1;
                    }
                }
                // Each line spans the full board width plus the 4 gap pixels.
                g.drawLine(marginX + x,(marginY + y) + (fillOffset+ col * cellHeight),(marginX + x) + ((columnCount * cellWidth) + 4),(marginY + y) + (fillOffset+ col * cellHeight));
            }
            int vertLb1 = -1;
            int vertLb2 = -1;
            fillOffset = 0;
            // The same scheme for vertical lines, with vertLb1 and vertLb2 recording the middle
            // column of each gap.
            for(int row = 0;row <= columnCount; row++) {
                if(row > 5) {
                    fillOffset = 4;
                } else if(row > 2) {
                    fillOffset = 2;
                }
                if(row == 3 || row == 6) {
                    g.drawLine((marginX + x) + ((fillOffset - 2) + row * cellWidth),(marginY + y),(marginX + x) + ((fillOffset - 2) + row * cellWidth),(marginY + y) + ((rowCount * cellHeight) + 4));
                    if(vertLb1 == -1) {
                        vertLb1 = (marginX + x) + ((fillOffset - 2) + row * cellWidth) + 1;
                    } else {
                        vertLb2 = (marginX + x) + ((fillOffset - 2) + row * cellWidth) + 1;
                    }
                }
                g.drawLine((marginX + x) + (fillOffset + row * cellWidth),(marginY + y),(marginX + x) + (fillOffset + row * cellWidth),(marginY + y) + ((rowCount * cellHeight) + 4));
            }
            // The recorded gap centres are redrawn in the border colour after the grey grid, so
            // each box boundary shows a coloured middle line.
            g.setColor(MultiplayMidlet.store.borderColor);
            g.drawLine((marginX + x) + horizontalPos,lb1,((marginX + x) + horizontalPos) + ((columnCount * cellWidth) + 4),lb1);
            g.drawLine((marginX + x) + horizontalPos,lb2,(marginX + x) + ((columnCount * cellWidth) + 4),lb2);
            g.drawLine(vertLb1,(marginY + y),vertLb1, (marginY + y) +(rowCount * cellHeight));
            g.drawLine(vertLb2,(marginY + y),vertLb2, (marginY + y) + (rowCount * cellHeight));

            // One corner decoration per 3 by 3 box; box origins lie at 0, 3 cells + 2 and 6 cells
            // + 4 in each direction. horizontalPos and verticalPos are still 0 here.
            Drawing.drawCorners(g, (marginX + x) + horizontalPos, (marginY + y) + verticalPos, cellWidth * 3, cellHeight * 3, "/sudokuCorner.png");
            Drawing.drawCorners(g, ((marginX + x) + horizontalPos) + ((cellWidth * 3) + 2), (marginY + y) + verticalPos, cellWidth * 3, cellHeight * 3, "/sudokuCorner.png");
            Drawing.drawCorners(g, ((marginX + x) + horizontalPos) + ((cellWidth * 6) + 4), (marginY + y) + verticalPos, cellWidth * 3, cellHeight * 3, "/sudokuCorner.png");
            Drawing.drawCorners(g, ((marginX + x) + horizontalPos), ((marginY + y) + verticalPos) + ((cellHeight * 3) + 2), cellWidth * 3, cellHeight * 3, "/sudokuCorner.png");
            Drawing.drawCorners(g, ((marginX + x) + horizontalPos) + ((cellWidth * 3) + 2), ((marginY + y) + verticalPos) + ((cellHeight * 3) + 2), cellWidth * 3, cellHeight * 3, "/sudokuCorner.png");
            Drawing.drawCorners(g, ((marginX + x) + horizontalPos) + ((cellWidth * 6) + 4), ((marginY + y) + verticalPos) + ((cellHeight * 3) + 2), cellWidth * 3, cellHeight * 3, "/sudokuCorner.png");
            Drawing.drawCorners(g, ((marginX + x) + horizontalPos), ((marginY + y) + verticalPos) + ((cellHeight * 6) + 4), cellWidth * 3, cellHeight * 3, "/sudokuCorner.png");
            Drawing.drawCorners(g, ((marginX + x) + horizontalPos) + ((cellWidth * 3) + 2), ((marginY + y) + verticalPos) + ((cellHeight * 6) + 4), cellWidth * 3, cellHeight * 3, "/sudokuCorner.png");
            Drawing.drawCorners(g, ((marginX + x) + horizontalPos) + ((cellWidth * 6) + 4), ((marginY + y) + verticalPos) + ((cellHeight * 6) + 4), cellWidth * 3, cellHeight * 3, "/sudokuCorner.png");

            // Vertical centring uses numberFont's height for all digits.
            int textOffsetY = (cellHeight - numberFont.getHeight()) / 2;
            char digit;
            int digitWidth;
            int textOffsetX;
            // Second pass, text: a given digit, else the player's digit, else any pencil notes.
            for (int row = 0; row < rowCount; row++) {
                for (int col = 0; col < columnCount; col++) {
                    fillOffset = 0;
                    borderOffset = 0;
                    if (row > 5) {
                        fillOffset = 4;
                    } else if (row > 2) {
                        fillOffset = 2;
                    }
                    if (col > 5) {
                        borderOffset = 4;
                    } else if (col > 2) {
                        borderOffset = 2;
                    }
                    if (puzzle.givens[row][col] != 0) {
                        // Adding 48 turns a value from 1 to 9 into the character '1' to '9'.
                        digit = ((char) (puzzle.givens[row][col] + 48));
                        // Horizontal centring measures the character with ScreenManager.fontLabel.
                        textOffsetX = (cellWidth - ScreenManager.fontLabel.charWidth(digit)) / 2;
                        givenFont.drawChar(digit, g, (borderOffset + marginX + x + textOffsetX + (col * cellWidth)) + 1, marginY + y + textOffsetY + fillOffset + (row * cellHeight));
                    } else {
                        if (puzzle.playerGrid[row][col] != 0) {
                            digit = ((char) (puzzle.playerGrid[row][col] + 48));
                            textOffsetX = (cellWidth - ScreenManager.fontLabel.charWidth(digit)) / 2;
                            numberFont.drawChar(digit, g, (borderOffset + marginX + x + textOffsetX + (col * cellWidth)) + 1, marginY + y + textOffsetY + fillOffset + (row * cellHeight));
                        } else {
                            if (puzzle.notes[row][col] != null) {

                                int noteHeight = noteFont.getHeight();
                                // Note slot k holds digit k + 1 and sits in row k / 3 and column k
                                // % 3 of a 3 by 3 grid. The first slot is centred a fifth of the
                                // cell in from the top-left corner, and each step adds a third of
                                // the cell.
                                int noteX = borderOffset + marginX + x + (col * cellWidth) + (cellWidth / 5);
                                int noteY = fillOffset + marginY + y + (row * cellHeight) + (cellHeight / 5);
                                // Pencil notes are laid out as a 3x3 grid inside the cell
                                int noteRow = 0;
                                while (noteRow < 3) {
                                    int noteCol = 0;
                                    while (true) {
                                        if (noteCol >= 3) {
                                            break;
                                        }
                                        // Notes are read as notes[col][row], the order handleKey
                                        // writes them in; an empty slot holds 0, which becomes '0'
                                        // and is skipped below.
                                        digit = (char) (puzzle.notes[col][row][(noteRow * 3) + noteCol] + 48);
                                        digitWidth = noteFont.charWidth(digit);
                                        if (digit != 48) {
                                            noteFont.drawChar(digit, g, noteX - (digitWidth / 2) + (noteCol * cellWidth / 3), noteY - (noteHeight / 2) + (noteRow * cellHeight / 3));
                                        }
                                        ++noteCol;
                                    }
                                    ++noteRow;
                                }
                            }
                        }
                    }
                }
            }
            // For the marker, fillOffset is the horizontal box shift from cursorCol and
            // horizontalPos the vertical one from cursorRow.
            fillOffset = 0;
            horizontalPos = 0;
            if(cursorCol > 5) {
                fillOffset = 4;
            } else if(cursorCol > 2) {
                fillOffset = 2;
            }
            if(cursorRow > 5) {
                horizontalPos = 4;
            } else if(cursorRow > 2) {
                horizontalPos = 2;
            }

            // Anchor 24 is Graphics.RIGHT | Graphics.TOP, so the x passed is the icon's right
            // edge. Adding the icon width puts its left edge 4 pixels inside the cursor cell's
            // right edge, and the y puts its bottom on the cell's bottom edge.
            if(pencilMode) {
                g.drawImage(pencilImage, (((cursorCol * cellWidth) + marginX + x + pencilImage.getWidth()) + (cellSize - 4)) + fillOffset, ((cursorRow * cellHeight) + marginY + y - pencilImage.getHeight()) + cellHeight + horizontalPos, 24);
            } else {
                g.drawImage(penImage, (((cursorCol * cellWidth) + marginX + x + penImage.getWidth()) + (cellSize - 4)) + fillOffset, ((cursorRow * cellHeight) + marginY + y - penImage.getHeight()) + cellHeight + horizontalPos, 24);
            }
        }

        // The title is refreshed even when the board is clean.
        screen.setTitle(puzzle.name);
    }

    /**
     * Handle keypress.
     * @param keyCode the keycode passed in
     * @param gameAction a more platform independent representation of the key that was pressed
     * @return true if the keypress was applicable or something changed, false otherwise
     */
    public final boolean handleKey(int keyCode, int gameAction) {
        boolean handled = false;
        // The clear key acts like '0', which empties the cell or its notes.
        if (keyCode == Screen.clearKey) {
            keyCode = '0';
        }
        int keyValue = -1;
        switch (keyCode) {
        case '0':
            keyValue = 0;
            break;
        case '1':
            keyValue = 1;
            break;
        case '2':
            keyValue = 2;
            break;
        case '3':
            keyValue = 3;
            break;
        case '4':
            keyValue = 4;
            break;
        case '5':
            keyValue = 5;
            break;
        case '6':
            keyValue = 6;
            break;
        case '7':
            keyValue = 7;
            break;
        case '8':
            keyValue = 8;
            break;
        case '9':
            keyValue = 9;
            break;
        default:
            keyValue = -1;
        }
        // Was the keypress 0-9?
        if (keyValue != -1) {
            handled = true;

            // If the current cell has been given, then just discard. Do not
            // allow board to be changed.
            if (puzzle.givens[cursorRow][cursorCol] != 0) {
                // Do nothing;
            } else {
                // Allow user to make a partial solution.
                puzzle.playState = Puzzle.STATE_STARTED;
                // Entering a number in pen mode clears existing numbers
                // pencilled in.
                if (pencilMode) {
                    // In pencil mode, 0 wipes all nine notes and a digit d toggles slot d - 1
                    // between d and 0; pressing 3 twice leaves slot 2 at 0.
                    if (keyValue == 0) {
                        for (int number = 0; number < 9; number++) {
                            puzzle.notes[cursorCol][cursorRow][number] = 0;
                        }
                    } else {
                        if (puzzle.notes[cursorCol][cursorRow][keyValue - 1] == keyValue) {
                            puzzle.notes[cursorCol][cursorRow][keyValue - 1] = 0;
                        } else {
                            puzzle.notes[cursorCol][cursorRow][keyValue - 1] = keyValue;
                        }
                    }
                    // A pencil entry also removes any pen digit from the cell.
                    puzzle.playerGrid[cursorRow][cursorCol] = 0;
                } else {
                    // A pen digit, including 0, replaces the cell and wipes its notes.
                    puzzle.playerGrid[cursorRow][cursorCol] = keyValue;
                    for (int number = 0; number < 9; number++) {
                        puzzle.notes[cursorCol][cursorRow][number] = 0;
                    }
                }
                // The puzzle is solved when every non-given cell holds the right number.
                int correct = 0;
                // With 30 clues, 81 - 30 = 51 open cells must match the solution; every open cell
                // is rechecked after each edit.
                int toFill = puzzle.rows * puzzle.cols - puzzle.countClues();
                for (int row = 0; row < puzzle.rows; row++) {
                    for (int col = 0; col < puzzle.cols; col++) {
                        if (puzzle.givens[row][col] == 0 && puzzle.playerGrid[row][col] == puzzle.solution[row][col]) {
                            correct++;
                        }
                    }
                }
                if (correct == toFill) {
                    puzzle.playState = Puzzle.STATE_COMPLETED;
                    screen.showStatus();
                }
            }
        }
        // Non-digit keys: the arrows move the cursor. A digit pressed on a given cell was already
        // consumed above and does not move it.
        if (!handled) {
            // If the key was not 0-9, then check if it was an arrow key.
            boolean doRepaint;
            // Worked out from the cursor's position before it moves; when true, the whole screen
            // is refreshed, not just the board.
            doRepaint = (cursorRow <= (rowCount - penCellHeight))
                    || (cursorCol >= (columnCount - penCellWidth));
            if (gameAction == Canvas.LEFT) {
                // Java's % keeps the sign, so stepping left from column 0 gives -1, which is
                // corrected to 8 on nine columns.
                cursorCol = (cursorCol - 1) % columnCount;
                if (cursorCol < 0) {
                    cursorCol = cursorCol + columnCount;
                }
                handled = true;
            } else if (gameAction == Canvas.RIGHT) {
                // From column 8, (8 + 1) % 9 wraps to 0.
                cursorCol = (cursorCol + 1) % columnCount;
                handled = true;
            } else if (gameAction == Canvas.UP) {
                cursorRow = (cursorRow - 1) % rowCount;
                if (cursorRow < 0) {
                    cursorRow = cursorRow + rowCount;
                }
                handled = true;
            } else if (gameAction == Canvas.DOWN) {
                cursorRow = (cursorRow + 1) % rowCount;
                handled = true;
            }
            if (doRepaint) {
                screen.refresh();
            }
        }
        if(handled) {
            // Repaint the board (outer repaint done by canvas)
            setDirty(true);
        }
        // Unrecognised keys return false so the caller can handle them.
        return handled;
    }
}
