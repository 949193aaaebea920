/*
 * A Widget that paints a bordered panel from four corner images and four tiled edge sprites. It
 * adds a header string centred in the top band, an optional wrapped TextLabel body and an optional
 * animated icon at the bottom. configure fixes size, fonts and body, while setPosition and
 * layoutContent keep the body placed relative to the panel's x and y. paint fills the interior,
 * draws the corners and clipped edge tiles, and restores the caller's clip. It then draws the
 * header, body and icon on top.
 */
package com.fenvidex.ui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

final public class FramedPanel extends Widget {

	private String text;
	private Sprite icon;
	private boolean fixedLayout;

	private Image topLeftImage;
	private Image topRightImage;
	private Image bottomLeftImage;
	private Image bottomRightImage;

	public int topLeftWidth;
	public int topRightWidth; 

	public int topLeftHeight;
	private int bottomLeftHeight;

	private Sprite topEdge;
	private Sprite leftEdge;
	private Sprite rightEdge;
	private Sprite bottomEdge;

	private int topEdgeWidth;
	private int topEdgeHeight;
	private int leftEdgeWidth;
	private int leftEdgeHeight;
	private int rightEdgeWidth;
	private int rightEdgeHeight;
	private int bottomEdgeWidth;
	private int bottomEdgeHeight;
	private BitmapFont font;

	public TextLabel content;

	private boolean dirty;

	private int textY;

	/**
	 * When false, setExtraHeight derives the panel height from the body; when true, the height
	 * given to configure stays.
	 */
	private boolean autoHeight;

	/**
	 * Space added below the body when the height is derived from it.
	 */
	private int extraHeight;

	public FramedPanel() {
		this.dirty = false;
		this.content = null;
		this.font = null;
		this.extraHeight = 0;
		this.autoHeight = false;

		// load widget decorations
		topLeftImage = ImageLoader.getCachedImage("/optTopLeft.png");
		topRightImage = ImageLoader.getCachedImage("/optTopRight.png");
		bottomLeftImage = ImageLoader.getCachedImage("/optBottomLeft.png");
		bottomRightImage = ImageLoader.getCachedImage("/optBottomRight.png");

		topLeftWidth = topLeftImage.getWidth();
		topRightWidth = topRightImage.getWidth();
		topLeftHeight = topLeftImage.getHeight();
		bottomLeftHeight = bottomLeftImage.getHeight();

		topEdge = new Sprite(ImageLoader.getCachedImage("/optTopEdge.png"));
		leftEdge = new Sprite(ImageLoader.getCachedImage("/optLeftEdge.png"));
		rightEdge = new Sprite(ImageLoader.getCachedImage("/optRightEdge.png"));
		bottomEdge = new Sprite(ImageLoader.getCachedImage("/optBottomEdge.png"));

		topEdgeWidth = topEdge.getWidth();
		topEdgeHeight = topEdge.getHeight();
		leftEdgeWidth = leftEdge.getWidth();
		leftEdgeHeight = leftEdge.getHeight();
		rightEdgeWidth = rightEdge.getWidth();
		rightEdgeHeight = rightEdge.getHeight();
		bottomEdgeWidth = bottomEdge.getWidth();
		bottomEdgeHeight = bottomEdge.getHeight();

		this.text = null;
		this.icon = null;
	}

	public void configure(String header, String text, int w, int h, BitmapFont headerFont, BitmapFont textFont, Sprite anim, boolean editable) {

		this.text = header;
		this.width = w;
		this.height = h;
		this.font = headerFont;
		this.icon = anim;
		this.fixedLayout = true;

		if (text != null) {
			// h == -1 asks for a height fitted to the body. autoHeight stays false, so
			// setExtraHeight sets height to body height + top edge + bottom edge + extraHeight,
			// e.g. 30 + 12 + 8 + 0 = 50. Any other h is kept. The body is as wide as the panel
			// minus the left and right edges.
			if (h == -1) {
				autoHeight = false;
				this.content = new TextLabel(text, textFont, w - leftEdgeWidth - rightEdgeWidth);
				content.alignment = 0;
			}
			else {
				autoHeight = true;
				this.content = new TextLabel(text, textFont, w - leftEdgeWidth - rightEdgeWidth);
				content.alignment = 0;
			}

			setExtraHeight(extraHeight);

			layoutContent();
			content.setShown(true);

			// With no panel colour, the body is drawn transparent over the white fill that paint
			// uses.
			if (this.color != -1) {
				content.color = this.color;
				content.setDirty(true);
			}
			else
				content.opaque = false;
		}
		else {
			content = null;
			this.height = h;
		}
	}

	/**
	 * Needs content to be set when autoHeight is false, since the body height is read.
	 */
	public void setExtraHeight(int height) {
		extraHeight = height;
		if (!autoHeight) 
			this.height = content.getHeight() + topEdgeHeight + bottomEdgeHeight + height;
	}

	public void setPosition(int newX, int newY) {
		this.x = newX;
		this.y = newY;
		layoutContent();
	}

