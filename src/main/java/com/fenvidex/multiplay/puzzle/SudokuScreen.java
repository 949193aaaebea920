/*
 * Runs a Sudoku play session. The constructor builds a SudokuBoard in a square area of the layout
 * bar, shows an introductory notice on the game's or the puzzle's first play, and counts the play.
 * onAction opens the option list from the right soft key; it toggles pencil mode, reveals the
 * cursor cell or shows progress at once, and for exit, solve and reset it only shows a
 * confirmation and records pendingAction. onClose applies that record if the main screen dialog's
 * left option is checked, then clears it and marks the board dirty. The board calls showStatus
 * once every open cell is correct.
 */
package com.fenvidex.multiplay.puzzle;

import java.util.Vector;

import javax.microedition.midlet.MIDlet;

import com.fenvidex.multiplay.puzzle2.Puzzle;
import com.fenvidex.multiplay.puzzle2.PuzzleStore;
import com.fenvidex.multiplay.puzzle2.SudokuPuzzle;
import com.fenvidex.ui.ActionListener;

public final class SudokuScreen extends PopupCanvas implements ActionListener {

    private MIDlet midlet = null;
    /**
     * The action waiting on a confirmation dialog; 0 means none, and onClose always resets it to
     * 0.
     */
    private int pendingAction = 0;
    /**
     * Codes stored in pendingAction; onClose acts only on reset, solve and exit.
     */
    private int actionNone = 0;
    private int actionReset = 1;
    private int actionSolve = 2;
    private int actionExit = 3;
    private SudokuBoard board;
    private SudokuPuzzle puzzle;
    
    public SudokuScreen(MIDlet midlet, int screenWidth, int screenHeight, SudokuPuzzle puzzle, int gamePlays) {
        this.midlet = midlet;
        this.puzzle = puzzle;

        font = ScreenManager.fontTitle;
        // The left key shows label 72 while in pen mode and 71 in pencil mode; onAction swaps
        // them.
        setSoftKeys(new String[]{LocalizedStrings.getString(72)},
                new String[]{LocalizedStrings.getString(3)}, this);

        softKeysVisible = true;
        // The bar is sized before its width and height are read below.
        statusBar = ScreenManager.getLayoutBar();
        statusBar.setSize(screenWidth, screenHeight);
        board = new SudokuBoard(this, puzzle);
        // The board is square, so use the smaller side
        if (statusBar.width > statusBar.height) {
            // For a 176 by 200 layout, screenHeight becomes 176; computeLayout squares whatever
            // size it is given in any case.
            screenWidth = statusBar.height;
        } else {
            screenHeight = statusBar.width;
        }
        board.setWidth(screenWidth);
        board.setHeight(screenHeight);
        // Computing the layout here means the board's first paint does not reset the cursor.
        board.computeLayout();
        addWidget(board);
        setFocus(board);
        // The game's first play shows a fixed notice. Otherwise the puzzle's intro text is shown
        // only on its first play, and only when that text is not empty.
        if (gamePlays == 0) {
            ScreenManager.getInstance(midlet).showNotice(
                    LocalizedStrings.getString(39), true);
            ScreenManager.mainScreen.dialog.repaintNeeded = true;
        } else {
            if (puzzle.plays == 0 && puzzle.startText.length() != 0) {
                ScreenManager.getInstance(midlet).showNotice(puzzle.startText, true);
                ScreenManager.mainScreen.dialog.repaintNeeded = true;
            }
        }
        // Counted after the checks above, so the start text appears only while the puzzle's count
        // is 0.
        puzzle.plays++;
        PuzzleStore.sudokuPlays++;
        setTitle(puzzle.name);
    }

