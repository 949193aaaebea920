package com.fenvidex.ui;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * A Menu is a bunch of controls that allows the user to select one at a time.
 *
 */
public final class Menu extends Widget {

	/**
	 * The controls on the menu, in order.
	 */
	public final Vector items = new Vector();

	/**
	 * Receives the action of the selected item.
	 */
	public ActionListener listener;

	/**
	 * The item that is selected.
	 */
	public Widget selected;
	
	/**
	 * The graphics context.
	 */
	private Graphics g;
	
	/**
	 * Cumulative X offset based on the layout algorithm chosen.
	 */
	private int[] xOffsets;
	
	/**
	 * Y offset based on the layout algorithm chosen.
	 */
	private int[] yOffsets;
	
	/**
	 * The spacing between items as calculated by the layout code.
	 */
	private int spacing;
	
	/* (non-Javadoc)
	 * @see com.fenvidex.ui.Widget#isVisible()
	 */
	public final boolean isVisible() {
		for (int n = 0; n < items.size(); n++) {
			Widget w = (Widget) items.elementAt(n);
			if (w.isVisible()) return true;
		}
		return false;
	}
	
	/**
	 * Update any widget that are on the menu and refresh all of them if necessary.
	 * @see com.fenvidex.ui.Widget#update()
	 */
	public final boolean update() {
		boolean needPaint = false;
		for (int n = 0; n < items.size(); n++) {
			Widget w = (Widget) items.elementAt(n);
			needPaint |= w.update();
		}
		return needPaint;
	}

	/**
	 * @see com.fenvidex.ui.Widget#paint(Graphics)
	 */
	public final void paint(Graphics g) {
		// Drawing happens only while the menu is visible; afterwards every item is marked inactive
		// until something requests a repaint.
		if (isVisible()) {
			this.g = g;
			
			// Paint unselected items.
			for (int n = 0; n < items.size(); n++) {
				Widget w = (Widget) items.elementAt(n);
				if (w != selected) {
					w.paintAt(this.g, x + xOffsets[n], y + yOffsets[n]);
                }
			}
			// Paint selected item after unselected ones, so it's on top.
			if (selected != null) {
                // The selected item is painted last so it overlaps its neighbours.
                selected.paintAt(  this.g, x + xOffsets[selectedIndex()], y + yOffsets[selectedIndex()]);
            }
			
			setDirty(false);
		}
	}

	/**
	 * Get the index of the selected item in the menu.
	 */
	private int selectedIndex() {
		return items.indexOf(selected);
	}
	
	/**
	 * @see com.fenvidex.ui.Widget#handleKey(int, int)
	 */
	public final boolean handleKey(int keyCode, int gameAction) {

		boolean handled = false;

		// Has the current sub-item handled this type of event?
		if (selected != null && selected.handleKey(keyCode, gameAction)) {
			
			// Did the selected item request a repaint?  If so, mark the menu dirty too.
			if (selected.pending) {
				// A repaint request from the selected item is passed up to the menu and cleared on
				// the item, so it is handled once.
				pending = true;
				selected.pending = false;
				setDirty(true);
			}
			
			// Events consumed by the selected item are not also used for navigation.
			return true;
		}
		
		// Next, handle all the events ourselves.
		if (selected != null) {
			// LEFT moves the selection backwards and RIGHT forwards, wrapping at the ends and
			// skipping items that are not selectable.
			if (gameAction == Canvas.LEFT) {
				selected.setSelectedState(false);
				selected.setFocused(false);
				int sindex = selectedIndex() - 1;
				if (sindex < 0) sindex = items.size() - 1;
												
				// Find the previous selectable item by looping.
				int newSelected = -1;
				for (int n = 0; n <= items.size(); n++) {
					int index = sindex - n;
					if (index < 0) {
						index = items.size() - 1;
						sindex += items.size();
					}
					Widget w = (Widget) items.elementAt(index);
					if (w.isSelectable()) {
						newSelected = index;
						break;
					}
				}
					
				// With no selectable item found, the event is reported as unhandled.
				if (newSelected == -1) return false;
				selected = (Widget) items.elementAt(newSelected);
				selected.setFocused(true);
				
				// Item changed!
				handled = true;
			} else if (gameAction == Canvas.RIGHT) {
				selected.setSelectedState(false);
				selected.setFocused(false);
				int sindex = selectedIndex() + 1;
				if (sindex >= items.size()) sindex = 0;
				
				// Find the next selectable item by looping.
				int newSelected = -1;			
				for (int n = 0; n <= items.size(); n++) {
					int index = sindex + n;
					if (index >= items.size()) {
						index = 0;
						sindex = -n-1;
					}
					Widget w = (Widget) items.elementAt(index);
					if (w.isSelectable()) {
						newSelected = index;
						break;
					}
				}
					
				if (newSelected == -1) return false;
				selected = (Widget) items.elementAt(newSelected);
				selected.setFocused(true);
	
				// Item has changed!
				handled = true;
			} else if (gameAction == Canvas.FIRE) {
				// FIRE triggers the selected item's action only when it has action text.
				if (selected.actionText != null) {
					listener.onAction(
					    selected.actionId, selected.actionText);
                }
				handled = true;
			}			
		}
		
		setDirty(true);
		return handled;
	}

