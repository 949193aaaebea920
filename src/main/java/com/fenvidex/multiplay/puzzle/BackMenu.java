package com.fenvidex.multiplay.puzzle;

import com.fenvidex.ui.ActionListener;
import com.fenvidex.ui.Indicator;

import javax.microedition.midlet.MIDlet;

/**
 * A popup with a single Back button that returns to the previous screen.
 */
public final class BackMenu extends PopupCanvas implements ActionListener {

	private MIDlet midlet = null;

	public BackMenu(final MIDlet parent) {
		super();
		setSoftKeys(new String[] { "Back" }, null, null);
		this.popupTarget = this;
		modal = true;
		((Indicator) null).setEnabled(true);
		setCommandBar(null);
		setBackground(null);
		midlet = parent;
	}

	public final void onAction(final int action, final String label) {
		// The action is matched by its label, not its id; any other action is ignored.
		if (label.equals("LEFTSOFTKEY")) {
			// Back pressed, so return to the previous screen
			ScreenManager.getInstance(midlet).goBack();
		}
	}

}