    /**
     * The right soft key opens the option list; other calls dispatch on the action code. The left
     * soft key test is reached only when the action matches none of 0, 73, 8, 75 or 74.
     */
    public final void onAction(final int action, final String details) {
        if (details.equals("RIGHTSOFTKEY")) {
            final Vector options = new Vector();
            options.addElement(ScreenManager.iconHelp);
            options.addElement(ScreenManager.iconLoad);
            options.addElement(ScreenManager.iconSound);
            options.addElement(ScreenManager.iconMusic);
            options.addElement(ScreenManager.iconExit);
            options.addElement(ScreenManager.iconSelected);
            options.addElement(ScreenManager.iconReset);
            options.addElement(ScreenManager.iconMenu);
            ScreenManager.getInstance(midlet).showList(options);
        } else {
            if (action == 0) {
                ScreenManager.goBack();
            } else if (action == 73) {
                ScreenManager.showMenu();
            } else if (action == 8) {
                ScreenManager.getInstance(midlet).showMessage(
                        LocalizedStrings.getString(10));
                // Exit happens only in onClose, after the user confirms.
                pendingAction = actionExit;
            } else if (action == 75) {
                ScreenManager.getInstance(midlet).showMessage(
                        LocalizedStrings.getString(49));
                pendingAction = actionSolve;
            } else if (action == 74) {
                // Reveal the answer for the cursor cell
                puzzle.playerGrid[board.cursorRow][board.cursorCol] = puzzle.solution[board.cursorRow][board.cursorCol];
                // Revealing one cell marks the puzzle as started, not completed, even if it fills
                // the board.
                puzzle.playState = Puzzle.STATE_STARTED;
                board.setDirty(true);
            } else if (details.equals("LEFTSOFTKEY")) {
                // Toggles pencil mode, relabels the left key, and marks the board so the marker
                // icon changes.
                if (!board.pencilMode) {
                    setLeftSoftKeys(new String[]{LocalizedStrings.getString(71)});
                    board.pencilMode = true;
                    board.setDirty(true);
                } else {
                    setLeftSoftKeys(new String[]{LocalizedStrings.getString(72)});
                    board.pencilMode = false;
                    board.setDirty(true);
                }
                repaintNeeded = true;
            } else if (action == 77) {
                ScreenManager.getInstance(midlet).showNotice(this.puzzle.describeProgress(), true);
            } else if (action == 76) {
                ScreenManager.getInstance(midlet).showMessage(
                        LocalizedStrings.getString(50));
                pendingAction = actionReset;
            } else if (action == 4) {
                // The help text joins string 40 with strings 52 to 55 and 51, with title string 27
                // and button string 2.
                ScreenManager.getInstance(midlet).showMessageBox(
                        LocalizedStrings.getString(40)
                        + LocalizedStrings.getString(52)
                        + LocalizedStrings.getString(53)
                        + LocalizedStrings.getString(54)
                        + LocalizedStrings.getString(51)
                        + LocalizedStrings.getString(55)
                        , LocalizedStrings.getString(27)
                        , LocalizedStrings.getString(2));
            }
        }
    }

    /**
     * Called when any popup closes. A pending action runs only if the user confirmed, and is
     * cleared afterwards either way.
     */
    public final void onClose() {
        // The confirmation is read from the main screen's dialog.
        if (ScreenManager.mainScreen.dialog.isLeftChecked()) {
            if(pendingAction == actionReset) {
                // Reset problem answer
                puzzle.playerGrid = new int[puzzle.rows][puzzle.cols];
                // Each cell gets nine note slots, one for each digit, matching the board's
                // slot-per-digit notes.
                puzzle.notes = new int[puzzle.rows][puzzle.cols][9];
                puzzle.playState = Puzzle.STATE_CLEARED;
            } else if(pendingAction == actionSolve) {
                // Fill in the solution for every non-given cell
                for(int row = 0; row < puzzle.playerGrid.length; row++) {
                    for(int col = 0; col < puzzle.playerGrid[row].length; col++) {
                        // Given cells are left as they are; only open cells receive the solution.
                        if(puzzle.givens[row][col] == 0) {
                            puzzle.playerGrid[row][col] = puzzle.solution[row][col];
                        }
                    }
                }
                puzzle.playState = Puzzle.STATE_COMPLETED;
            } else if(pendingAction == actionExit) {
                ScreenManager.exitGame();
            }
        }
        pendingAction = 0;
        // Marked dirty even when nothing was applied, so the board repaints after the popup
        // closes.
        board.setDirty(true);
    }

    public final void showStatus() {
        // SudokuBoard.handleKey calls this once every open cell matches the solution.
        ScreenManager.getInstance(midlet).showNotice(puzzle.getEndText(), true);
    }

}
