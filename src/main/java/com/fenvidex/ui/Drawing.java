/*
 * Static drawing helpers: a string splitter and painters for frames built from an image fetched
 * through ImageLoader.getCachedImage. drawCorners mirrors and rotates one corner image into all
 * four corners. createTiledImage and drawTiledFrame treat the image as a 3×3 grid of frames and
 * repeat edge and centre tiles across the span, clipping the overflow. In that grid, frames 0, 2,
 * 6 and 8 are the corners, 1 and 7 the top and bottom edges, 3 and 5 the side edges, and 4 the
 * centre. A frame of width w covers columns x through x + w inclusive, which is why positions and
 * clip sizes carry a +1.
 */
package com.fenvidex.ui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

final public class Drawing {
	/**
	 * Splits on every occurrence of token and keeps empty pieces. A first pass counts tokens to
	 * size the array, then indexOf walks the pieces. For "a,b,,c" and ',' the count is 4 and the
	 * result is "a", "b", "", "c". A string without the token gives a one-element array holding
	 * the whole string.
	 */
	public static String[] split(String s, char token) {
		String[] result = null;
		int l = 1;

		for (int i = 0; i < s.length(); i++)
			if (s.charAt(i) == token)
				l++;

		result = new String[l];
		l = 0;
		int last = 0, i = s.indexOf(token);

		while (i != -1) {
			result[l++] = s.substring(last, i);
			last = i + 1;
			i = s.indexOf(token, last);
		}

		result[l] = s.substring(last);
		return result;
	}

	public static void drawCorners(Graphics g, int x, int y, int w, int h, String imageRef) {
		Sprite s = new Sprite(ImageLoader.getCachedImage(imageRef));
		int sw = s.getWidth();
		int sh = s.getHeight();

		// The image is the top-left corner, and the other three are mirrored or rotated copies of
		// it. offset moves the right and bottom corners out one pixel: with x = 0, w = 20 and sw =
		// 5, the right corner starts at 16 and ends on column 20.
		int offset = 1;
		s.setTransform(Sprite.TRANS_NONE);
		s.setPosition(x, y);
		s.paint(g);

		s.setTransform(Sprite.TRANS_MIRROR);
		s.setPosition(x + w - sw + offset, y);
		s.paint(g);

		s.setTransform(Sprite.TRANS_ROT180);
		s.setPosition(x + w - sw + offset, y + h - sh + offset);
		s.paint(g);
		s.setTransform(Sprite.TRANS_MIRROR_ROT180);
		s.setPosition(x, y + h - sh + offset);
		s.paint(g);
	}

	public static void drawCornersFlagged(Graphics g, int x, int y, int w, int h, boolean tl, boolean tr, boolean bl, boolean br, String imageRef) {
		Sprite s = new Sprite(ImageLoader.getCachedImage(imageRef));
		int sw = s.getWidth();
		int sh = s.getHeight();

		// Corner positions match drawCorners, including the one-pixel offset for the right and
		// bottom corners.
		int offset = 1;
		s.setTransform(Sprite.TRANS_NONE);
		s.setPosition(x, y);
		s.paint(g);

		s.setTransform(Sprite.TRANS_MIRROR);
		s.setPosition(x + w - sw + offset, y);
		s.paint(g);

		s.setTransform(Sprite.TRANS_ROT180);
		s.setPosition(x + w - sw + offset, y + h - sh + offset);
		s.setTransform(Sprite.TRANS_MIRROR_ROT180);
		s.setPosition(x, y + h - sh + offset);
	}