	/**
	 * @see com.fenvidex.ui.Widget#setDirty(boolean)
	 */
	public final void setDirty(boolean active) {
		super.setDirty(active);
		for (int n = 0; n < items.size(); n++) {
			Widget w = (Widget) items.elementAt(n);
            w.setDirty(active);
		}
	}
	
	/**
	 * @see com.fenvidex.ui.Widget#isSelectable()
	 */
	public final boolean isSelectable() {
		if (super.isSelectable()) {
			if (selected != null) return true;
		}
		return false;		
	}
	
	/**
	 * @see com.fenvidex.ui.Widget#setFocused(boolean)
	 */
	public final void setFocused(boolean focused) {
		super.setFocused(focused);
		if (selected != null) selected.setFocused(focused);
        setDirty(true);
	}
	
	/**
	 * Sets the width of the menu used for layout and calculates the layout.
	 * @see com.fenvidex.ui.Widget#setWidth(int)
	 */
	public final void setWidth(int width) {
		this.width = width;
		if (items.size() == 0) return;
		int requiredWidth = 0;
		int xOffset = 0;
		switch (layout) {
			case 0:
				// Pack to the left.
				xOffsets = new int[items.size()];
				for (int n = 0; n < items.size(); n++) {
					xOffsets[n] = xOffset;
					Widget w = (Widget) items.elementAt(n);
					xOffset += w.getWidth() + spacing;
				}
				break;
			case 1:
				// Centre, with equal spacing around the items.
				for (int n = 0; n < items.size(); n++) {
					Widget w = (Widget) items.elementAt(n);
					requiredWidth += w.getWidth();
				}
				// Centred layout shares the free width among the gaps before, between and after
				// the items. For example, a width of 100 and items 20 and 30 wide give a spacing
				// of 50 / 3 = 16 and offsets 16 and 52.
				spacing = (this.width - requiredWidth) / (items.size() + 1);
				
				// Check for zero expansion
				if (spacing < 0) spacing = 0;
				
				xOffset = spacing;
				xOffsets = new int[items.size()];
				for (int n = 0; n < items.size(); n++) {
					xOffsets[n] = xOffset;
					Widget w = (Widget) items.elementAt(n);
					xOffset += w.getWidth() + spacing;
				}
				break;
			case 2:
				// Pack to the right.
				for (int n = 0; n < items.size(); n++) {
					Widget w = (Widget) items.elementAt(n);
					requiredWidth += w.getWidth() + spacing;
				}
				// Right-packed layout starts so that the last item plus one spacing ends at the
				// menu width.
				xOffset = this.width - requiredWidth;
				xOffsets = new int[items.size()];
				for (int n = 0; n < items.size(); n++) {
					xOffsets[n] = xOffset;
					Widget w = (Widget) items.elementAt(n);
					xOffset += w.getWidth() + spacing;
				}
				break;
			case 3:
				// Spread the items evenly over the full width.
				for (int n = 0; n < items.size(); n++) {
					Widget w = (Widget) items.elementAt(n);
					requiredWidth += w.getWidth();
				}
				// Even layout puts the free width only between items. For example, a width of 100
				// and items 20 and 30 wide give a spacing of 50 and offsets 0 and 70, so the last
				// item ends at 100. A single item takes no spacing.
				spacing = items.size() > 1 ? (this.width - requiredWidth) / (items.size() - 1) : 0;
				
				// Check for zero expansion
				if (spacing < 0) spacing = 0;
				
				xOffset = 0;
				xOffsets = new int[items.size()];
				for (int n = 0; n < items.size(); n++) {
					xOffsets[n] = xOffset;
					Widget w = (Widget) items.elementAt(n);
					xOffset += w.getWidth() + spacing;
				}
				break;
			default:
				xOffset = 0;
		}
		
		yOffsets = new int[items.size()];
		int maxHeight = 0;
		for (int n = 0; n < items.size(); n++) {
			Widget w = (Widget) items.elementAt(n);
			int height = w.getHeight();
			if (height > maxHeight) {
				maxHeight = height;
			}
		}
		for (int n = 0; n < items.size(); n++) {
			Widget w = (Widget) items.elementAt(n);
			// Items are centred vertically on the tallest one; with a maximum height of 20, an
			// item 12 high gets an offset of 4.
			yOffsets[n] = (maxHeight - w.getHeight())/2;
		}		
	}
}
