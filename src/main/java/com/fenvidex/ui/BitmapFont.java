package com.fenvidex.ui;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A font in one colour. No font art ships, so the glyphs come from the device's own Font; the
 * style picks its size and weight: 0 medium, 1 small, 3 small bold, 4 large bold.
 */
public final class BitmapFont {

	private final Font font;
	private final int colour;

	private BitmapFont(Font font, int colour) {
		this.font = font;
		this.colour = colour;
	}

	/**
	 * Any style other than 1, 3 or 4 falls back to the medium plain face, and this overload always
	 * draws in black.
	 */
	public static BitmapFont createFont(int style) {
		return createFont(style, 0x000000);
	}

	public static BitmapFont createFont(int style, int colour) {
		Font font;
		switch (style) {
			case 1:
				font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
				break;
			case 3:
				font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL);
				break;
			case 4:
				font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_LARGE);
				break;
			default:
				font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
		}
		return new BitmapFont(font, colour);
	}

	/**
	 * Draws the string with its top left corner at x, y.
	 */
	public void drawString(String s, Graphics g, int x, int y) {
		// The font and colour are set on every call because the Graphics is shared and other
		// drawing may have changed them.
		g.setFont(font);
		g.setColor(colour);
		g.drawString(s, x, y, Graphics.TOP | Graphics.LEFT);
	}

	public void drawChar(char c, Graphics g, int x, int y) {
		g.setFont(font);
		g.setColor(colour);
		g.drawChar(c, x, y, Graphics.TOP | Graphics.LEFT);
	}

	public int charWidth(char c) {
		return font.charWidth(c);
	}

	public int stringWidth(String s) {
		return font.stringWidth(s);
	}

	public int getStringWidth(String s) {
		return stringWidth(s);
	}

	public int getHeight() {
		return font.getHeight();
	}

	public int lineHeight() {
		return getHeight();
	}

	public int getLineHeight() {
		return getHeight();
	}

	public int getAscent() {
		return font.getBaselinePosition();
	}

	/**
	 * Proportional faces report no maximum width, so the width of 'W' is used as the widest glyph.
	 */
	public int getMaxCharWidth() {
		return font.charWidth('W');
	}

	/**
	 * Breaks the text into lines no wider than width, at spaces; with newlines set, '\n' starts a
	 * new line. A tab stands for four spaces. A word wider than the line keeps a line of its own.
	 */
	public Vector wrap(String text, int width, boolean newlines) {
		Vector lines = new Vector();
		// Without newlines the whole text is one paragraph, so a '\n' stays inside a line.
		String[] paragraphs = newlines ? Drawing.split(text, '\n') : new String[] { text };
		for (int p = 0; p < paragraphs.length; p++) {
			StringBuffer expanded = new StringBuffer();
			for (int i = 0; i < paragraphs[p].length(); i++) {
				char c = paragraphs[p].charAt(i);
				expanded.append(c == '\t' ? "    " : String.valueOf(c));
			}
			String[] words = Drawing.split(expanded.toString(), ' ');
			// The first word always starts the line, even when it alone is wider than width.
			String line = words[0];
			for (int w = 1; w < words.length; w++) {
				String longer = line + " " + words[w];
				// A line holding only spaces is never emitted on its own, so the next word joins
				// it even past width.
				if (stringWidth(longer) > width && line.trim().length() > 0) {
					lines.addElement(line);
					line = words[w];
				} else {
					line = longer;
				}
			}
			// The last line of every paragraph is added, so each paragraph gives at least one
			// line.
			lines.addElement(line);
		}
		return lines;
	}

	public Vector wrapText(String text, int width, boolean newlines) {
		return wrap(text, width, newlines);
	}
}
