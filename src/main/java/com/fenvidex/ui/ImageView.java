/*
 * Shows a single image drawn with its top-left corner at the widget's x and y, and sizes the
 * widget to that image. Images come through ImageLoader.getCachedImage, so each filename is loaded
 * once and then reused from the cache. setImage swaps the image later and marks the widget dirty
 * so it is repainted, while key events are never consumed.
 */
package com.fenvidex.ui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Simple widget for displaying an image resource.
 * 
 */
public final class ImageView extends Widget {

    /**
     * The image to display.
     */
    private Image image = null;

    private int spacing = 0;

    private int margin = 0;

    private int inset = 0;

    /**
     * Construct an image view without an image.
     */
    public ImageView() {
        super();
        setShown(false);
    }

    public ImageView(String filename) {
        this(ImageLoader.getCachedImage(filename));
    }

    private ImageView(Image img) {
        super();
        image = img;
        height = image.getHeight();
        width = image.getWidth();        
        setShown(false);
    }

    /**
     * @see com.fenvidex.ui.Widget#handleKey(int, int)
     */
    public final boolean handleKey(int type, int parameter) {
        return false;
    }

    /**
     * Draw the entire sprite.
     * @see com.fenvidex.ui.Widget#paint(Graphics)
     */
    public final void paint(Graphics g) {
        // The dirty flag is cleared only when the view is visible, so a hidden view stays marked
        // for repaint until it is shown.
        if (isVisible()) {
            setDirty(false);
            if (image != null) {
                g.drawImage(image, x, y, Graphics.TOP | Graphics.LEFT);
            }
        }
    }

    /**
     * @see com.fenvidex.ui.Widget#setFocused(boolean)
     */
    public final void setFocused(boolean focused) {
        super.setFocused(focused);
        setDirty(true);
    }

    public final void setImage(String filename) {
        Image img = ImageLoader.getCachedImage(filename);
        image = img;
        // If the filename loads nothing, image becomes null and paint draws nothing, while width
        // and height keep the previous image's size.
        if (img != null) {
        	height = img.getHeight();
            width = img.getWidth();
        }
        setDirty(true);
    }
}
