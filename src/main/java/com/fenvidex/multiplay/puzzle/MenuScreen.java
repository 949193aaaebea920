/*
 * Shows a modal popup of six flag buttons and switches the app language when one is picked. Each
 * item's id is the id of its label string, and onAction maps that id to a language index that
 * matches the item's flag index. After a pick, refreshLabels rereads every string in the new
 * language before the main menu is shown. When opened with index -1, no soft key is set and back
 * is ignored until a language has been chosen.
 */
package com.fenvidex.multiplay.puzzle;

import com.fenvidex.ui.ActionListener;
import com.fenvidex.ui.MenuItem;
import com.fenvidex.ui.Screen;

/**
 * Language selection menu
 */
public final class MenuScreen extends PopupCanvas implements ActionListener {

	private MenuItem englishItem;

	private MenuItem frenchItem;

	private MenuItem italianItem;

	private MenuItem spanishItem;

	private MenuItem germanItem;

	private MenuItem dutchItem;

	/**
	 * Language index in use, or -1 while none has been picked yet; onAction checks it before
	 * letting the left soft key go back.
	 */
	private int currentLanguage;

	public MenuScreen(int languageIndex, int screenWidth, int screenHeight) {

		this.currentLanguage = languageIndex;

		// initialise struts

		statusBar = ScreenManager.getLayoutBar();
		statusBar.setPosition(screenWidth, screenHeight);

		// set up menu and buttons

		Screen.font = ScreenManager.fontTitle;

		if (languageIndex == -1) { // no close

			closeListener = this;
		} else {
			setSoftKeys(new String[] { LocalizedStrings.getString(0) }, null, this);
		}

		modal = true;

		setTitle(LocalizedStrings.getString(16));

		englishItem = createItem(18, LocalizedStrings.getString(18), 0);
		frenchItem = createItem(19, LocalizedStrings.getString(19), 1);
		italianItem = createItem(21, LocalizedStrings.getString(21), 2);
		germanItem = createItem(20, LocalizedStrings.getString(20), 3);
		spanishItem = createItem(22, LocalizedStrings.getString(22), 4);
		dutchItem = createItem(81, LocalizedStrings.getString(81), 5);

		addWidget(englishItem);
		addWidget(frenchItem);
		addWidget(italianItem);
		addWidget(germanItem);
		addWidget(spanishItem);
		addWidget(dutchItem);
	}
	// refresh menu with new language
	public final void refreshLabels() {
		setTitle(LocalizedStrings.getString(16));

		englishItem.setLabel(LocalizedStrings.getString(18));
		frenchItem.setLabel(LocalizedStrings.getString(19));
		italianItem.setLabel(LocalizedStrings.getString(21));
		germanItem.setLabel(LocalizedStrings.getString(20));
		spanishItem.setLabel(LocalizedStrings.getString(22));
		dutchItem.setLabel(LocalizedStrings.getString(81));

		setSoftKeys(new String[] { LocalizedStrings.getString(0) }, null, this);

		refresh();
	}
 private static MenuItem createItem(int id, String text, int flagIndex) {
		// Rounds the layout bar's content width down to a multiple of 16, because / binds before
		// <<: 230 gives 14 << 4 = 224.
		final int width = ScreenManager.getLayoutBar().contentWidth / 16 << 4;
		final MenuItem item = new FlagButton(id, text, text, ScreenManager.fontSmall, ScreenManager.fontSmall, ScreenManager.colorHighlight, ScreenManager.colorBackground,
				"/yellowRoundedCell.png", "/orangeRoundedCell.png", width, flagIndex);
		item.selectable = true;
		return item;
	}

	public final void onAction(int menuItemId, String buttonName) {
		int languageChoice = 0;
		if (buttonName.equals("RIGHTSOFTKEY")) {

		} else if (buttonName.equals("LEFTSOFTKEY")) {
			if (currentLanguage != -1) {
				ScreenManager.goBack();
			}
		} else {

			// An id outside the six leaves the choice at 0.
			if (menuItemId == 18) {
				languageChoice = 0;
			} else if (menuItemId == 19) {
				languageChoice = 1;
			} else if (menuItemId == 21) {
				languageChoice = 2;
			} else if (menuItemId == 20) {
				languageChoice = 3;
			} else if (menuItemId == 22) {
				languageChoice = 4;
			} else if (menuItemId == 81) {
				languageChoice = 5;
			}

			// The language must be set first so that refreshLabels fetches the new strings;
			// refreshLabels also sets the back soft key, so a popup opened with -1 gains one after
			// a choice.
			LocalizedStrings.setLanguage(languageChoice);

			refreshLabels();

			currentLanguage = languageChoice;

			ScreenManager.showMenu();
		}
	}

	public final void onClose() {

	}
}
