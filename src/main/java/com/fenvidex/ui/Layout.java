package com.fenvidex.ui;

/**
 * The frame every screen lays its widgets into: a content area, and the soft-key row shared by all
 * screens (static, set once by whoever builds the layout).
 */
public class Layout extends Widget {

	/** Left edges of the left and the right soft-key panels. */
	public static int leftX;
	public static int rightX;

	/** Top of the soft-key row. */
	public static int topY;

	/**
	 * One size for both soft-key panels, shared by every screen because the fields are static.
	 */
	public static int panelWidth;
	public static int buttonHeight;

	public int contentWidth;
	public int contentHeight;
	public int contentColor;
	public int backgroundColor;
	public int rowHeight;
}
