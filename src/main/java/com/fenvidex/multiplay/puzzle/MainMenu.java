/*
 * Builds a modal popup menu with a two-by-two grid of four sprite buttons (three puzzle types and
 * exit), a title image above and an info label showing the focused entry's name. onAction routes
 * key and button events: button ids open a puzzle level, the exit id asks for confirmation, and
 * grid focus changes swap the title image and info text. The exit confirmation spans two calls,
 * since onAction records a pending action in a field and onClose later acts on it from the
 * dialog's answer. refresh derives the info text from the grid's current index each time, so it
 * stays in step with the focus.
 */
package com.fenvidex.multiplay.puzzle;

import com.fenvidex.multiplay.midlet.MultiplayMidlet;
import com.fenvidex.multiplay.puzzle2.PuzzleStore;
import com.fenvidex.ui.ActionListener;
import com.fenvidex.ui.GridMenu;
import com.fenvidex.ui.ImageView;
import com.fenvidex.ui.Screen;
import com.fenvidex.ui.SpriteButton;
import com.fenvidex.ui.TextLabel;

import java.util.Vector;

import javax.microedition.midlet.MIDlet;

/**
 * The main menu, offering the puzzle types and exit.
 */
public final class MainMenu extends PopupCanvas implements ActionListener {

	private final GridMenu menu;
	private final TextLabel infoLabel;
	private final ImageView titleLabel;
	private MIDlet midlet = null;
	/**
	 * Holds which dialog is awaiting an answer: 0 means none, 3 means exit and 99 means clearing
	 * cached puzzles; onClose reads it and then resets it.
	 */
	private int pendingAction = 0;
	private SpriteButton sudokuItem = null;
	private SpriteButton futoshikiItem = null;
	private SpriteButton kakuroItem = null;
	private SpriteButton exitItem = null;

	public MainMenu(final MIDlet parent, final int x, final int y) {
		super();
		statusBar = ScreenManager.getLayoutBar();
		statusBar.setPosition(x, y);
		// Each button's id is also the index of its caption string, and onAction matches these
		// same ids (27, 28, 29 and 8).
		sudokuItem = new SpriteButton(27, LocalizedStrings.getString(27),
				"/sudoku.png", ScreenManager.contentWidth, ScreenManager.contentHeight, 0, 1, null);
		sudokuItem.label = LocalizedStrings.getString(27);
		futoshikiItem = new SpriteButton(28, LocalizedStrings.getString(28),
				"/futoshiki.png", ScreenManager.contentWidth, ScreenManager.contentHeight, 0, 1, null);
		futoshikiItem.label = LocalizedStrings.getString(28);
		kakuroItem = new SpriteButton(29, LocalizedStrings.getString(29),
				"/kakuro.png", ScreenManager.contentWidth, ScreenManager.contentHeight, 0, 1, null);
		kakuroItem.label = LocalizedStrings.getString(29);
		exitItem = new SpriteButton(8, LocalizedStrings.getString(8),
				"/exit.png", ScreenManager.contentWidth, ScreenManager.contentHeight, 0, 1, null);
		exitItem.label = LocalizedStrings.getString(8);

		final Vector items = new Vector();

		// Screen.font is a static field, so this changes the font for every Screen, not only this
		// menu.
		Screen.font = ScreenManager.fontTitle;
		midlet = parent;
		setSoftKeys(null, new String[] { LocalizedStrings.getString(3) }, this);
		modal = true;
		// Create a label widget that paints an image over the background.
		titleLabel = new ImageView("/labels_sudoku.png");
		items.addElement(sudokuItem);
		items.addElement(futoshikiItem);
		items.addElement(kakuroItem);
		items.addElement(exitItem);

		addWidget(titleLabel);
		infoLabel = new TextLabel("", ScreenManager.fontAccent, statusBar.width,
				ScreenManager.fontAccent.getHeight(), statusBar.backgroundColor);
		addWidget(infoLabel);
		// The height fits two button rows plus 8 pixels; for example, a 40-pixel exit button gives
		// 40 << 1 + 8 = 88.
		menu = new GridMenu(statusBar.x, statusBar.y, statusBar.width, (exitItem.getHeight() << 1) + 8,
				2, 2, ScreenManager.fontBold, items, this, true, true, false);
		menu.changed = true;
		addWidget(menu);
		setScrollable(false);
	}

	@Override
	public final void onShow() {
		// The captions are read again from LocalizedStrings on every show, so they follow whatever
		// strings it returns at that moment rather than those read at construction.
		setLeftSoftKeys(new String[] { LocalizedStrings.getString(3) });
		// Update the item captions
		sudokuItem.label = LocalizedStrings.getString(27);
		futoshikiItem.label = LocalizedStrings.getString(28);
		kakuroItem.label = LocalizedStrings.getString(29);
		exitItem.label = LocalizedStrings.getString(8);
		// The buttons are set twice, once through setLeftSoftKeys and once through setSoftKeys, so
		// this listener is attached again on every show.
		setSoftKeys(null, new String[] { LocalizedStrings.getString(3) }, this);
		refresh();
	}

