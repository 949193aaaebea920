/*
 * Shows a framed dialog in one of three modes: a plain message (open), a two-option choice
 * (openPair) or a vertical list (openList). Each open method hides the dialog, resets the mode
 * flags, configures the shared FramedPanel, then shows it and marks everything dirty. setPosition
 * must follow an open so that the options or list rows get screen coordinates. handleKey routes
 * keys by mode and reports results through screen.listener: a list pick goes to onAction with the
 * item's id and label, and a pair confirmation goes to onClose, after which isLeftChecked gives
 * the choice.
 */
package com.fenvidex.ui;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public final class ChoiceDialog extends Widget
{
	/**
	 * Draws the frame and title text; its computed width and height are copied into this widget
	 * after each configure.
	 */
	private FramedPanel menu = null;
	/**
	 * Receives the listener callbacks and is refreshed whenever the dialog is hidden.
	 */
	protected Screen screen = null;

	/**
	 * In message mode, true lets the left soft key dismiss the dialog. False makes the right soft
	 * key dismiss it and also call onClose.
	 */
	private boolean keysActive = true;
	private boolean closed = false;
	public boolean modal = false;
	public boolean changed = false;

	// if true will force box to be expanded
	public boolean expanded = false;

	private TextBox header = null;
	
	private Image icon, secondIcon;
	private int iconX, iconY, secondIconX, secondIconY;

	private boolean shown = false;

	// used for yes/no box widget
	private boolean pairMode = false;
	private TextBox leftOption = null;
	private TextBox rightOption = null;
	/**
	 * Offsets from the dialog's origin, added to x and y in setPosition.
	 */
	private int leftOptionY, rightOptionY, leftOptionX, rightOptionX;

	// used for title and list box
	public boolean listMode = false;
	/**
	 * Rows of the list; selectedIndex indexes into it and wraps at both ends.
	 */
	private Vector items;
	private Widget selected;
	private int selectedIndex;

	public String text = null;

	public boolean repaintNeeded = false;

	public ChoiceDialog ()
	{
		super ();
		menu = new FramedPanel ();
	}

	/**
	* Configures the title box with given title and options
	*/
	public final void open (String title, Screen screen, int width, boolean smallDialog,
		BitmapFont titleFont, BitmapFont messageFont, Image icon,
		int iconX, int iconY, Image secondIcon, int secondIconX, int secondIconY)
	{
		// Hiding first refreshes whichever screen the previous open stored, before this.screen is
		// replaced.
		setShown (false);

		this.label = null;

		keysActive = true;

		this.icon = icon;
		this.iconX = 105;
		this.iconY = 3;

		this.secondIcon = null;
		this.secondIconX = 2;
		this.secondIconY = 43;

		menu.configure (null, title, width, -1, null, messageFont, null, true);
		this.width = menu.width;
		this.height = menu.height;

		this.screen = screen;
		header = null;
		expanded = false;
		pairMode = false;
		listMode = false;

		// Clears the option-row space that an earlier openPair may have reserved on the shared
		// panel.
		menu.setExtraHeight (0);

		setShown (true);
		setDirty (true);
	}

	/**
	* Configures yes/no choice dialog
	*/
	public final void openPair (String title, TextBox leftOption, TextBox rightOption, Screen screen, int width,
		BitmapFont headerFont, BitmapFont textFont, Image icon,
		int iconX, int iconY, Image secondIcon, int secondIconX, int secondIconY, boolean leftSelected)
	{
		setShown (false);

		this.label = null;
		keysActive = false;

		this.icon = icon;
		this.iconX = 105;
		this.iconY = 3;

		this.secondIcon = secondIcon;
		this.secondIconX = 2;
		this.secondIconY = 43;

		menu.configure (null, title, width, -1, null, textFont, null, true);
		this.width = menu.width;
		this.height = menu.height;
		this.leftOption = leftOption;
		this.rightOption = rightOption;
		this.screen = screen;
		// Both options sit on one row, one pixel below the title content and the top frame.
		leftOptionY = menu.content.height + menu.topLeftHeight + 1;
		rightOptionY = leftOptionY;
		// The left option is centred on the first third of the width and the right option on the
		// second. For a width of 120 and option widths of 30, leftOptionX is 25 and rightOptionX
		// is 65.
		leftOptionX = menu.getWidth () / 3 - leftOption.getWidth () / 2;
		rightOptionX = menu.getWidth () * 2 / 3 - rightOption.getWidth () / 2;

		// Reserves the option row plus 10 pixels below the text; height is re-read because the
		// panel grows.
		menu.setExtraHeight (leftOption.height + 10);
		height = menu.height;

		// Exactly one option holds focus, and isLeftChecked reports that state.
		if (leftSelected)
		{
			leftOption.setFocused (true);
			rightOption.setFocused (false);
		}
		else
		{
			leftOption.setFocused (false);
			rightOption.setFocused (true);
		}

		expanded = true;
		pairMode = true;
		listMode = false;
		header = null;

		setShown (true);
		setDirty (true);
	}

	/**
	* Configures an options menu for the widget
	*/
	public final void openList (String title, Vector optionTable, Screen screen, int width, int height,
		BitmapFont titleFont, BitmapFont optionFont, Image icon,
		int iconX, int iconY, Image secondIcon, int secondIconX, int secondIconY)
	{
		setShown (false);

		this.label = null;

		keysActive = false;

		menu.configure (null, null, width, height, titleFont, optionFont, null, true);

		items = optionTable;
		this.width = width;
		this.screen = screen;
		this.height = height;
		// The panel's height is overwritten with the requested height, unlike the other modes,
		// which read it back from the panel.
		menu.height = height;
		expanded = false;
		pairMode = false;
		listMode = true;

		this.icon = icon;
		this.iconX = 105;
		this.iconY = 3;

		this.secondIcon = null;
		this.secondIconX = 2;
		this.secondIconY = 43;

		header = null;

		if (optionTable != null)
		{
			for (int i = 0; i < optionTable.size (); i++)
			{
				Widget w = (Widget) optionTable.elementAt (i);
				// Each row spans the interior, from the left frame edge to the right frame edge.
				w.width = width - menu.topLeftWidth - menu.topRightWidth;
				w.setFocused (false);
			}
		}

		// The first row starts selected, so the list must hold at least one item.
		selectedIndex = 0;
		selected = (Widget) optionTable.elementAt (selectedIndex);
		selected.setFocused (true);

		setShown (true);
		setDirty (true);
	}

/**
 * Handler for the remote controls or keyboard
 */
	
	
	public final boolean handleKey (int key, int action)
	{
		// The key code as decimal text is compared against the soft key codes -6 and -7.
		String key2 = key + "";
		
		// soft keys carry no game action
		if (key2.equals("-6") || key2.equals("${key.softleft.alt}") || key2.equals("-7") || key2.equals("${key.softright.alt}"))
		{
			// Clearing the game action stops a soft key from also counting as UP, DOWN, FIRE, LEFT
			// or RIGHT in the branches below.
			action = 0;
		}

		String action2 = action + "";
		
		if (listMode)
		{
			if (action == GameCanvas.UP)
			{
				selected = (Widget) items.elementAt (selectedIndex);
				selected.setFocused (false);
				selectedIndex--;
				// Moving up from the first row wraps to the last; with 4 items, index 0 becomes 3,
				// and DOWN from 3 returns to 0.
				if (selectedIndex < 0)
					selectedIndex = items.size () - 1;

				selected = (Widget) items.elementAt (selectedIndex);
				selected.setFocused (true);
				setDirty (true);
			}
			else if (action == GameCanvas.DOWN)
			{
				selected = (Widget) items.elementAt (selectedIndex);
				selected.setFocused (false);
				selectedIndex++;
				if (selectedIndex > items.size () - 1)
					selectedIndex = 0;

				selected = (Widget) items.elementAt (selectedIndex);
				selected.setFocused (true);
				setDirty (true);
			}
			else if (action == GameCanvas.FIRE)
			{
				selected = (Widget) items.elementAt (selectedIndex);

				// The dialog is hidden before onAction runs, and the screen is refreshed again
				// after the listener returns.
				setShown (false);
				screen.listener.onAction (selected.id, selected.getLabel ());
				screen.refresh ();
			}
			
			// The right soft key closes the list without notifying the listener.
			if (key2.equals("-7") || key2.equals("${key.softright.alt}") || action2.equals("-7") || action2.equals("${key.softright.alt}"))
			{
				setShown (false);
			}
			
			return true;
		}
		else if (pairMode)
		{
			if (action == GameCanvas.LEFT || action == GameCanvas.RIGHT)
			{
				// The focus moves to whichever option does not have it.
				if (leftOption.isFocused ())
				{
					leftOption.setFocused (false);
					rightOption.setFocused (true);
				}
				else
				{
					leftOption.setFocused (true);
					rightOption.setFocused (false);
				}

				setDirty (true);
			}
			else if (action == GameCanvas.FIRE)
			{
				// Confirming closes the dialog and calls onClose; the choice itself is read
				// afterwards through isLeftChecked.
				setShown (false);
				screen.listener.onClose ();
				screen.refresh ();
				return true;
			}
			
			else
			{
				// The right soft key dismisses the choice without calling onClose.
				if (key2.equals("-7") || key2.equals("${key.softright.alt}") || action2.equals("-7") || action2.equals("${key.softright.alt}"))
				{
					setShown (false);
				}
				return true;	
			} 

			return true;
		}
		else
		{ // this dialog is used to view messages and is dismissed with a soft key
			if (keysActive)
			{
				if (key2.equals("-6") || key2.equals("${key.softleft.alt}") || action2.equals("-6") || action2.equals("${key.softleft.alt}"))
				{
					setShown (false);
				}
			}
			
			else
			{
				if (key2.equals("-7") || key2.equals("${key.softright.alt}") || action2.equals("-7") || action2.equals("${key.softright.alt}"))
				{
					setShown (false);
					// A message opened with a null screen can still be dismissed here without a
					// listener call.
					if(screen != null) 
					{
						screen.listener.onClose ();
					}
				}
			}
			return true;
		}
	}

	public final void setPosition (int x, int y)
	{
		this.x = x;
		this.y = y;
		menu.setPosition (x, y);

		// Rows stack downward from just below the top frame. With y = 20, a top frame height of 8
		// and rows 12 high, the rows land at 28, 40 and 52.
		if (listMode && items != null)
		{
			int cy = y + menu.topLeftHeight;
			for (int i = 0; i < items.size (); i++)
			{
				Widget w = (Widget) items.elementAt (i);
				w.x = x + menu.topLeftWidth;
				w.y = cy;
				cy += w.getHeight();
			}
		}

		if (pairMode)
		{
			leftOption.setPosition (x + leftOptionX, y + leftOptionY);
			rightOption.setPosition (x + rightOptionX, y + rightOptionY);
		}
	}

	public final void paint (Graphics g)
	{
		// Nothing is drawn unless the dialog, the panel or an active child is dirty.
		if (!needsRepaint ())
		{
			return;
		}

		// A hidden dialog only clears its dirty flags, so it is not asked to repaint again.
		if (!shown)
		{
			setDirty (false);
			return;
		}

		if (listMode)
		{
			if (icon == null && secondIcon == null)
			{
				menu.paint (g);
				for (int i = 0; i < items.size (); i++)
				{
					Widget w = (Widget) items.elementAt (i);
					w.paint (g);
				}
			}
			else
			{
				// Icons are drawn after the frame and before the rows, so the rows paint over any
				// overlap.
				menu.paint (g);

				if (icon != null)
					g.drawImage (icon, menu.getLeft () + iconX, menu.getTop () + iconY,
							Graphics.LEFT | Graphics.TOP);
				if (secondIcon != null)
					g.drawImage (secondIcon, menu.getLeft () + secondIconX, menu.getTop ()
							+ secondIconY, Graphics.LEFT | Graphics.TOP);

				for (int i = 0; i < items.size (); i++)
				{
					Widget w = (Widget) items.elementAt (i);
					w.paint (g);
				}
			}
		}
		else if (pairMode)
		{
			menu.paint (g);
			if (icon != null)
				g.drawImage (icon, menu.getLeft () + iconX, menu.getTop () + iconY,
						Graphics.LEFT | Graphics.TOP);
			if (secondIcon != null)
				g.drawImage (secondIcon, menu.getLeft () + secondIconX, menu.getTop ()
						+ secondIconY, Graphics.LEFT | Graphics.TOP);

			leftOption.paint (g);
			rightOption.paint (g);
		}
		else
		{
			menu.paint (g);
			if (icon != null)
				g.drawImage (icon, menu.getLeft () + iconX, menu.getTop () + iconY,
						Graphics.LEFT | Graphics.TOP);
			if (secondIcon != null)
				g.drawImage (secondIcon, menu.getLeft () + secondIconX, menu.getTop ()
						+ secondIconY, Graphics.LEFT | Graphics.TOP);
		}

		// Clears the flags on the panel and the active children as well, through the override
		// below.
		setDirty (false);
	}

	public final boolean isOpaque()
	{
		return false;
	}

	/**
	 * The dirty state spreads to the panel and to whichever children the current mode uses.
	 */
	public final void setDirty (boolean dirty)
	{
		super.setDirty (dirty);
		menu.setDirty (dirty);

		if (listMode)
		{
			for (int i = 0; i < items.size (); i++)
			{
				selected = (Widget) items.elementAt (i);
				selected.setDirty (dirty);
			}
		}

		if (pairMode)
		{
			leftOption.setDirty (dirty);
			rightOption.setDirty (dirty);
		}
	}

	/**
	 * True as soon as any part is dirty; the list loop leaves selected pointing at the last row it
	 * checked.
	 */
	public final boolean needsRepaint ()
	{
		if (super.needsRepaint ())
			return true;
		if (menu.needsRepaint ())
			return true;

		if (listMode)
		{
			for (int i = 0; i < items.size (); i++)
			{
				selected = (Widget) items.elementAt (i);
				if (selected.needsRepaint ())
					return true;
			}
		}

		if (pairMode)
		{
			if (leftOption.needsRepaint ())
				return true;
			if (rightOption.needsRepaint ())
				return true;
		}
		return false;
	}

	public final boolean isKeysActive ()
	{
		return keysActive;
	}

	public final boolean isLeftChecked ()
	{
		// Before any openPair, no option exists and the result is false.
		if (leftOption == null)
			return false;
		return leftOption.isFocused ();
	}

	public final boolean isShown ()
	{
		return shown;
	}

	public final void setShown (boolean shown)
	{
		// Showing only sets the flag. Hiding also clears repaintNeeded and refreshes the stored
		// screen.
		if (shown)
		{
			if (!this.shown)
				this.shown = true;
		}
		else
		{
			this.shown = shown;
			repaintNeeded = false;
			if (screen != null)
				screen.refresh ();
		}
	}
}
