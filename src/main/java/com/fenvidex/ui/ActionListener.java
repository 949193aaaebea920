package com.fenvidex.ui;

/**
 * Implement this to catch actions caused by widgets in the UI.
 *
 */
public interface ActionListener {

	/**
	 * Called with the action id and text of the widget that was activated.
	 */
	public void onAction(int id, String text);
	
	/**
	 * Called when closed without an action.
	 */
	public void onClose();
}
