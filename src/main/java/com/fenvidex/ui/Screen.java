package com.fenvidex.ui;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * One page of the application, shown by the GameCanvas: a status bar with the title, widgets
 * stacked top to bottom in its content area, and the soft-key panels drawn by drawPopup. Soft keys
 * go to the listener as "LEFTSOFTKEY" and "RIGHTSOFTKEY", other keys to the focused widget first.
 */
public abstract class Screen {

	/** Soft-key labels while a dialog is open: close, options and accept. */
	public static String LABEL_NONE = "";
	public static String LABEL_DEFAULT = "";
	public static String LABEL_SECOND = "";

	/** The device's clear key, and its select key. */
	public static int clearKey = -8;
	public static int FIRE_KEY = -5;

	/** Font of the soft-key labels. */
	public static BitmapFont font;

	/** Id given with soft-key actions: no widget's action. */
	private static final int SOFT_KEY_ID = -1;

	/** Colours and sizes shared by every screen. */
	public static final class Style {
		public int backgroundColor = 0xE4E4E4;
		/** Width that dialogs and level rows are sized from. */
		public int bottomY = 226;
	}

	public GameCanvas canvas;
	public Layout statusBar;
	public Style style = new Style();
	public ActionListener listener;
	public ActionListener closeListener;
	public boolean modal;
	public Screen popupTarget;
	public boolean scrollable;
	public boolean softKeysVisible;
	public boolean repaintNeeded;

	public String[] leftItems;
	public String[] rightItems;
	public String label = "";
	public boolean showTitle = true;
	public int selectionMode;
	public int selectedIndex;
	public int labelWidth;
	public boolean drawn;
	public int clipWidth;
	public int clipHeight;

	private String title;
	private TextLabel header;
	private final Vector widgets = new Vector();
	private Widget focused;

	/**
	 * These are static, so one call sets the labels for every screen.
	 */
	public static void setLabels(String none, String defaultLabel, String second) {
		LABEL_NONE = none;
		LABEL_DEFAULT = defaultLabel;
		LABEL_SECOND = second;
	}

	public void setSoftKeys(String[] left, String[] right, ActionListener listener) {
		leftItems = left;
		rightItems = right;
		this.listener = listener;
	}

