/*
 * Runs one play session of an ArrowPuzzle on a PuzzleScreen board inside a popup canvas. The
 * constructor sizes the board from the shared layout bar, shows an introductory notice on the
 * first play of the game type or of this puzzle, and counts the play in both the puzzle and
 * PuzzleStore.futoshikiPlays. onAction handles the soft keys and the option list: exit, solve and
 * reset only show a confirmation and record pendingAction, and onClose applies that record if the
 * dialog's left option is checked, then clears it. Cell reveals and pencil toggling act at once on
 * the board's cursor and the puzzle's [col][row] arrays.
 */
package com.fenvidex.multiplay.puzzle;

import java.util.Vector;

import javax.microedition.midlet.MIDlet;

import com.fenvidex.multiplay.puzzle2.ArrowPuzzle;
import com.fenvidex.multiplay.puzzle2.Puzzle;
import com.fenvidex.multiplay.puzzle2.PuzzleStore;
import com.fenvidex.ui.ActionListener;

/**
 * Futoshiki play screen that mirrors SudokuScreen around a PuzzleScreen board and an ArrowPuzzle.
 */
public final class KakuroScreen extends PopupCanvas implements ActionListener {
    private MIDlet midlet = null;
    /**
     * Holds the action waiting for confirmation between onAction and onClose; onClose always sets
     * it back to 0, so a later, unrelated dialog close cannot repeat it.
     */
    private int pendingAction = 0;
    /**
     * Codes stored in pendingAction; onClose acts only on reset, solve and exit.
     */
    private int actionNone = 0;
    private int actionReset = 1;
    private int actionSolve = 2;
    private int actionExit = 3;
    private PuzzleScreen board;
    private ArrowPuzzle puzzle;

    /**
     * gamePlays counts plays of the whole game type; when it is 0 the general introduction is
     * shown instead of the puzzle's own start text.
     */
    public KakuroScreen(final MIDlet midlet, int width, int height, final ArrowPuzzle puzzle, final int gamePlays) {
        this.puzzle = puzzle;
        this.midlet = midlet;
        // The board's position and size are read from this bar, so the bar is sized before the
        // board is placed.
        statusBar = ScreenManager.getLayoutBar();
        statusBar.setSize(width, height);
        // The left key starts with label 72, shown while pencil mode is off; onAction switches it
        // to 71 when pencil mode is on and back again.
        setSoftKeys(new String[]{LocalizedStrings.getString(72)}, new String[]{LocalizedStrings.getString(3)}, this);
        softKeysVisible = true;
        board = new PuzzleScreen(this, puzzle);
        board.setPosition(statusBar.x, statusBar.y + 3);
        board.setWidth(statusBar.width);
        // The board is given 3 pixels less height than the layout, to match the 3-pixel downward
        // shift in its position.
        board.setHeight(statusBar.height - 3);
        // Called only after position, width and height have been set.
        board.layoutBoard();
        addWidget(board);
        setFocus(board);
        if (gamePlays == 0) {
            // The notice puts the puzzle width between strings 41 and 80.
            ScreenManager.getInstance(midlet).showNotice(LocalizedStrings.getString(41) + puzzle.width + LocalizedStrings.getString(80), true);
            ScreenManager.mainScreen.dialog.repaintNeeded = true;
        } else if (puzzle.plays == 0 && puzzle.startText.length() != 0) {
            ScreenManager.getInstance(midlet).showNotice(puzzle.startText, true);
            ScreenManager.mainScreen.dialog.repaintNeeded = true;
        }
        // Incremented after the checks above, so the puzzle's start text appears only while its
        // count is still 0.
        puzzle.plays++;
        PuzzleStore.futoshikiPlays++;
        setTitle(puzzle.name);
    }