	public final void onAction(final int action, final String label) {
		// The right soft key is matched by label before any action id is tested, so it opens the
		// icon list whatever the action value is.
		if (label.equals("RIGHTSOFTKEY")) {
			final Vector items = new Vector();
			items.addElement(ScreenManager.iconExit);
			items.addElement(ScreenManager.iconRestart);
			items.addElement(ScreenManager.iconClose);
			items.addElement(ScreenManager.iconSelected);
			ScreenManager.getInstance(midlet).showList(items);
			return;
		}

		if (action == 8) {
			// exit: ask for confirmation first
			pendingAction = 3;
			ScreenManager.getInstance(midlet).showMessage(LocalizedStrings.getString(10));
		} else if (action == 27) {
			// The level arguments 1, 3 and 5 are the same puzzle codes that refresh passes to
			// getPuzzleName, so grid index 0, 1 and 2 map to codes 1, 3 and 5.
			ScreenManager.getInstance(midlet).showLevel(1);
		} else if (action == 28) {
			ScreenManager.getInstance(midlet).showLevel(3);
		} else if (action == 29) {
			ScreenManager.getInstance(midlet).showLevel(5);
		} else if (action == 9) {
			ScreenManager.showLanguageScreen(PuzzleStore.language, true);
		} else if (action == 4) {
			// help
			ScreenManager.getInstance(midlet).showMessageBox(LocalizedStrings.getString(25) + LocalizedStrings.getString(26)
					, midlet.getAppProperty("MIDlet-Name"), LocalizedStrings.getString(2));
		} else if (action == 5) {
			// about
			final String msg = LocalizedStrings.getString(14) + " " + midlet.getAppProperty("MIDlet-Version")
					+ "\nBuild family: " + MultiplayMidlet.deviceVendor + "/" + MultiplayMidlet.deviceModel + "\n\n"
					+ midlet.getAppProperty("MIDlet-Name") + " " + LocalizedStrings.getString(15);
			ScreenManager.getInstance(midlet).showMessageBox(msg, LocalizedStrings.getString(13), LocalizedStrings.getString(2));
		} else if (label.startsWith(GridMenu.changedEvent)) {
			switch (menu.indexOfCurrent()) {
			case 0:
				titleLabel.setImage("/labels_sudoku.png");
				infoLabel.setText(PuzzleStore.getInstance().getPuzzleName(1));
				break;
			case 1:
				titleLabel.setImage("/labels_futoshiki.png");
				infoLabel.setText(PuzzleStore.getInstance().getPuzzleName(3));
				break;
			case 2:
				titleLabel.setImage("/labels_kakuro.png");
				infoLabel.setText(PuzzleStore.getInstance().getPuzzleName(5));
				break;
			case 3:
				titleLabel.setImage("/labels_exit.png");
				infoLabel.setText(LocalizedStrings.getString(8));
				break;
			}
			// Re-centres the title after each image swap, because the images may differ in width;
			// for example, a 240-pixel canvas and a 120-pixel image give x = 60.
			titleLabel.setPosition((canvas.getWidth() - titleLabel.getWidth()) / 2, titleLabel.getY());
			refresh();
		}
	}

	@Override
	public final void onClose() {
		// The dialog's answer is read only when the dialog is expanded; a left choice confirms the
		// pending action.
		if (canvas.dialog.expanded) {
			// Ensure that the dialog has the focus, rather than a widget
			if (pendingAction == 3) {
				if (canvas.dialog.isLeftChecked()) {
					ScreenManager.exitGame();
				}
			} else if (pendingAction == 99) {
				if (canvas.dialog.isLeftChecked()) {
					PuzzleStore.getInstance().clearCachedPuzzles();
				}
			}
		}
		// The reset runs on every close, so a later, unrelated close cannot repeat an earlier exit
		// or clear.
		pendingAction = 0;
	}

	@Override
	public final void refresh() {
		// Any index outside 0 to 3 leaves the text unchanged. The superclass refresh runs last so
		// that the new text is included.
		switch (menu.indexOfCurrent()) {
		case 0:
			infoLabel.setText(PuzzleStore.getInstance().getPuzzleName(1));
			break;
		case 1:
			infoLabel.setText(PuzzleStore.getInstance().getPuzzleName(3));
			break;
		case 2:
			infoLabel.setText(PuzzleStore.getInstance().getPuzzleName(5));
			break;
		case 3:
			infoLabel.setText(LocalizedStrings.getString(8));
			break;
		}

		super.refresh();
	}
}
