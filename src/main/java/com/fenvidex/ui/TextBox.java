package com.fenvidex.ui;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A box whose background image holds frames side by side; the current frame selects which slice
 * shows behind the centred text.
 */
final public class TextBox extends FrameAnimation {
	private String text = "";
	private Vector lines;
	private int lineCount;
	private BitmapFont font;
	private Image background;
	private int textX = 0;
	private int textY = 0;
	private Image border = null;
	@SuppressWarnings("unused")
	private int scrollOffset = 0;

	public TextBox(Image pImage, BitmapFont pFont, long pRefreshTime, String pName, String pText, int[] pFrames, int[] pPlaySequence) {
		// The image is taken to hold two frames, so the inner width is half the image width.
		this(pImage, pFont, pImage.getWidth() / 2, pImage.getHeight(), pRefreshTime, pName, pText, pFrames, pPlaySequence);
	}

	private TextBox(Image pImage, BitmapFont pFont, int pInnerWidth, int pHeight, long pRefreshTime, String pName, String pText, int[] pFrames, int[] pPlaySequence) {
		super(pFrames, pPlaySequence, pRefreshTime);
		setFrames(pFrames, pPlaySequence);

		name = pName;
		id = -1;
		text = pText;
		// The text is wrapped once here; setText changes only text, so a multi-line box keeps
		// drawing the lines wrapped here.
		lines = pFont.wrapText(pText, pInnerWidth, true);
		lineCount = lines.size();
		font = pFont;
		background = pImage;
		setWidth(pInnerWidth);
		setHeight(pHeight);

		setVisible(true);
		layoutText();
		setNeedsRepaint(true);
		setEnabled(false);

	}

	private void layoutText() {
		textX = (width - font.stringWidth(text)) / 2;
		textY = (height - font.lineHeight()) / 2 + 1;
	}

	public void render(Graphics g) {
		if (needsRepaint()) {
			setNeedsRepaint(false);

			int clipX = g.getClipX();
			int clipY = g.getClipY();
			int clipW = g.getClipWidth();
			int clipH = g.getClipHeight();

			// The clip is narrowed to the box so that only the current frame's slice of the wide
			// background shows.
			g.clipRect(getX(), getY(), getWidth(), getHeight());
			// A negative offset slides the strip left, so frame n shows at x - n*width.
			g.drawImage(background, getX() + -1 * getCurrentFrame() * getWidth(), getY(), Graphics.TOP | Graphics.LEFT);

			if (text != null && font != null) {
				if (lineCount > 1) {
					int deltaY = 0;

					// The block of lines is centred vertically. Rows step by lineHeight-1, so
					// adjacent lines overlap by one pixel.
					textY = (height - lineCount * font.lineHeight()) / 2 + 1;

					for (int i = 0; i < lineCount; i++) {
						String line = (String) lines.elementAt(i);
						textX = (width - font.stringWidth(line)) / 2;
						font.drawString(line, g, getX() + textX, getY() + textY + deltaY);
						deltaY += font.lineHeight() - 1;
					}

				}
				else
					font.drawString(text, g, getX() + textX, getY() + textY);
			}

			g.setClip(clipX, clipY, clipW, clipH);
		}
	}

	public boolean contains(int x, int y) {
		return false;
	}

	public void setText(String pText) {
		this.text = pText;
		layoutText();
		setNeedsRepaint(true);
	}
}
