/*
 * Holds the image resource paths and colours that other screens read, such as the rounded-cell
 * images PuzzleScreen2 uses through the store. All fields are public and assigned in the
 * constructor or by their initialisers, and the constructor sets the same values for every style.
 * Colours come from parsing six-digit hex strings.
 */
package com.fenvidex.multiplay.puzzle;

public final class Theme
	{
		public String blueCornerImage = null;
		public String popupImagePath = null;
		public String blueCornerImageBottom = null;
		public String whiteImage = null;
		public String blueCellImage = null;	
		public String yellowCellImage = null;
		public String blackCellImage = null;
		public String yellowRoundedCellImage = null;
		public String orangeRoundedCellImage = null;
		
		public int titleColor;
		public int highlightColor;
		public int textColor;
		public int borderColor;
		public int shadowColor;
		public int accentColor;
		public int backgroundColor;
		// Start of the icon rows; iconY is also the top of the soft-key row.
		public int iconX = 2;
		public int iconY = 303;
	
		public Theme(int style)
			{			
			// Parsing with radix 16 gives the same int as the matching hex literal; titleColor and
			// textColor use the same string.
			titleColor = Integer.parseInt("ffffff",16);
			highlightColor = Integer.parseInt("288bd9",16);
			textColor = Integer.parseInt("ffffff", 16);
			accentColor = Integer.parseInt("f9de00", 16);			
			
			// All three corner fields point to the same resource.
			blueCornerImage = "/bgBlueCorner.png";
			popupImagePath = "/bgBlueCorner.png";
			blueCornerImageBottom = "/bgBlueCorner.png";
			whiteImage = "/white.png";
			blueCellImage = "/blueCell.png";			
			yellowCellImage = "/yellowCell.png";
			blackCellImage = "/blackCell.png";
			yellowRoundedCellImage = "/yellowRoundedCell.png";
			orangeRoundedCellImage = "/orangeRoundedCell.png";
			
			// The soft-key panels' fill.
			backgroundColor = Integer.parseInt("ffffff", 16);
			// Border and shadow use the same string as highlightColor, so all three are equal.
			borderColor = Integer.parseInt("288bd9", 16);
			shadowColor = Integer.parseInt("288bd9", 16);			
			}
	
	
	}
