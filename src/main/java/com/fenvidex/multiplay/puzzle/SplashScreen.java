package com.fenvidex.multiplay.puzzle;

import com.fenvidex.ui.ImageLoader;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * Shows two splash images in turn, each for displayMillis, then opens the start screen.
 */
public final class SplashScreen extends PopupCanvas 
	{
	private Image splashImage;
	private int backgroundColor;
	private int displayMillis = -1;
	private long shownAt = System.currentTimeMillis();
	private boolean painted = false;
	private boolean timedOut = false;
	
	public SplashScreen(MIDlet midlet, Image splashImage, int backgroundColor, int screenWidth, int screenHeight)
		{
		super();
		this.splashImage = splashImage;
		this.backgroundColor = backgroundColor;
		displayMillis = 2000;
		}
	
	public void paint(Graphics g)
	{
		// -1 marks a timer reset by the first timeout; the clock restarts on the next paint.
		if (shownAt == -1)
			{
			shownAt = System.currentTimeMillis();
			} 
		if (painted == false)
			{
			g.setColor(backgroundColor);
			g.fillRect(0,0,canvas.getWidth(),canvas.getHeight());			
			int x = 0, y = 0;
			// On either axis the image is centred when smaller than the canvas; otherwise the
			// offset is half the overflow, negative, so a larger image is centred too.
			if (canvas.getWidth() > splashImage.getWidth())
				{
				x = (canvas.getWidth() - splashImage.getWidth())/2;
				}
			else
				{
				x = -(splashImage.getWidth() - canvas.getWidth())/2;
				}
			if (canvas.getHeight() > splashImage.getHeight())
				{
				y = (canvas.getHeight() - splashImage.getHeight())/2;
				}
			else
				{
				y = -(splashImage.getHeight() - canvas.getHeight())/2;
				}
			g.drawImage(splashImage, x,y, Graphics.TOP|Graphics.LEFT);	
			// The image is drawn once per phase; later calls only check the timer.
			painted = true;
			}
		if (shownAt != -1 && shownAt + displayMillis < System.currentTimeMillis() && timedOut == false)
			{
			// first image timed out: switch to the second splash image
			splashImage = ImageLoader.getImage("/splash.png");
			shownAt = -1;
			painted = false;
			timedOut = true;
			}
		else
			{
			// Runs on every later call once the second image has timed out, so showStartScreen may
			// be called more than once.
			if (shownAt + displayMillis < System.currentTimeMillis() && timedOut == true)
				ScreenManager.showStartScreen();
			}
	}
}