    /**
     * A right soft key press opens the option list; any other call is dispatched on the selection
     * code. The left soft key test comes after the selection codes, so it is reached only when the
     * selection matches none of 0, 73, 8, 75, 76, 4 or 74.
     */
    public final void onAction(final int selection, final String soft) {
        if (soft.equals("RIGHTSOFTKEY")) {
            // The list holds eight icons in this fixed order.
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
            if (selection == 0) {
                ScreenManager.getInstance(midlet).goBack();
            } else if (selection == 73) {
                ScreenManager.getInstance(midlet).showMenu();
            } else if (selection == 8) {
                // Exit is not done here; the confirmation is shown and onClose performs it only if
                // confirmed.
                ScreenManager.getInstance(midlet).showMessage(LocalizedStrings.getString(10));
                pendingAction = actionExit;
            } else if (selection == 75) {
                ScreenManager.getInstance(midlet).showMessage(LocalizedStrings.getString(49));
                pendingAction = actionSolve;
            } else if (selection == 76) {
                ScreenManager.getInstance(midlet).showMessage(LocalizedStrings.getString(50));
                pendingAction = actionReset;
            } else if (selection == 4) {
                // The help text places the puzzle width after string 42, with title string 28 and
                // button string 2.
                ScreenManager.getInstance(midlet).showMessageBox(LocalizedStrings.getString(42) + puzzle.width + LocalizedStrings.getString(43) + LocalizedStrings.getString(52) + LocalizedStrings.getString(53) + LocalizedStrings.getString(54) + LocalizedStrings.getString(51) + LocalizedStrings.getString(55), LocalizedStrings.getString(28), LocalizedStrings.getString(2));
            } else if (selection == 74) {
                // Reveal the answer for the cursor cell
                // Futoshiki arrays are indexed [col][row], which is the reverse of Sudoku entries.
                puzzle.playerNumbers[board.cursorCol][board.cursorRow] = puzzle.answerNumbers[board.cursorCol][board.cursorRow];
                // Revealing one cell marks the puzzle as started; no completion check runs here,
                // even if this fills the last cell.
                puzzle.playState = Puzzle.STATE_STARTED;
                board.setDirty(true);
            } else if (soft.equals("LEFTSOFTKEY")) {
                // Toggles pencil mode and relabels the left key to match.
                if (board.pencilMode) {
                    board.pencilMode = false;
                    setLeftSoftKeys(new String[]{LocalizedStrings.getString(72)});
                } else {
                    board.pencilMode = true;
                    setLeftSoftKeys(new String[]{LocalizedStrings.getString(71)});
                }
                repaintNeeded = true;
            } else if (selection == 77) {
                // The progress text comes from the puzzle itself.
                ScreenManager.getInstance(midlet).showNotice(puzzle.describeProgress(), true);
            }
        }
    }

    /**
     * Runs whenever a popup closes; a pending action is applied only when the left option was
     * checked.
     */
    public final void onClose() {
        // Confirmation is read from the dialog of the canvas showing this screen.
        if (canvas.dialog.isLeftChecked()) {
            if (pendingAction == actionReset) {
                // The new arrays are sized width by height, matching the [col][row] indexing used
                // by the reveal above.
                puzzle.playerNumbers = new int[puzzle.width][puzzle.height];
                // Each Futoshiki cell keeps 5 note slots, against 9 for Sudoku.
                puzzle.notes = new int[puzzle.width][puzzle.height][5];
                puzzle.playState = Puzzle.STATE_CLEARED;
            } else if (pendingAction == actionSolve) {
                // Copies the answer into every cell, making no distinction for given cells.
                for (int i = 0; i < puzzle.playerNumbers.length; ++i) {
                    for (int j = 0; j < puzzle.playerNumbers[i].length; ++j) {
                        puzzle.playerNumbers[i][j] = puzzle.answerNumbers[i][j];
                    }
                }
                puzzle.playState = Puzzle.STATE_COMPLETED;
            } else if (pendingAction == actionExit) {
                ScreenManager.exitGame();
            }
        }
        pendingAction = 0;
        // The board is marked dirty even when nothing was applied, so it repaints once the popup
        // is gone.
        board.setDirty(true);
    }

    public final void showStatus() {
        ScreenManager.getInstance(midlet).showNotice(puzzle.getEndText(), true);
    }
}
