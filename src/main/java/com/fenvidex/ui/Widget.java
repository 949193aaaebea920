package com.fenvidex.ui;

import javax.microedition.lcdui.Graphics;

/**
 * Base of every element a Screen shows: an id and label for the action it fires, a position and
 * size, and the repaint, focus and shown flags that screens, menus and dialogs drive.
 */
public class Widget {

	/** Action id passed to listeners. */
	public int id;

	/** Action text passed to listeners; a null label fires no action. */
	public String label;

	/** Position of the top left corner on the canvas. */
	public int x;
	public int y;

	public int width;
	public int height;

	/** Background colour, -1 for none. */
	public int color = -1;

	public boolean opaque = true;

	/** A screen only gives the focus to focusable widgets. */
	public boolean focusable = false;

	/** Menus and grids skip widgets that are not selectable. */
	public boolean selectable = true;

	/** Layout mode of a Menu: 0 packed left, 1 centred, 2 packed right, 3 spread. */
	public int layout;

	public int actionId;
	public String actionText;

	/** Set while the widget needs to be painted again. */
	protected boolean pending = true;

	private boolean focused = false;
	private boolean shown = false;

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
		setDirty(true);
	}

	public void setPosition(int x, int y) {
		this.x = x;
		this.y = y;
		// Moving marks the widget dirty. Screen.refreshLayout moves every widget, so each layout
		// repaints them all.
		setDirty(true);
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getLeft() {
		return getX();
	}

	public int getTop() {
		return getY();
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	/**
	 * Size changes leave the dirty flag as it is; a caller that needs a repaint must set it.
	 */
	public void setWidth(int width) {
		this.width = width;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setSize(int width, int height) {
		setWidth(width);
		setHeight(height);
	}

	public void setDirty(boolean dirty) {
		pending = dirty;
	}

	public boolean needsRepaint() {
		return pending;
	}

	public void setFocused(boolean focused) {
		this.focused = focused;
		setDirty(true);
	}

	public boolean isFocused() {
		return focused;
	}

	/**
	 * Highlighted and focused are one state under two names.
	 */
	public void setHighlighted(boolean focused) {
		setFocused(focused);
	}

	public boolean isHighlighted() {
		return isFocused();
	}

	/**
	 * Nothing reads the selected state back; FrameAnimation switches its frames on it.
	 */
	public void setSelectedState(boolean selectedState) {
	}

	public void setShown(boolean shown) {
		this.shown = shown;
		setDirty(true);
	}

	/**
	 * Visible means shown through setShown; Screen.addWidget shows each widget it adds.
	 */
	public boolean isVisible() {
		return shown;
	}

	public boolean isSelectable() {
		return selectable;
	}

	/**
	 * Only the selectable flag changes, not focusable, so a screen can still focus a disabled
	 * widget.
	 */
	public void setEnabled(boolean enabled) {
		selectable = enabled;
	}

	public void paint(Graphics g) {
	}

	/**
	 * Fills the widget's area with its colour, unless the colour is -1.
	 */
	protected void drawBackground(Graphics g) {
		// Colours compare as whole ints, so white 0xFFFFFF still fills; only -1 means none.
		if (color != -1) {
			g.setColor(color);
			g.fillRect(x, y, width, height);
		}
	}

	public void paintAt(Graphics g, int x, int y) {
		// The new position stays after this paint.
		setPosition(x, y);
		paint(g);
	}

	/**
	 * Handles a key; returns true when it was used. The game action is Canvas.UP, LEFT and so on.
	 */
	public boolean handleKey(int keyCode, int gameAction) {
		// The base widget uses no key, so Screen goes on to move the focus or fire the widget.
		return false;
	}

	/**
	 * Called every frame by the canvas; returns true when the widget changed.
	 */
	public boolean update() {
		return false;
	}
}