	public void setLeftSoftKeys(String[] left) {
		leftItems = left;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void addHeader(String text) {
		// statusBar must be set first; the header uses the soft-key font and the bar's content
		// width.
		header = new TextLabel(text, font, statusBar.contentWidth);
		addWidget(header);
	}

	public Widget getHeader() {
		return header;
	}

	/**
	 * Adds the widget below the others and shows it.
	 */
	public void addWidget(Widget widget) {
		addWidget(widget, widgets.size());
	}

	public void addWidget(Widget widget, int index) {
		widgets.insertElementAt(widget, index);
		// A widget is shown as soon as it is added, so widgets that paint only while visible draw
		// at once.
		widget.setShown(true);
		refreshLayout();
	}

	public void removeWidget(Widget widget) {
		widgets.removeElement(widget);
		// Clearing the focus lets refreshLayout give it to the first focusable widget that is
		// left.
		if (focused == widget) {
			focused = null;
		}
		refreshLayout();
	}

	public void setFocus(Widget widget) {
		// The old widget loses the focus first, so at most one widget of the screen holds it.
		if (focused != null && focused != widget) {
			focused.setFocused(false);
		}
		focused = widget;
		widget.setFocused(true);
		refreshLayout();
	}

	/**
	 * Stacks the widgets in the content area, each centred across it, gives the focus to the first
	 * focusable one when none has it, and scrolls a scrollable screen to the focused widget. A
	 * screen is laid out once it is shown, as widgets may call back into it when they move.
	 */
	public void refreshLayout() {
		// Nothing is placed before the screen has a canvas and a status bar; show lays it out
		// again later.
		if (statusBar == null || canvas == null) {
			return;
		}
		if (focused == null) {
			for (int i = 0; i < widgets.size(); i++) {
				Widget w = (Widget) widgets.elementAt(i);
				if (w.focusable) {
					// setFocus lays the screen out again with the focus set, so this pass stops
					// here.
					setFocus(w);
					return;
				}
			}
		}
		int top = ((Panel) statusBar).contentTop;
		int y = top;
		int scroll = 0;
		for (int i = 0; i < widgets.size(); i++) {
			Widget w = (Widget) widgets.elementAt(i);
			y += w.getHeight();
			if (scrollable && w == focused) {
				// Scrolls just far enough that the focused widget's bottom meets the content
				// bottom. With content from 20 to 200, a focused widget ending at 230 scrolls by
				// 30.
				scroll = Math.max(0, y - (top + statusBar.contentHeight));
			}
		}
		y = top - scroll;
		for (int i = 0; i < widgets.size(); i++) {
			Widget w = (Widget) widgets.elementAt(i);
			// Each widget is centred in the bar's content width, offset by the bar's x margin.
			w.setPosition(statusBar.x + (statusBar.contentWidth - w.getWidth()) / 2, y);
			y += w.getHeight();
		}
	}

	public void refresh() {
		if (canvas != null) {
			canvas.repaint();
		}
	}

	public void setCanvas(GameCanvas canvas) {
		this.canvas = canvas;
	}

	public void setScrollable(boolean scrollable) {
		this.scrollable = scrollable;
	}

	/**
	 * The debug menu's command bar and background; no other screen has them.
	 */
	public void setCommandBar(Widget bar) {
	}

	public void setBackground(Image background) {
	}

	public void onShow() {
	}

	public void refreshLabels() {
	}

	public void reset() {
	}

	public void onClose() {
	}

	/**
	 * Draws the soft-key panels over the bottom of the screen.
	 */
	public abstract void drawPopup(Graphics g);

	/**
	 * Paints the status bar with the title, the widgets in the content area, then the soft keys.
	 */
	public void paint(Graphics g) {
		Panel bar = (Panel) statusBar;
		bar.text = title;
		if (title != null) {
			bar.alignText(title);
		}
		bar.paint(g);
		// The clip keeps scrolled widgets from drawing over the bar or the soft keys.
		g.setClip(0, bar.contentTop, canvas.getWidth(), statusBar.contentHeight);
		for (int i = 0; i < widgets.size(); i++) {
			Widget w = (Widget) widgets.elementAt(i);
			// Every widget is marked dirty, so each paint draws all of them again.
			w.setDirty(true);
			w.paint(g);
		}
		// The clip is reset to the whole canvas because the soft keys lie outside the content
		// area.
		g.setClip(0, 0, canvas.getWidth(), canvas.getHeight());
		drawPopup(g);
	}

	/**
	 * Called every frame, before the canvas repaints, to step the widgets' animations.
	 */
	public void update() {
		for (int i = 0; i < widgets.size(); i++) {
			((Widget) widgets.elementAt(i)).update();
		}
	}

	/**
	 * Soft keys go to the listener, or to the close listener when there is none; other keys go to
	 * the focused widget, then UP and DOWN move the focus and FIRE fires the focused widget.
	 */
	public void keyPressed(int keyCode, int gameAction) {
		// With no listener set, soft keys and FIRE go to the close listener.
		ActionListener target = listener != null ? listener : closeListener;
		// Key codes -6 and -7 are taken as the left and right soft keys.
		if (keyCode == -6 || keyCode == -7) {
			if (target != null) {
				target.onAction(SOFT_KEY_ID, keyCode == -6 ? "LEFTSOFTKEY" : "RIGHTSOFTKEY");
			}
		} else if (focused != null && focused.handleKey(keyCode, gameAction)) {
			refresh();
		} else if (gameAction == Canvas.UP || gameAction == Canvas.DOWN) {
			int step = gameAction == Canvas.UP ? -1 : 1;
			// With no focus, indexOf gives -1, so DOWN starts at the first widget and UP finds
			// nothing. The search stops at either end and does not wrap.
			for (int i = widgets.indexOf(focused) + step; i >= 0 && i < widgets.size(); i += step) {
				Widget w = (Widget) widgets.elementAt(i);
				if (w.focusable) {
					setFocus(w);
					break;
				}
			}
		} else if (gameAction == Canvas.FIRE && focused != null && focused.label != null && target != null) {
			target.onAction(focused.id, focused.label);
		}
	}
}
