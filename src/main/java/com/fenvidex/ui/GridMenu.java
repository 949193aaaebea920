package com.fenvidex.ui;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * A grid of widgets, filled row by row from the items Vector, moved through with number keys or
 * the direction keys. An optional caption shows the label of the current cell.
 */
public final class GridMenu extends Widget 
{
	private int columns, rows;
	private int cellWidth = 0;
	private int cellHeight = 0;
	private Widget cells[][];
	public Widget current = null;
	private int footerY;
	private TextLabel caption = null;
	private BitmapFont font = null;

	private int selectedIndex;
	private boolean laidOut = false;
	
	private Vector items;
	private ActionListener listener = null;
	private int pendingIndex = 0;

	private int highlightColor = 0xff0000;
	private boolean wraps = true;

	private boolean hasCaption = true;

	public boolean changed = false;
	public static String changedEvent = "GRID_CHANGED";

	/**
	* Creates a grid menu with the given width etc.
	*/
	public GridMenu (int left, int top, int width, int height, int columns, int rows, BitmapFont font, 
					Vector items, ActionListener listener, boolean fireActionForEveryChange, boolean wraps, boolean hasCaption)
	{
		this (left, top, width, height, columns, rows, font, items, listener, wraps);

		focusable = true;
		this.hasCaption = hasCaption;
		changed = fireActionForEveryChange;
	}
	
	private GridMenu (int left, int top, int width, int height, int columns, int rows, BitmapFont font, 
					 Vector items, ActionListener listener, boolean wraps)
	{
		this.x = left;
		this.y = top;
		this.width = width;
		this.height = height;
		this.columns = columns;
		this.rows = rows;
		this.font = font;
		this.items = items;
		this.listener = listener;
		this.wraps = wraps;
		// Items must hold at least rows times columns widgets, or elementAt throws.
		cells = new Widget[rows][columns];

		for (int i = 0; i < rows; i++)
		{
			for (int j = 0; j < columns; j++)
			{
				Widget w = (Widget) items.elementAt (i * columns + j);
				cells[i][j] = w;
				w.setDirty (true);
			}
		}

		selectedIndex = 0;
		current = (Widget) items.elementAt (selectedIndex);
		current.setFocused (true);

		// hasCaption still holds its default here; layout and paint use the caption only when the
		// public constructor leaves hasCaption true.
		if (hasCaption)
		{
			caption = new TextLabel (current.label, font, font.getStringWidth (current.label));
			caption.setShown (true);
		}

		// force a redraw of the grid
		setDirty (true);
	}

	/**
	* Aligns the element cells evenly in this grid menu container
	*/
	private void layout ()
	{
		laidOut = true;

		// These are the total widths and heights of all cells, with every cell assumed to be the
		// size of the first one.
		cellWidth = cells[0][0].getWidth () * columns;
		cellHeight = cells[0][0].getHeight () * rows;

		if (hasCaption && font != null)
		{
			cellHeight += font.getHeight ();
		}

		// The gaps spread the remaining space evenly. For example, a width of 100 with two cells
		// 30 wide gives hGap (100-60)/3 = 13.
		int hGap = (width - cellWidth) / (columns + 1);
		int vGap = (height - cellHeight) / (rows + 1);
		int x = hGap;
		int y = vGap;

		for (int i = 0; i < rows; i++)
		{
			for (int j = 0; j < columns; j++)
			{
				Widget w = cells[i][j];
				w.setPosition (this.x + x, this.y + y);

				x += cells[0][0].getWidth () + hGap;
			}

			y += vGap;
			y += cells[0][0].getHeight ();
			x = hGap;
		}

		// The footer is centred in the bottom gap. This throws when font is null, even though the
		// caption check above allows it.
		footerY = height - (vGap + font.getHeight ()) / 2 - 1;
		updateCaption ();
	}

