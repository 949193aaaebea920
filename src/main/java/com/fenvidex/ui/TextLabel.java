package com.fenvidex.ui;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Text is a non-interactive widget that prints items of text.  It can be styled with a font, aligned
 * horizontally and vertically.
 * 
 */
public final class TextLabel extends Widget {

    /**
     * The text of the label.
     */
    public String text = null;
    
	/**
	 * The contents for a multi-line label.
	 */
	private Vector lines;
    
    /**
     * The font to use in painting the text.
     */
    private BitmapFont font = null;
    
    /**
	 * Number of lines in this label.  Typically 1 unless word wrapped.
	 */
    private int lineCount;

    /**
     * Horizontal alignment: 0 left, 2 right, anything else centred.
     */
    public int alignment = 1;

    /**
     * Offset of text within the widget.
     */
    private int textX = 0;

    /**
     * Offset of text within the widget.
     */
    private int textY = 0;

    /**
     * Whether the height is fitted to the wrapped text.
     */
    private boolean autoHeight = false;    

    /**
     * Construct a label of the given width that fits its height to the text and has no background.
     */
    public TextLabel(String text, BitmapFont font, int width) {
        this(text, font, width, -1, -1);
    }

    /**
     * Construct a label with the given width, height (-1 to fit the text) and background colour (-1 for none).
     */
    public TextLabel(String text, BitmapFont font, int width, int height, int color) {
        this.text = text;
        this.font = font;
        this.width = width;
        this.color = color;
        if (height == -1) {
        	autoHeight = true;
        } else {
        	this.height = height;
        }
        setShown(false);
        setSelectedState(false);
        setFocused(false);

		// Pre-wrap the text into the required number of lines.
		setText(text);
		if (lineCount == 1) {
			if (alignment == 0) {
                textX = 0;
            } else if (alignment == 2) {
                textX = this.width - font.getStringWidth(text);
			} else { 
				textX = (this.width - font.getStringWidth(text)) / 2;
			}
			// The single line is centred vertically, moved down by one pixel.
			textY = (this.height - font.getHeight()) / 2 + 1;
		}
    }

    /**
     * Paint the text.
     * @see com.fenvidex.ui.Widget#paint(Graphics)
     */
    public final void paint(Graphics g) {
        if (isVisible()) {
            if (color != -1) {
                g.setColor(color);
                g.fillRect(x, y, width, height);                
            }
			if (lineCount > 1) {
				int yOffset = 0;
				if (autoHeight) {
					textY = 0;
				} else {
					// Block height is the ascent of the first line plus one, then font height plus
					// one for each further line; for example, ascent 8, height 10 and 3 lines give
					// 9 + 22 = 31.
					int totalHeight = font.getAscent() + 1 + (font.getHeight() + 1) * (lineCount - 1);
					textY = (height - totalHeight) / 2;
				}
				for (int n = 0; n < lineCount; n++) {
				    String line = (String) lines.elementAt(n);
				    if (alignment == 0) {
				        textX = 0;
                    } else if (alignment == 2) {
                        textX = width - font.getStringWidth(line);
                    } else {
                        textX = (width - font.getStringWidth(line)) / 2;
                    }
				    font.drawString(line, g, x + textX, y + textY + yOffset);
					// Lines are separated by one extra pixel beyond the font height.
					yOffset += font.getHeight() + 1;
				}
			} else {
                if (alignment == 0) {
                    textX = 0;
                } else if (alignment == 2) {
                    textX = width - font.getStringWidth(text);
                } else {
                    textX = (width - font.getStringWidth(text)) / 2;
                }
				// Recomputed here, as a multi-line paint may have moved it.
				textY = (height - font.getHeight()) / 2 + 1;
				font.drawString(text, g, x + textX, y + textY);
			}
            setDirty(false);
        }
    }

    /**
     * Handle events.
     */
    public final boolean handleKey(int type, int value) {
        return false;
    }

    /**
     * A text widget is never highlighted.
     * @see com.fenvidex.ui.Widget#isHighlighted()
     */
    public final boolean isHighlighted() {
        return false;
    }

    /**
     * Change text displayed.  This will force a repaint.
     */
    public final void setText(String text) {
		this.text = text;
		// Wrapping depends on the current width, so a later width change is not reflected until
		// setText is called again.
		lines = font.wrap(text, width, true);
		lineCount = lines.size();
		if (autoHeight) {
			// Same height formula as in paint, so an auto-height label fits exactly the wrapped
			// lines.
			height = font.getAscent() + 1 + (font.getHeight() + 1) * (lineCount - 1);
		}
        setDirty(true);
    }
}
