/*
 * Shows a modal popup with a read-only multiline text box under a title and a single left soft
 * key. updateMessage reuses the same popup for new text, and the left soft key leaves through
 * ScreenManager.goBack.
 */
package com.fenvidex.multiplay.puzzle;

import com.fenvidex.multiplay.midlet.MultiplayMidlet;
import com.fenvidex.ui.ActionListener;
import com.fenvidex.ui.TextBox;

import javax.microedition.midlet.MIDlet;

public final class MessageScreen extends PopupCanvas implements ActionListener {

	private MIDlet midlet = null;

	private TextBox messageField = null;

	public MessageScreen(MIDlet midlet, int x, int y, String initialMessage, String title, String buttonName) {

		this.midlet = midlet;

		// initialise struts

		statusBar = ScreenManager.getLayoutBar();
		statusBar.setPosition(x, y);

		setSoftKeys(new String[] { buttonName }, null, null);

		closeListener = this;

		modal = true;

		// The box fills the layout bar's content area; several colours passed here are then
		// overridden to match the bar's content colour and the store's accent colour.
		messageField = new TextBox(false, null, initialMessage, 0, statusBar.contentWidth, statusBar.contentHeight, ScreenManager.fontHint, 0xffffff, 0x000000, 0x000000, 0xffffff, 0xff0000);

		messageField.textColor = 0xffffff;
		messageField.backgroundColor = statusBar.contentColor;
		messageField.borderColor = MultiplayMidlet.store.accentColor;
		messageField.setMultiline(true);
		messageField.setReadOnly(true);
		messageField.focusColor = statusBar.contentColor;
		messageField.container = statusBar;
		messageField.bordered = true;

		addWidget(messageField);

		setFocus(messageField);

		setTitle(title);
	}

	/**
	 * Updates the message, title and button label.
	 */
	public final void updateMessage(String message, String title, String buttonName) {

		messageField.setText(message);

		// Scrolling back to the top and marking the box dirty makes the new text show from its
		// first line on the next paint.
		messageField.setScroll(0);
		messageField.setDirty(true);
		setTitle(title);
		setLeftSoftKeys(new String[] { buttonName });
	}

	public final void onAction(int id, String name) {
		if (name.equals("LEFTSOFTKEY")) {

			ScreenManager.getInstance(midlet);
			ScreenManager.goBack();
		}
	}
}
