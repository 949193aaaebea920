/*
 * Draws a list card that adds a status icon near its right edge, chosen by the public status
 * field. The three icons are static and shared by every card, and each constructor call loads only
 * those still null through ImageLoader's cache. paint draws only when needsRepaint reports true,
 * and then clears the dirty flag.
 */
package com.fenvidex.multiplay.puzzle;

import com.fenvidex.ui.BitmapFont;
import com.fenvidex.ui.Card;
import com.fenvidex.ui.ImageLoader;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class PuzzleCard extends Card
	{
	private static Image notStartedImage = null;
	private static Image startedImage = null;
	private static Image completeImage = null;
	/**
	 * Values 1 and 2 show the not-started icon, 3 the started icon and 4 the complete icon; any
	 * other value draws no icon.
	 */
	public int status = 0;	
	
  	public PuzzleCard(BitmapFont font, BitmapFont subfont, String id, String text, int fillColour, int lineColor, String trackImage, String fillImage, int width)
  		{
  		super(-1, id, text, width, font, subfont, fillColour, lineColor, ScreenManager.rowHeight, trackImage, fillImage);
  		if (notStartedImage == null)
  			notStartedImage = ImageLoader.getCachedImage("/xwordNotStarted.png");
  		if (startedImage == null)
  			startedImage = ImageLoader.getCachedImage("/xwordStarted.png");
  		if (completeImage == null)
  			completeImage = ImageLoader.getCachedImage("/xwordComplete.png");
  		}

  	public void paint(Graphics g)
  	  {  
  	  if (needsRepaint())
  	  	{
	  	super.paint(g);
	  	if (status == 2 || status == 1)
	  		{
	  		// The icon's left edge is one and a half icon widths in from the card's right edge,
	  		// and it is centred vertically: card width 200 and icon 20 wide gives x + 170; width
	  		// is multiplied before dividing, so 21 gives 31.
	  		if (notStartedImage != null)
	  			g.drawImage(notStartedImage, x + (getWidth() - notStartedImage.getWidth()*3/2), y + (getHeight() - notStartedImage.getHeight())/2, Graphics.TOP|Graphics.LEFT);
	  		}
	  	else if (status == 3)
	  		{
	  		if (startedImage != null)
	  			g.drawImage(startedImage, x + (getWidth() - startedImage.getWidth()*3/2), y + (getHeight() - startedImage.getHeight())/2, Graphics.TOP|Graphics.LEFT);
	  		}
	  	else if (status == 4)
	  		{
	  		if (completeImage != null)
	  			g.drawImage(completeImage, x + (getWidth() - completeImage.getWidth()*3/2), y + (getHeight() - completeImage.getHeight())/2, Graphics.TOP|Graphics.LEFT);
	  		}
	  	// Clearing the flag makes later paints skip drawing until the card is marked dirty again.
	  	setDirty(false);
	  	}
  	  }
	}
