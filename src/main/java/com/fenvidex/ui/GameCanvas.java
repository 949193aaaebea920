package com.fenvidex.ui;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The application's one full-screen canvas. It shows one Screen at a time with the shared dialog
 * over it, hands keys to the dialog while it is shown and to the screen otherwise, and runs a loop
 * that updates and repaints the screen every period milliseconds. Screens paint into a buffer that
 * keeps what they drew, so a screen may repaint only what changed.
 */
public final class GameCanvas extends Canvas implements Runnable {

	/**
	 * Set by create; getCurrent throws a NullPointerException until create has run.
	 */
	private static GameCanvas instance;

	public final ChoiceDialog dialog = new ChoiceDialog();

	private Screen current;
	private final int period;
	private volatile boolean running = true;
	private Image buffer;

	private GameCanvas(int period) {
		this.period = period;
		setFullScreenMode(true);
	}

	/**
	 * Makes the canvas, shows the first screen and starts the loop.
	 */
	public static GameCanvas create(Screen first, int period) {
		// The first screen is shown before the thread starts, so run never finds current null.
		instance = new GameCanvas(period);
		instance.show(first);
		new Thread(instance).start();
		return instance;
	}

	public static Screen getCurrent() {
		return instance.current;
	}

	public void show(Screen screen) {
		current = screen;
		// The canvas must be set first, because refreshLayout does nothing while the screen has
		// none.
		screen.setCanvas(this);
		screen.onShow();
		screen.refreshLayout();
		repaint();
	}

	/**
	 * Shows the current screen again, as when the application resumes.
	 */
	public void resumeScreen() {
		show(current);
	}

	public void destroy() {
		running = false;
	}

	public void run() {
		while (running) {
			current.update();
			repaint();
			try {
				Thread.sleep(period);
			} catch (InterruptedException e) {
				// An interrupt ends the loop for good; nothing restarts it.
				return;
			}
		}
	}

	protected void paint(Graphics g) {
		// The buffer is rebuilt only when the canvas size changes, so its pixels carry over
		// between frames.
		if (buffer == null || buffer.getWidth() != getWidth() || buffer.getHeight() != getHeight()) {
			buffer = Image.createImage(getWidth(), getHeight());
		}
		Graphics bg = buffer.getGraphics();
		// The screen is read once, so one frame paints only one screen even if show runs
		// meanwhile.
		Screen screen = current;
		screen.paint(bg);
		if (dialog.isShown()) {
			// The dialog is centred again on every paint and marked dirty, so it always lands over
			// whatever the screen drew.
			dialog.setPosition((getWidth() - dialog.getWidth()) / 2, (getHeight() - dialog.getHeight()) / 2);
			dialog.setDirty(true);
			dialog.paint(bg);
		}
		g.drawImage(buffer, 0, 0, Graphics.TOP | Graphics.LEFT);
	}

	protected void keyPressed(int keyCode) {
		int gameAction = 0;
		// getGameAction throws for key codes the device does not map; those keys keep game action
		// 0.
		try {
			gameAction = getGameAction(keyCode);
		} catch (IllegalArgumentException e) {
		}
		if (dialog.isShown()) {
			dialog.handleKey(keyCode, gameAction);
		} else {
			current.keyPressed(keyCode, gameAction);
		}
		repaint();
	}
}