	public static Image createTiledImage(int w, int h, String pImage, int format) {
		Image image = ImageLoader.getCachedImage(pImage);
		// Each grid cell is a third of the image, so a 24×24 image gives 8×8 tiles.
		int tw = image.getWidth() / 3;
		int th = image.getHeight() / 3;
		Sprite s = new Sprite(image, tw, tw);

		Image im = Image.createImage(w, h);
		Graphics g = im.getGraphics();

		// top left corner
		s.setFrame(0);
		s.setPosition(0, 0);
		s.paint(g);

		// top right corner
		s.setFrame(2);
		s.setPosition(w - tw, 0);
		s.paint(g);

		// bottom left corner
		s.setFrame(6);
		s.setPosition(0, h - th);
		s.paint(g);

		// bottom right corner
		s.setFrame(8);
		s.setPosition(w - tw, h - th);
		s.paint(g);

		// wreps + 1 tiles are painted so the last one covers any remainder, and the clip trims it.
		// With w = 40 and tw = 8, wreps is 3 and tiles start at 8, 16, 24 and 32; the clip of
		// width 25 keeps columns 8 to 32.
		int wreps = (w - tw * 2) / tw;
		int x = tw;

		g.setClip(x, 0, w - tw * 2 + 1, th);
		for (int i = 0; i <= wreps; i++) {
			s.setFrame(1);
			s.setPosition(x + i * tw, 0);
			s.paint(g);
		}

		g.setClip(x, h - th, w - tw * 2 + 1, th);
		for (int i = 0; i <= wreps; i++) {
			s.setFrame(7);
			s.setPosition(x + i * tw, h - th);
			s.paint(g);
		}

		int hreps = (h - th * 2) / th;
		int y = th;

		g.setClip(0, y, tw, h - th * 2 + 1);
		for (int i = 0; i <= hreps; i++) {
			s.setFrame(3);
			s.setPosition(0, y + i * th);
			s.paint(g);
		}

		g.setClip(w - tw, y, tw, h - th * 2 + 1);
		for (int i = 0; i <= hreps; i++) {
			s.setFrame(5);
			s.setPosition(w - tw, y + i * th);
			s.paint(g);
		}

		g.setClip(x, y, w - tw * 2 + 1, h - th * 2 + 1);
		for (int i = 0; i <= wreps; i++) {
			for (int j = 0; j <= hreps; j++) {
				s.setFrame(4);
				s.setPosition(x + i * tw, y + j * th);
				s.paint(g);
			}
		}

		// Leaves the image's Graphics with its full clip.
		g.setClip(0, 0, w, h);

		return im;
	}

	public static void drawTiledFrame(Graphics g, int x0, int y0, int w, int h, String pImage, int backgroundColor) {

		Image image = ImageLoader.getCachedImage(pImage);
		int tw = image.getWidth() / 3;
		int th = image.getHeight() / 3;
		Sprite s = new Sprite(image, tw, tw);
		int wreps = 0, hreps = 0;
		// The caller's clip is saved here. Each region below first restores it and then narrows it
		// with clipRect, so edges and centre never draw outside what the caller allowed.
		int clipX = g.getClipX();
		int clipY = g.getClipY();
		int clipW = g.getClipWidth();
		int clipH = g.getClipHeight();

		// top left corner
		s.setFrame(0);
		s.setPosition(x0, y0);
		s.paint(g);

		// top right corner
		s.setFrame(2);
		s.setPosition(x0 + w - tw, y0);
		s.paint(g);

		// bottom left corner
		s.setFrame(6);
		s.setPosition(x0, y0 + h - th);
		s.paint(g);

		// bottom right corner
		s.setFrame(8);
		s.setPosition(x0 + w - tw, y0 + h - th);
		s.paint(g);

		wreps = (w - tw * 2) / tw;
		int x = x0 + tw;

		g.setClip(clipX, clipY, clipW, clipH);
		g.clipRect(x, y0, w - tw * 2 + 1, th);

		for (int i = 0; i <= wreps; i++) {
			s.setFrame(1);
			s.setPosition(x + i * tw, y0);
			s.paint(g);
		}

		g.setClip(clipX, clipY, clipW, clipH);
		g.clipRect(x, y0 + h - th, w - tw * 2 + 1, th);
		for (int i = 0; i <= wreps; i++) {
			s.setFrame(7);
			s.setPosition(x + i * tw, y0 + h - th);
			s.paint(g);
		}

		hreps = (h - th * 2) / th;
		int y = y0 + th;

		g.setClip(clipX, clipY, clipW, clipH);
		g.clipRect(x0, y, tw, h - th * 2 + 1);

		for (int i = 0; i <= hreps; i++) {
			s.setFrame(3);
			s.setPosition(x0, y + i * th);
			s.paint(g);
		}

		g.setClip(clipX, clipY, clipW, clipH);
		g.clipRect(x0 + w - tw, y, tw, h - th * 2 + 1);
		for (int i = 0; i <= hreps; i++) {
			s.setFrame(5);
			s.setPosition(x0 + w - tw, y + i * th);
			s.paint(g);
		}

		// A value of -1 tiles the centre with frame 4; any other value is used as a solid fill
		// colour.
		if (backgroundColor == -1) {
			g.setClip(clipX, clipY, clipW, clipH);
			g.clipRect(x, y, w - tw * 2 + 1, h - th * 2 + 1);
		
			for (int i = 0; i <= wreps; i++) {
				for (int j = 0; j <= hreps; j++) {
					s.setFrame(4);
					s.setPosition(x + i * tw, y + j * th);
					s.paint(g);
				}
			}
		
		}
		else {
			g.setColor(backgroundColor); 
			g.setClip(clipX, clipY, clipW, clipH);
			g.clipRect(x, y, w - tw * 2 + 1, h - th * 2 + 1);
			g.fillRect(x, y, w - tw * 2 + 1, h - th * 2 + 1);
		}
		
		// Restores the caller's clip before returning.
		g.setClip(clipX, clipY, clipW, clipH);
	}
}
