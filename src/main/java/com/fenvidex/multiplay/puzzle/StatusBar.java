/*
 * Panel that paints a background, an optional message inside a shadowed rounded box at the top,
 * and a highlighted rounded content box below it. setup must run before the first setPosition,
 * because setPosition derives innerWidth from the padding that setup sets. The derived sizes then
 * stay fixed while laidOut holds. paint and drawText share the corner fields, and paint reloads
 * them from the content box's corner image on every call.
 */
package com.fenvidex.multiplay.puzzle;

import com.fenvidex.multiplay.midlet.MultiplayMidlet;
import com.fenvidex.ui.BitmapFont;
import com.fenvidex.ui.Drawing;
import com.fenvidex.ui.ImageLoader;
import com.fenvidex.ui.Panel;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * status msg bar for status bar
 */
public final class StatusBar extends Panel {

	private int boxHeight;

	private int paddingX;

	private int paddingY;

	private Image capImage;

	private int capWidth;

	private int capHeight;

	private int innerWidth;


	// constructor

	public StatusBar(int contentColor, int backgroundColor, int margin, int contentTop, int contentWidth, int contentHeight) {
		super(0, backgroundColor, margin, 29, contentWidth, 267);
	}

	// layout

	public final void setPosition(int width, int height) {

		// dims

		this.width = width;
		this.height = height;

		// only set up once, until recreated or re-laid out

		if (laidOut) {
			return;
		}
		if (insetX == -1) { // default padding

			insetX = 0;
			insetY = 0;
		}

		// corner image for the rounded box

		capImage = ImageLoader.getCachedImage(MultiplayMidlet.store.blueCornerImageBottom);
		capWidth = capImage.getWidth();
		capHeight = capImage.getHeight();

		// With a width of 240 and paddingX of 2, the boxes are 236 px wide.
		innerWidth = width - 2 * paddingX;

		laidOut = true;
	}

	public final void setup(int fontId, int leftMargin, int rightMargin, int bottomMargin, BitmapFont font) {
		paddingX = 2;
		paddingY = 2;

		this.font = font;
		boxHeight = 20;

		maxTextWidth = 215;
	}

	public final void drawText(String message, Graphics g) {
		if ((message != null) && (font != null)) {

			g.setColor(MultiplayMidlet.store.shadowColor);
			// The rounded box is filled as three strips, with the top and bottom ones inset by the
			// corner width so corner images can fill the gaps; with boxHeight 20 and 4 px caps the
			// strips are 4, 12 and 4 rows tall.
			g.fillRect(paddingX + capWidth, paddingY, innerWidth - (capWidth << 1), capHeight);
			g.fillRect(paddingX, paddingY + capHeight, innerWidth, boxHeight - (capHeight << 1));
			g.fillRect(paddingX + capWidth, paddingY + boxHeight - capHeight, innerWidth - (capWidth << 1), capHeight);

			alignText(message);

			font.drawString(message, g, textX, paddingY + (boxHeight - font.getLineHeight()) / 2 - 2);
		}
	}

	public final void paint(Graphics g) {

		// bg

		g.setColor(backgroundColor);
		g.fillRect(0, 0, width, height);

		if ((text != null) && (font != null)) {

			// shadow

			g.setColor(MultiplayMidlet.store.shadowColor);
			g.fillRect(paddingX + capWidth, paddingY, innerWidth - (capWidth << 1), capHeight);
			g.fillRect(paddingX, paddingY + capHeight, innerWidth, boxHeight - (capHeight << 1));
			g.fillRect(paddingX + capWidth, paddingY + boxHeight - capHeight, innerWidth - (capWidth << 1), capHeight);

			Drawing.drawCorners(g, paddingX, paddingY, innerWidth - 1, boxHeight - 1, MultiplayMidlet.store.blueCornerImageBottom);

			font.drawString(text, g, textX, paddingY + (boxHeight - font.getHeight()) / 2 - 1);
		}

		// extra field

		capImage = ImageLoader.getCachedImage(MultiplayMidlet.store.blueCornerImage);
		capWidth = capImage.getWidth();
		capHeight = capImage.getHeight();

		// box

		g.setColor(MultiplayMidlet.store.highlightColor);
		// The content box reaches one corner height above contentTop and one below contentTop +
		// contentHeight, and drawCorners rounds both ends.
		g.fillRect(paddingX + capWidth, contentTop - capHeight, innerWidth - (capWidth << 1), capHeight);
		g.fillRect(paddingX, contentTop, innerWidth, contentHeight);
		g.fillRect(paddingX + capWidth, contentTop + contentHeight, innerWidth - (capWidth << 1), capHeight);

		Drawing.drawCorners(g, paddingX, contentTop - capHeight, innerWidth - 1, contentHeight - 1 + (capHeight << 1), MultiplayMidlet.store.blueCornerImage);
	}
}