	public void paint(Graphics g) {

		// set panel color
		if (this.color != -1)
			g.setColor(this.color);
		else
			g.setColor(0xFFFFFF);

		// Interior fill between the corners, one pixel larger each way to meet the inclusive right
		// and bottom edges.
		g.fillRect(this.x + topLeftWidth, this.y + topLeftHeight, width - topLeftWidth - topRightWidth + 1, height - topLeftHeight - bottomLeftHeight + 1);

		int clipX = g.getClipX();
		int clipY = g.getClipY();
		int clipW = g.getClipWidth();
		int clipH = g.getClipHeight();

		g.drawImage(topLeftImage, this.x, this.y, Graphics.TOP | Graphics.LEFT);

		g.drawImage(topRightImage, this.x + width - rightEdgeWidth, this.y, Graphics.TOP | Graphics.LEFT);

		g.drawImage(bottomLeftImage, this.x, this.y + height - bottomEdgeHeight, Graphics.TOP | Graphics.LEFT);

		g.drawImage(bottomRightImage, this.x + width - rightEdgeWidth, this.y + height - bottomEdgeHeight, Graphics.TOP | Graphics.LEFT);

		// As in Drawing, wreps + 1 edge tiles are painted and the clip cuts the last one short at
		// the corner.
		int wreps = (width - topLeftWidth - topRightWidth) / topEdgeWidth;
		int x = this.x + topLeftWidth;

		g.setClip(x, this.y, width - topLeftWidth - topRightWidth + 1, topEdgeHeight);
		for (int i = 0; i <= wreps; i++) {
			topEdge.setTransform(Sprite.TRANS_NONE);
			topEdge.setPosition(x + i * topEdgeWidth, this.y);
			topEdge.paint(g);
		}

		g.setClip(x, this.y + height - bottomEdgeHeight + 1, width - topLeftWidth - topRightWidth + 1, bottomEdgeHeight);
		for (int i = 0; i <= wreps; i++) {
			bottomEdge.setTransform(Sprite.TRANS_NONE);
			bottomEdge.setPosition(x + i * bottomEdgeWidth, this.y + height - bottomEdgeHeight);
			bottomEdge.paint(g);
		}

		int hreps = (height - topLeftHeight - bottomLeftHeight) / leftEdgeHeight;
		int y = this.y + topLeftHeight;

		g.setClip(this.x, y, leftEdgeWidth, height - topLeftHeight - bottomLeftHeight + 1);
		for (int i = 0; i <= hreps; i++) {
			leftEdge.setTransform(Sprite.TRANS_NONE);
			leftEdge.setPosition(this.x, y + i * leftEdgeHeight);
			leftEdge.paint(g);
		}

		g.setClip(this.x + width - rightEdgeWidth + 1, y, rightEdgeWidth, height - topLeftHeight - bottomLeftHeight + 1);
		for (int i = 0; i <= hreps; i++) {
			rightEdge.setTransform(Sprite.TRANS_NONE);
			rightEdge.setPosition(this.x + width - rightEdgeWidth, y + i * rightEdgeHeight);
			rightEdge.paint(g);
		}

		// restore clip
		g.setClip(clipX, clipY, clipW, clipH);

		// render content

		if (text != null && font != null) {
			// The header is centred between the side edges and vertically within the top edge
			// band, shifted two pixels down.
			font.drawString(text, g, this.x + leftEdgeWidth + (width - leftEdgeWidth - rightEdgeWidth - font.stringWidth(text)) / 2, this.y + 2 + (topEdgeHeight - font.lineHeight()) / 2);
		}

		if (content != null) {
			// Marked dirty on every paint so the body is redrawn over the freshly painted frame.
			content.setDirty(true);
			content.paint(g);
		}

		if (icon != null) {
			// The icon advances one frame per paint, so its animation runs at the paint rate. It
			// sits centred just above the bottom edge.
			icon.nextFrame();

			int yadj = this.y + height - bottomEdgeHeight - icon.getHeight();

			icon.setPosition(this.x + (width - icon.getWidth()) / 2, yadj);
			icon.paint(g);
		}
	}

	private void layoutContent() {
		if (content == null)
			return;

		// Before configure, fixedLayout is false and the body position depends on the icon or
		// header. configure sets it true, which puts the body at topEdgeHeight.
		if (!fixedLayout) {
			if (icon != null)
				textY = (height - content.height - icon.getHeight()) / 2;
			else {
				if (text == null)
					textY = 2 + (topEdgeHeight - font.lineHeight()) / 2;
				else
					textY = topEdgeHeight;
			}
		}
		else
			textY = topEdgeHeight;
		content.setPosition(this.x + leftEdgeWidth, this.y + textY);
	}

	public boolean contains(int x, int y) {
		return false;
	}

	/**
	 * Only a panel with an icon reacts: it marks itself dirty and reports the activation as
	 * handled.
	 */
	public boolean activate() {
		if (this.icon != null) {
			setDirty(true);
			return true;
		}

		return false;
	}
}
