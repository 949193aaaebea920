/*
 * A Widget that draws one cell of a sprite sheet cut into frames of the given size. It uses frame
 * 1 while highlighted and frame 0 otherwise.
 */
package com.fenvidex.ui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

final public class SpriteButton extends Widget {

	private Widget target;
	private Sprite sprite;
	private Image image;
	private int frameWidth;
	private int frameHeight;
	private boolean pressed;
	private int normalFrame;
	private int activeFrame;

	public SpriteButton(int pId, String pName, String pImage, int pFrameWidth, int pFrameHeight, int pNormalFrame, int pActiveFrame, String pSound) {
		id = pId;
		label = pName;

		image = null;
		target = null;
		pressed = false;

		Image img = ImageLoader.getCachedImage(pImage);
		sprite = new Sprite(img, pFrameWidth, pFrameHeight);

		frameWidth = pFrameWidth;
		frameHeight = pFrameHeight;
		normalFrame = 0;
		activeFrame = 1;
		width = frameWidth;
		height = frameHeight;
		setShown(true);
		setDirty(true);
	}

	public void paint(Graphics g) {
		// Draws only when needsRepaint says so, and clears the dirty flag first. A colour other
		// than -1 fills the button area behind the sprite.
		if (needsRepaint()) {
			setDirty(false);

			if (color != -1) {
				g.setColor(color);
				g.fillRect(x, y, width, height);
			}
			
			// select frame
			if (isHighlighted() && activeFrame != -1)
				sprite.setFrame(activeFrame);
			else if (!isHighlighted() && normalFrame != -1)
				sprite.setFrame(normalFrame);

			sprite.setPosition(x, y);
			sprite.paint(g);
		}
	}
	
	/**
	 * Never reports a hit for any point.
	 */
	public boolean contains(int x, int y) {
		return false;
	}
}