	/**
	* Key handler
	*/
	public final boolean handleKey (int keyCode, int gameAction)
	{
		boolean handled = false;

		if (keyCode >= Canvas.KEY_NUM1 && keyCode <= Canvas.KEY_NUM9)
		{
			// pick a slot with a number key
			current.setHighlighted (false);
			current.setFocused (false);

			if (keyCode == Canvas.KEY_NUM1)
				selectCell (0);
			else if (keyCode == Canvas.KEY_NUM2)
				selectCell (1);
			else if (keyCode == Canvas.KEY_NUM3)
				selectCell (2);
            else if (keyCode == Canvas.KEY_NUM4)
				selectCell (3);
			else if (keyCode == Canvas.KEY_NUM5)
				selectCell (4);
			else if (keyCode == Canvas.KEY_NUM6)
				selectCell (5);
            else if (keyCode == Canvas.KEY_NUM7)
				selectCell (6);
			else if (keyCode == Canvas.KEY_NUM8)
				selectCell (7);
			else if (keyCode == Canvas.KEY_NUM9)
				selectCell (8);
			
			// If the number picks a missing or unselectable cell, selectedIndex stays the same and
			// the old cell regains focus.
			current = (Widget) items.elementAt (selectedIndex);
			current.setFocused (true);
			updateCaption ();
			handled = true;
		}
		else if (selectedIndex != -1)
		{
			current = (Widget) items.elementAt (selectedIndex);

			if (gameAction == Canvas.LEFT)
			{
				current.setHighlighted (false);
				current.setFocused (false);
				selectedIndex = indexOfCurrent ();
				int i = search (selectedIndex - 1, -1);
				if (i == -1)
				{
					current.setHighlighted (true);
					current.setFocused (true);
					return false;
				}

				selectedIndex = i;
				current = (Widget) items.elementAt (selectedIndex);
				current.setFocused (true);
				updateCaption ();
				handled = true;
			}
			else if (gameAction == Canvas.RIGHT)
			{
				current.setHighlighted (false);
				current.setFocused (false);
				selectedIndex = indexOfCurrent ();
				int i = search (selectedIndex + 1, 1);
				if (i == -1)
				{
					current.setHighlighted (true);
					current.setFocused (true);
					return false;
				}

				selectedIndex = i;
				current = (Widget) items.elementAt (selectedIndex);
				current.setFocused (true);
				updateCaption ();
				handled = true;
			}
			else if (gameAction == Canvas.UP)
			{
				current.setHighlighted (false);
				current.setFocused (false);
				selectedIndex = indexOfCurrent ();
				int i;

				if (selectedIndex - columns >= 0)
				{
					i = searchColumn (selectedIndex - columns, -1);
				}
				else
				{
					// Moving up from the top row wraps to the same column of the last row, then
					// searches up that column for a selectable cell.
					i = wraps ? searchColumn (selectedIndex + (items.size () - 1 - selectedIndex) / columns * columns, -1) : -1;
				}

				if (i == -1)
				{
					// can't go up
					current.setHighlighted (true);
					current.setFocused (true);
					return false;
				}

				selectedIndex = i;
				current = (Widget) items.elementAt (selectedIndex);
				current.setFocused (true);
				updateCaption ();
				handled = true;
			}
			else if (gameAction == Canvas.DOWN)
			{
				current.setHighlighted (false);
				current.setFocused (false);
				selectedIndex = indexOfCurrent ();

				// we want to move down - but if there's no element to go down to we should
				// wrap around 
				int i; 
				
				if (selectedIndex + columns < items.size ())
				{
					i = searchColumn (selectedIndex + columns, 1);
				}
				else
				{
					// Moving down from the bottom row wraps to the same column of the top row,
					// then searches down that column. With 5 items and 2 columns, index 3 goes to 1.
					i = wraps ? searchColumn (selectedIndex % columns, 1) : -1;
				}

				if (i == -1)
				{
					// can't go down
					current.setHighlighted (true);
					current.setFocused (true);
					return false;
				}

				selectedIndex = i;
				current = (Widget) items.elementAt (selectedIndex);
				current.setFocused (true);
				updateCaption ();
				handled = true;
			}
			else if (gameAction == Canvas.FIRE && current.label != null)
			{
				listener.onAction (current.id, current.label);
				handled = true;
			}
		}

		setDirty (true); // forces repaint
		return handled;
	}

	public final int indexOfCurrent ()
	{
		return (items.indexOf (current));
	}

