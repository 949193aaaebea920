/*
 * Plays a puzzle on a PuzzleScreen3 board sized from the layout bar. The left soft key toggles
 * pencil mode, and the right soft key opens a list of option icons. Exit, solve and reset only
 * show a message and record the choice in pendingAction; onClose carries it out when the dialog's
 * left option is checked. Revealing a cell, help, progress and the other message boxes act at
 * once. The constructor may show an opening notice and increments both the puzzle's play count and
 * the global count.
 */
package com.fenvidex.multiplay.puzzle;

import com.fenvidex.multiplay.puzzle2.HashiPuzzle;
import com.fenvidex.multiplay.puzzle2.PuzzleStore;
import com.fenvidex.ui.ActionListener;

import java.util.Vector;

import javax.microedition.midlet.MIDlet;

/**
 * Kakuro play screen for a HashiPuzzle, showing a PuzzleScreen3 board and running confirmed menu
 * actions in onClose.
 */
public final class SessionScreen extends PopupCanvas implements ActionListener
	{
	private HashiPuzzle puzzle;
	private PuzzleScreen3 board;
	private MIDlet midlet; 
	/**
	 * Holds 0, resetAction, solveAction or exitAction; onClose compares it against those codes, so
	 * the codes only need to differ from each other.
	 */
	private int pendingAction;		
	private int noAction;
	private int resetAction;
	private int solveAction;
	private int exitAction;
	
	public SessionScreen(MIDlet midlet, int screenWidth, int screenHeight, HashiPuzzle puzzle, int gamePlays)
		{
		pendingAction = 0;	
		noAction = 0;	
		resetAction = 1;
		solveAction = 2;
		exitAction = 3;
		this.puzzle = puzzle;
		this.midlet = midlet;		
		statusBar = ScreenManager.getLayoutBar();
		statusBar.setPosition(screenWidth, screenHeight);
		setSoftKeys(new String[]{LocalizedStrings.getString(72)}, new String[]
			{ LocalizedStrings.getString(3) }, this);
		scrollable = true;
		// The board is sized and its offset and cell height are set before layout, which needs
		// those values.
		board = new PuzzleScreen3(this, puzzle);		
		board.setSize(statusBar.width, statusBar.height);
		board.setOffsetX(statusBar.contentWidth);
		board.setCellHeight(statusBar.rowHeight);
		board.layout();		
		addWidget(board);
		setFocus(board);
		// The game's first play always gets the fixed notice; later ones show the start text only on
		// the puzzle's first play and only when it is non-empty.
		if (gamePlays == 0)
			{
			ScreenManager.getInstance(midlet).showNotice(LocalizedStrings.getString(44), true);
			// Marking the main dialog for repaint makes the notice appear over the new screen.
			ScreenManager.mainScreen.dialog.repaintNeeded = true;
			}
		else
			{
			if (puzzle.plays == 0 && puzzle.startText.length() != 0)
				{
				ScreenManager.getInstance(midlet).showNotice(puzzle.startText, true);
				ScreenManager.mainScreen.dialog.repaintNeeded = true;
				}
			}
		// The count is raised only after the check, so the start text shows on the puzzle's first
		// play only.
		puzzle.plays++;
		PuzzleStore.kakuroPlays++;
		addHeader(puzzle.name);
		removeWidget(getHeader());
		}
	
	public void onAction(int action, String name)
	{
		if (name.equals("RIGHTSOFTKEY"))
		{
			Vector options = new Vector();
			options.addElement(ScreenManager.iconHelp);
			options.addElement(ScreenManager.iconLoad);
			options.addElement(ScreenManager.iconSound);
			options.addElement(ScreenManager.iconMusic);
			options.addElement(ScreenManager.iconSave);
			options.addElement(ScreenManager.iconExit);
			options.addElement(ScreenManager.iconSelected);
			options.addElement(ScreenManager.iconReset);
			options.addElement(ScreenManager.iconMenu);
			ScreenManager.getInstance(midlet).showList(options);
		}
		else
			{
			if (action == 0)
				{
	 			ScreenManager.goBack();
				}
			else if (action == 73)
				{
				ScreenManager.showMenu();
				}
			else if (action == 8)
				{
				ScreenManager.getInstance(midlet).showMessage(LocalizedStrings.getString(10));
				pendingAction = exitAction;
				}
			else if (action == 75)
				{
				ScreenManager.getInstance(midlet).showMessage(LocalizedStrings.getString(49));
				pendingAction = solveAction;
				}
			else if (action == 76)
				{
				ScreenManager.getInstance(midlet).showMessage(LocalizedStrings.getString(50));
				pendingAction = resetAction;
				}
			else
				{
				if (action == 70)
					ScreenManager.getInstance(midlet).showMessageBox(LocalizedStrings.getString(46), LocalizedStrings.getString(29), LocalizedStrings.getString(69));
				else if (action == 4)
					ScreenManager.getInstance(midlet).showMessageBox(LocalizedStrings.getString(45)+LocalizedStrings.getString(52)+LocalizedStrings.getString(53)+LocalizedStrings.getString(54)+LocalizedStrings.getString(51)+LocalizedStrings.getString(55), LocalizedStrings.getString(29), LocalizedStrings.getString(2));
				else if (action == 74)
					{
					// Reveals the cell under the board's cursor, then marks the board dirty so the
					// change is drawn.
					puzzle.revealCell(board.cursorCol, board.cursorRow);
					board.setDirty(true);
					}
				else if (name.equals("LEFTSOFTKEY"))
					{					
					// String 72 labels the key while pencil mode is off, matching the constructor,
					// and string 71 while it is on.
					if (board.pencilMode)
						{
						board.pencilMode = false;
						setLeftSoftKeys(new String[]{LocalizedStrings.getString(72)});
						}
					else
						{
						board.pencilMode = true;
						setLeftSoftKeys(new String[]{LocalizedStrings.getString(71)});
						}
					repaintNeeded = true;
					}
				else if (action == 77)
					{
					// The notice shows the text built by describeProgress.
					ScreenManager.getInstance(midlet).showNotice(puzzle.describeProgress(), true);
					}					
				}
			}
	}
	
	/**
	 * pendingAction is cleared on every close, so a declined dialog leaves nothing for the next
	 * one.
	 */
	public void onClose()
		{
		// Only a checked left option runs the recorded action.
		if (ScreenManager.mainScreen.dialog.isLeftChecked())
			{
			if (pendingAction == resetAction)
				puzzle.reset();
			else if (pendingAction == solveAction)
				puzzle.revealSolution();
			else if (pendingAction == exitAction)
				ScreenManager.exitGame();
			}
		pendingAction = 0;
		// The board is redrawn after every close, which shows a reset or a revealed solution.
		board.setDirty(true);
		}
	
	public void showStatus()
		{
		// Shows the puzzle's end text as a notice.
		ScreenManager.getInstance(midlet).showNotice(puzzle.getEndText(), true);
		}
	
	}
