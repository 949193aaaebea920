package com.fenvidex.ui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

/**
 * A Card, or in its icon form a row of the options list: one frame of a sprite sheet before the
 * text, the focused frame and font while it has the focus.
 */
public final class IconButton extends Card {

	private Sprite icon;
	private int normalFrame;
	private int focusFrame;

	public IconButton(int id, String label, String text, int width, BitmapFont font, BitmapFont focusFont, int colour, int focusColour, int height, String image, String focusImage) {
		super(id, label, text, width, font, focusFont, colour, focusColour, height, image, focusImage);
	}

	/**
	 * The third frame is the sheet's disabled look, which no row uses.
	 */
	public IconButton(int id, String label, String text, BitmapFont font, BitmapFont focusFont, int x, int y, String sheet, int frameWidth, int frameHeight, int normalFrame, int focusFrame, int disabledFrame) {
		// There is no width and no frame image. The height fits the taller of the icon and the
		// focus font plus 2 pixels above and below: 16-pixel frames and a 14-pixel font give 20.
		super(id, label, text, 0, font, focusFont, -1, -1, Math.max(frameHeight, focusFont.getHeight()) + 4, null, null);
		this.x = x;
		this.y = y;
		this.icon = new Sprite(ImageLoader.getCachedImage(sheet), frameWidth, frameHeight);
		this.normalFrame = normalFrame;
		this.focusFrame = focusFrame;
	}

	public void paint(Graphics g) {
		// A button made by the first constructor has no icon and draws as a plain Card.
		if (icon == null) {
			super.paint(g);
			return;
		}
		boolean focus = isFocused();
		icon.setFrame(focus ? focusFrame : normalFrame);
		icon.setPosition(x + 2, y + (height - icon.getHeight()) / 2);
		icon.paint(g);
		BitmapFont f = focus ? focusFont : font;
		// The icon sits 2 pixels in from x and the text starts 4 pixels past the icon.
		f.drawString(text, g, x + icon.getWidth() + 6, y + (height - f.getHeight()) / 2);
	}
}
