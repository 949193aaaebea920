package com.fenvidex.ui;

import javax.microedition.lcdui.Graphics;

/**
 * A horizontal line of the given thickness, centred in a widget of the given size.
 */
public final class Separator extends Widget {

	private final int thickness;

	public Separator(int colour, int thickness, int width, int height) {
		this.color = colour;
		this.thickness = thickness;
		this.width = width;
		this.height = height;
	}

	public void paint(Graphics g) {
		if (isVisible()) {
			g.setColor(color);
			// Thickness 2 in height 10 fills the rows 4 and 5 below y. Nothing is drawn while the
			// separator is hidden.
			g.fillRect(x, y + (height - thickness) / 2, width, thickness);
		}
	}
}
