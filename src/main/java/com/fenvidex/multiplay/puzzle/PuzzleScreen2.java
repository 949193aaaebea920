/*
 * Shows the level choice for one puzzle type: a label image, a separator, four level cells and,
 * when the store holds a puzzle of that type, a card for it. onShow calls updateCard, which
 * rebuilds that card and sets focus. onAction turns soft-key and cell actions into navigation,
 * messages or level loads. A level load goes through selectLevel, which either loads at once or
 * opens a confirmation popup. The state field records which dialog is open, so onClose knows
 * whether a confirmation means exit or load.
 */
package com.fenvidex.multiplay.puzzle;

import com.fenvidex.multiplay.midlet.MultiplayMidlet;
import com.fenvidex.multiplay.puzzle2.Puzzle;
import com.fenvidex.multiplay.puzzle2.PuzzleStore;
import com.fenvidex.ui.ActionListener;
import com.fenvidex.ui.Card;
import com.fenvidex.ui.ImageView;
import com.fenvidex.ui.Separator;

import java.util.Vector;

import javax.microedition.midlet.MIDlet;

public final class PuzzleScreen2 extends PopupCanvas implements ActionListener
	{
	private ImageView labelImage;
	private Card levelButton1;
	private Card levelButton2;
	private Card levelButton3;
	private Card levelButton4;
	private PuzzleCard puzzleCard;
	private MIDlet midlet; 
	private int puzzleType;
	/**
	 * Zero-based level index, 0 to 3, taken from actions 30 to 33; loadPuzzle reads it both in
	 * selectLevel and later in onClose.
	 */
	private int selectedLevel;
	private Puzzle puzzle;
	/**
	 * 0 means no dialog is pending, 1 means a level-load confirmation and 2 means an exit
	 * confirmation; onClose sets it back to 0.
	 */
	private int state;
	private int screenWidth;
	
	public PuzzleScreen2(MIDlet midlet, int screenWidth, int screenHeight, int puzzleType)
		{
		puzzleCard = null;
		puzzle = null;
		state = 0;
		this.midlet = midlet;
		this.screenWidth = screenWidth;
		setSoftKeys(null, new String[]
			{ LocalizedStrings.getString(3) }, this);
		scrollable = true;
		statusBar = ScreenManager.getLayoutBar();
		statusBar.setPosition(screenWidth, screenHeight);		
		this.puzzleType = puzzleType;
		// Only types 1, 3 and 5 set labelImage; setPuzzleType uses the same mapping.
		switch(puzzleType)
			{
			case 1:
				labelImage =  new ImageView("/labels_sudoku.png");
				break;
			case 3:
				labelImage = new ImageView("/labels_futoshiki.png");
				break;
			case 5:
				labelImage = new ImageView("/labels_kakuro.png");
				break;			
			}
		addWidget(labelImage);
		addWidget(new Separator(0x999999, 1, statusBar.contentWidth, 10));
		// The ids given to the cells, 30 to 33, are the action values onAction maps to levels.
		levelButton1 = ScreenManager.createCell(30, LocalizedStrings.getString(30));
		levelButton2 = ScreenManager.createCell(31, LocalizedStrings.getString(31));
		levelButton3 = ScreenManager.createCell(32, LocalizedStrings.getString(32));
		levelButton4 = ScreenManager.createCell(33, LocalizedStrings.getString(33));
		addWidget(levelButton1);
		addWidget(levelButton2);
		addWidget(levelButton3);
		addWidget(levelButton4);
		setTitle(LocalizedStrings.getString(37));
		}
	
	public void updateCard()
		{
		// The old card is removed first, so repeated onShow calls replace the card rather than add
		// another.
		if (puzzleCard != null)
			removeWidget(puzzleCard);
		if (PuzzleStore.getInstance().hasPuzzle(puzzleType))
			{
			puzzle = PuzzleStore.getInstance().getPuzzle(puzzleType);
			puzzleCard = new PuzzleCard(ScreenManager.fontSmall, ScreenManager.fontLabel, puzzle.puzzleId+"", puzzle.name, 
					ScreenManager.colorHighlight, ScreenManager.colorBackground, MultiplayMidlet.store.yellowRoundedCellImage,
					MultiplayMidlet.store.orangeRoundedCellImage, statusBar.contentWidth);
			// Copying playState lets the card choose its status icon.
			puzzleCard.status = puzzle.playState;
			addWidget(puzzleCard,2); //inserted after the label image and the separator
			setFocus(puzzleCard);
			}
		else
			setFocus(levelButton1);
		// Relayout is needed because a card may have been removed or inserted.
		refreshLayout();
		}
	
	public void onAction(int action, String name)
	{
		if (name.equals("RIGHTSOFTKEY"))
		{
			// The right soft key opens a list built from three icons.
			Vector options = new Vector();
			options.addElement(ScreenManager.iconExit);
			options.addElement(ScreenManager.iconSelected);
			options.addElement(ScreenManager.iconMenu);
			ScreenManager.getInstance(midlet).showList(options);
		}
		else
			{
			// Action 0 goes back, 4 shows a message box, and 8 shows the exit message and marks
			// the exit confirmation as pending.
			if (action == 0)
				{
	 			ScreenManager.goBack();
				}
			else if (action == 4)
				{
				ScreenManager.getInstance(midlet).showMessageBox(LocalizedStrings.getString(38), LocalizedStrings.getString(37), LocalizedStrings.getString(2));
				}
			else if (action == 8)
				{
				ScreenManager.getInstance(midlet).showMessage(LocalizedStrings.getString(10));
				state = 2;
				}
			else
				{
				// Actions 30 to 33 choose a level; any other action opens the puzzle set by the
				// last updateCard that found one.
				if (action == 30)
					{
					selectedLevel = 0;
					selectLevel(puzzleType);
					}
				else if (action == 31)
					{
					selectedLevel = 1;
					selectLevel(puzzleType);
					}
				else if (action == 32)
					{
					selectedLevel = 2;
					selectLevel(puzzleType);
					}
				else if (action == 33)
					{
					selectedLevel = 3;
					selectLevel(puzzleType);
					}
				else
					ScreenManager.getInstance(midlet).showScreenFor(puzzle);
				}
			}
	}
	
	/**
	 * When isStarted reports true, the level is loaded only after the popup is confirmed in
	 * onClose; otherwise it loads at once.
	 */
	private void selectLevel(int puzzleType)
		{
		if (PuzzleStore.getInstance().isStarted(puzzleType))
			{
			state = 1;
			// The popup text is string 47, a space, the game name indexed by puzzleType, then
			// string 48.
			ScreenManager.getInstance(midlet).showPopup(LocalizedStrings.getString(47) + " " + LocalizedStrings.gameNames[puzzleType] + LocalizedStrings.getString(48), true);
			}
		else
			{
			Puzzle p = PuzzleStore.getInstance().loadPuzzle(puzzleType, selectedLevel);
			ScreenManager.getInstance(midlet).showScreenFor(p);
			}
		}
	
	public void onClose()
		{
		// Only acts while a dialog is active; state is reset after, so a later dialog never acts
		// on it.
		if (canvas.dialog.expanded)
			{
			if (state == 2)
				{
				// The game exits only when the dialog's left option is checked.
				if (canvas.dialog.isLeftChecked())
					ScreenManager.exitGame();
				}
			else if (state == 1)
				{
				if (canvas.dialog.isLeftChecked())
					{
					Puzzle p = PuzzleStore.getInstance().loadPuzzle(puzzleType, selectedLevel);
					ScreenManager.getInstance(midlet).showScreenFor(p);
					}
				}
			}
		state = 0;
		}
	
	public void onShow()
		{
		updateCard();
		}

	public void setPuzzleType(int puzzleType) 
		{
		// The label is swapped and recentred only when the type changes; x centres it on the
		// screen width and y is set to the image height.
		if (this.puzzleType != puzzleType)
			{
			switch(puzzleType)
				{
				case 1:
					labelImage.setImage("/labels_sudoku.png");
					break;
				case 3:
					labelImage.setImage("/labels_futoshiki.png");
					break;
				case 5:
					labelImage.setImage("/labels_kakuro.png");
					break;			
				}	
			labelImage.setPosition((screenWidth-labelImage.getWidth())/2, labelImage.getHeight());
			refresh();
			}
		// The new type is stored either way, so later calls to updateCard and selectLevel use it.
		this.puzzleType = puzzleType;
		}
	
	
	
	}
