package com.fenvidex.ui;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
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
	private int scrollOffset = 0;

	/** Padding inside a multi-line box. */
	private static final int MARGIN = 3;

	public int textColor;
	public int backgroundColor;
	public int borderColor;
	public int focusColor;
	public Widget container;
	public boolean bordered = false;
	private boolean multiline = false;

	public TextBox(Image pImage, BitmapFont pFont, long pRefreshTime, String pName, String pText, int[] pFrames, int[] pPlaySequence) {
		// The image is taken to hold two frames, so the inner width is half the image width.
		this(pImage, pFont, pImage.getWidth() / 2, pImage.getHeight(), pRefreshTime, pName, pText, pFrames, pPlaySequence);
	}

	private TextBox(Image pImage, BitmapFont pFont, int pInnerWidth, int pHeight, long pRefreshTime, String pName, String pText, int[] pFrames, int[] pPlaySequence) {
		super(pFrames, pPlaySequence, pRefreshTime);
		setFrames(pFrames, pPlaySequence);

		label = pName;
		id = -1;
		text = pText;
		// The text is wrapped here, and again by setText, so the lines always follow the text.
		lines = pFont.wrapText(pText, pInnerWidth, true);
		lineCount = lines.size();
		font = pFont;
		background = pImage;
		setWidth(pInnerWidth);
		setHeight(pHeight);

		setShown(true);
		layoutText();
		setDirty(true);
		setEnabled(false);

	}

	/**
	 * A text area with no background image. With multiline set it shows the text wrapped to its
	 * width over backgroundColor, framed in borderColor when bordered, and UP and DOWN scroll it a
	 * line at a time. The text takes the font's colour, and nothing is typed into it, so the
	 * length limit and cursor colour are not used.
	 */
	public TextBox(boolean pMultiline, Image pImage, String pText, int pMaxLength, int pWidth, int pHeight, BitmapFont pFont, int pTextColor, int pBackgroundColor, int pBorderColor, int pFocusColor, int pCursorColor) {
		this(pImage, pFont, pWidth, pHeight, 0L, null, pText, new int[] { 0 }, new int[] { 0 });
		textColor = pTextColor;
		backgroundColor = pBackgroundColor;
		borderColor = pBorderColor;
		focusColor = pFocusColor;
		setMultiline(pMultiline);
	}

	private void layoutText() {
		textX = (width - font.stringWidth(text)) / 2;
		textY = (height - font.lineHeight()) / 2 + 1;
	}

	public void paint(Graphics g) {
		if (needsRepaint()) {
			setDirty(false);

			int clipX = g.getClipX();
			int clipY = g.getClipY();
			int clipW = g.getClipWidth();
			int clipH = g.getClipHeight();

			// The clip is narrowed to the box so that only the current frame's slice of the wide
			// background shows.
			g.clipRect(getX(), getY(), getWidth(), getHeight());
			// A negative offset slides the strip left, so frame n shows at x - n*width.
			if (background != null)
				g.drawImage(background, getX() + -1 * getCurrentFrame() * getWidth(), getY(), Graphics.TOP | Graphics.LEFT);

			if (text != null && font != null) {
				if (multiline) {
					g.setColor(backgroundColor);
					g.fillRect(getX(), getY(), getWidth(), getHeight());
					if (bordered) {
						g.setColor(borderColor);
						g.drawRect(getX(), getY(), getWidth() - 1, getHeight() - 1);
					}
					for (int i = scrollOffset; i < lineCount; i++) {
						font.drawString((String) lines.elementAt(i), g, getX() + MARGIN, getY() + MARGIN + (i - scrollOffset) * font.lineHeight());
					}
				}
				else if (lineCount > 1) {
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
		lines = font.wrapText(pText, multiline ? width - 2 * MARGIN : width, true);
		lineCount = lines.size();
		layoutText();
		setDirty(true);
	}

	public void setMultiline(boolean multiline) {
		this.multiline = multiline;
		setText(text);
	}

	/**
	 * The box never edits its text, so it is always read-only.
	 */
	public void setReadOnly(boolean readOnly) {
	}

	public void setScroll(int offset) {
		scrollOffset = offset;
		setDirty(true);
	}

	/**
	 * UP and DOWN scroll a multi-line box, no further than its first line or its last page.
	 */
	public boolean handleKey(int keyCode, int gameAction) {
		if (!multiline) {
			return false;
		}
		if (gameAction == Canvas.UP) {
			if (scrollOffset > 0)
				setScroll(scrollOffset - 1);
			return true;
		}
		if (gameAction == Canvas.DOWN) {
			if (scrollOffset + (height - 2 * MARGIN) / font.lineHeight() < lineCount)
				setScroll(scrollOffset + 1);
			return true;
		}
		return false;
	}
}
