/*
 * A selectable menu item that paints the standard item and then a flag image chosen by index,
 * drawing only while the item is marked dirty.
 */
package com.fenvidex.multiplay.puzzle;

import com.fenvidex.ui.BitmapFont;
import com.fenvidex.ui.ImageLoader;
import com.fenvidex.ui.MenuItem;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A menu item button
 */
public final class FlagButton extends MenuItem {

	private Image flagImage = null;

	// constructors

	public FlagButton(int id, String label, String tooltip, BitmapFont labelFont, BitmapFont tooltipFont, int textColor, int backgroundColor, String bgImage, String altbgImage,
			int width, int flagIndex) {
		super(id, label, tooltip, width, labelFont, tooltipFont, textColor, backgroundColor, ScreenManager.rowHeight, bgImage, altbgImage);

		if (this.flagImage == null) {
			// The flag is picked by index, so index 3 loads "/flag3.png" through ImageLoader's
			// cache.
			flagImage = ImageLoader.getCachedImage("/flag" + flagIndex + ".png");
		}
	}

	public final void paint(Graphics g) {
		if (needsRepaint()) {
			super.paint(g);
			// The flag sits 8 px inside the item's right edge and is centred vertically; with an
			// item width of 224 and a 20 px flag it lands at x + 196.
			g.drawImage(flagImage, x + (getWidth() - flagImage.getWidth()) - 8, y + (getHeight() - flagImage.getHeight()) / 2, Graphics.TOP | Graphics.LEFT);
			setDirty(false);
		}
	}
}
