package com.fenvidex.ui;

/**
 * A Card used as a menu row.
 */
public class MenuItem extends Card {

	/**
	 * Adds nothing to Card; every argument goes straight to it.
	 */
	public MenuItem(int id, String label, String text, int width, BitmapFont font, BitmapFont focusFont, int colour, int focusColour, int height, String image, String focusImage) {
		super(id, label, text, width, font, focusFont, colour, focusColour, height, image, focusImage);
	}
}