	/**
	* Selects the cell with the given index if it can be selected.
	*/
	private void selectCell (int which)
	{
		Widget w;

		if (which < items.size ())
		{
			w = (Widget) items.elementAt (which);

			if (w.isSelectable () == false)
			{
				return;
			}

			selectedIndex = which;
			current = w;
		}
	}

	/**
	* Displays the values under the current cell
	*/
	private void updateCaption ()
	{
		// When changed is set, every move sends GRID_CHANGED with id -1 to the listener.
		if (changed)
			listener.onAction (-1, changedEvent);

		if (hasCaption == false)
			return; // nothing to do

		if (selectedIndex != -1)
		{
			current = (Widget) items.elementAt (selectedIndex);

			caption.text = current.label;

			if (caption.text == null)
				caption.text = "";

			int x = (width - font.getStringWidth (caption.text)) / 2;

			caption.setPosition (this.x + x, this.y + footerY);
			setDirty (true);
		}
	}

	/**
	* Tries to move left (dir < 0) or right (dir > 0) to the next selectable cell
	*/
	private int search (int which, int dir)
	{
		int start = which;
		Widget w;

		if (dir < 0)
		{
			// A starting point past either end wraps to the other end first, or fails when
			// wrapping is off.
			if (start < 0)
			{
				if (wraps == false)
					return -1;

				start = items.size () - 1;
			}
		}
		else if (start >= items.size ())
		{
			if (wraps == false)
				return -1;

			start = 0;
		}

		// This visits up to size+1 cells, so the start cell is checked again after a full lap
		// before giving up.
		for (int c = 0; c <= items.size (); c++)
		{
			int i;

			if (dir < 0)
			{
				i = start - c;
				if (i < 0)
				{
					// wrap left
					if (wraps == false)
						return -1;

					i = items.size () - 1;
					// Shifting start keeps start - c walking down from the last index after the
					// wrap.
					start += items.size ();
				}
			}
			else
			{
				i = start + c;
				if (i >= items.size ())
				{
					// wrap right
					if (wraps == false)
						return -1;

					i = 0;
					// Resetting start to -c-1 makes start + c equal 1 on the next pass, continuing
					// from index 0.
					start = -c - 1;
				}
			}

			w = (Widget) items.elementAt (i);

			if (w.isSelectable ())
				return i;
		}

		return -1;
	}

	/**
	* Tries to move up (dir < 0) or down (dir > 0) a whole row at a time
	*/
	private int searchColumn (int which, int dir)
	{
		Widget w;

		// The step is one row. Wrapping can land in a different column when the item count is not
		// a multiple of the column count.
		for (int c = 0; c <= items.size (); c += columns)
		{
			int i;

			if (dir < 0)
			{
				i = which - c;
				if (i < 0)
				{
					if (wraps == false)
						return -1;

					i = items.size () + i;
				}
			}
			else
			{
				i = which + c;
				if (i >= items.size ())
				{
					if (wraps == false)
						return -1;

					i %= items.size ();
				}
			}

			w = (Widget) items.elementAt (i);

			if (w.isSelectable ())
				return i;
		}

		return -1;
	}

	public final void setFocused (boolean focused)
	{
		super.setFocused (focused);

		if (focused == false)
		{
			current.setFocused (false);
		}
		else if (selectedIndex != -1)
		{
			current.setFocused (true);
		}

		setDirty (true); // forces update
	}

	public final void paint (Graphics g)
	{
		if (laidOut == false)
			layout ();

		if (needsRepaint ())
		{
			this.setDirty(false);
			
			drawBackground (g);

			for (int i = 0; i < items.size (); i++)
			{
				Widget w = (Widget) items.elementAt (i);
				w.setDirty (true);
				// While the grid is not focused, every cell loses focus during painting, including
				// the current one.
				if (!isFocused ())
				{
					w.setFocused (false);
				}
				w.paint (g);
			}

			if (hasCaption)
			{
				caption.setDirty (true);
				caption.paint (g);
			}
		}
	}

	public final void setPosition (int left, int top)
	{
		super.setPosition (left, top);
		layout ();
	}
}
