package com.fenvidex.ui;

/**
 * A layout with a background colour, a side margin (its x), a content area and a title text.
 */
public class Panel extends Layout {

	public boolean laidOut = false;

	/** -1 means the default padding. */
	public int insetX = -1;
	public int insetY = -1;

	public BitmapFont font;
	public int maxTextWidth;
	public String text;
	public int textX;

	/** Top of the content area. */
	public int contentTop;

	public Panel(int contentColor, int backgroundColor, int margin, int contentTop, int contentWidth, int contentHeight) {
		this.contentColor = contentColor;
		this.backgroundColor = backgroundColor;
		this.x = margin;
		this.contentTop = contentTop;
		this.contentWidth = contentWidth;
		this.contentHeight = contentHeight;
	}

	/**
	 * Centres the text across the panel's width.
	 */
	public void alignText(String text) {
		// Uses the whole panel width and needs font set. Width 176 and a 100-pixel text give x 38;
		// text wider than the panel gives a negative x.
		textX = (width - font.stringWidth(text)) / 2;
	}
}
