package com.fenvidex.ui;

import javax.microedition.lcdui.Graphics;

/**
 * A focusable row: its label is the action text it fires, and it shows its text on a frame tiled
 * from one 3x3 tile sheet, or from another one with the other font while it has the focus.
 */
public class Card extends Widget {

	protected String text;
	protected BitmapFont font;
	protected BitmapFont focusFont;
	private int colour;
	private int focusColour;
	private String image;
	private String focusImage;

	public Card(int id, String label, String text, int width, BitmapFont font, BitmapFont focusFont, int colour, int focusColour, int height, String image, String focusImage) {
		this.id = id;
		this.label = label;
		this.text = text;
		this.width = width;
		this.height = height;
		this.font = font;
		this.focusFont = focusFont;
		this.colour = colour;
		this.focusColour = focusColour;
		this.image = image;
		this.focusImage = focusImage;
		focusable = true;
	}

	/**
	 * The shown text follows the action label, so renaming the action also renames the row.
	 */
	public void setLabel(String label) {
		super.setLabel(label);
		text = label;
	}

	public void paint(Graphics g) {
		boolean focus = isFocused();
		// A null frame name draws no frame, only the text.
		String frame = focus ? focusImage : image;
		if (frame != null) {
			Drawing.drawTiledFrame(g, x, y, width, height, frame, focus ? focusColour : colour);
		}
		BitmapFont f = focus ? focusFont : font;
		// The text is inset 6 pixels and centred vertically: height 20 with a 12-pixel font puts
		// it 4 below y.
		f.drawString(text, g, x + 6, y + (height - f.getHeight()) / 2);
	}
}
