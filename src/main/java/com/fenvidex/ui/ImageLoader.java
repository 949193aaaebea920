package com.fenvidex.ui;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

/**
 * General-purpose resource loader for theme images.  It is optimized to cache when possible.
 * 
 */
public final class ImageLoader {

    private static Hashtable cache = new Hashtable();
    private static int loadedCount = 0;
    private static int failedCount = 0;

    /**
     * Retrieve an image from the resources.
     */
    public static Image getImage(String filename) {
        // Plain lookup: a copy already in the cache is returned, but a newly loaded image is not
        // added to it.
        return loadImage(filename, true, false, false);
    }

    /**
     * Retrieve a cached image.
     */
    public static Image getCachedImage(String filename) {
        // Newly loaded images are added to the cache under the lower-cased name, so later calls
        // return the same Image object.
        return loadImage(filename, true, false, true);
    }

    /**
     * Loads an image.
     */
    private static Image loadImage(String filename, boolean quickLookup, boolean tryBreakdown, boolean addToCache) {

        // Do we have a cached copy of this image already?
        Image img = null;
        boolean justLoaded = false;
        // Cache keys are always lower-cased, so lookups ignore case; the record store search below
        // still matches the name exactly.
        if ((img = (Image) cache.get(filename.toLowerCase())) != null) {
            justLoaded = true;
        }

        // If not, try the record store, then the resources.
        if (img == null) {
            // The record store is checked before the resources, so a stored image with the same
            // name takes the place of the bundled one.
            img = loadFromRecordStore(filename);
        }
        try {
            if (img == null) {
                img = Image.createImage(filename);
            }
        } catch (Exception e) {
        }

        // Add image to cache, if required.
        if (img != null && !justLoaded && addToCache) {
            // Only images that did not come from the cache are stored, so an existing entry is
            // never replaced here.
            cache.put(filename.toLowerCase(), img);
        }

        return img;
    }

    /**
     * Attempt to load an image from the RS in the file system.
     */
    private static Image loadFromRecordStore(String filename) {
        RecordStore rs = null;
        RecordEnumeration re = null;
        Image img = null;
        try {
            // The store is created when missing, so an empty store just gives no match and null.
            rs = RecordStore.openRecordStore("images", true);
            re = rs.enumerateRecords(null, null, true);
            int n = re.numRecords();
            for (int i = 1; i <= n; i++) {
                byte[] buf = rs.getRecord(re.nextRecordId());
                ByteArrayInputStream bais = new ByteArrayInputStream(buf);
                DataInputStream dis = new DataInputStream(bais);
                // Each record starts with the image name in modified UTF-8, followed by width,
                // height, a long checksum, a pixel count and the ARGB pixels.
                String recName = dis.readUTF();
                if (recName.equals(filename)) {
                    int w = dis.readInt();
                    int h = dis.readInt();
                    long crc32 = dis.readLong();
                    int count = dis.readInt();
                    int[] rgb = new int[w * h];
                    for (i = 0; i < count; i++) {
                        rgb[i] = dis.readInt();
                    }
                    // Alpha is ignored, so stored pixels are drawn fully opaque.
                    img = Image.createRGBImage(rgb, w, h, false);
                    dis.close();
                    bais.close();
                }
            }
        } catch (InvalidRecordIDException ex) {
            ex.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (rs != null) {
                    rs.closeRecordStore();
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        return img;
    }

    /**
     * Unpack the sub-images of a packed sprite image, as described by the given data file,
     * and enter them into the cache.
     */
    public static void unpackImages(String spriteResource, String dictionaryResource) {
        Image spriteImage = null;
        try {
            spriteImage = Image.createImage(spriteResource);
        } catch (IOException e) {
            return;
        }
        InputStream is = spriteImage.getClass().getResourceAsStream(dictionaryResource);
        DataInputStream dis = new DataInputStream(is);
        String data = null;
        try {
            // Read to the end, as available() and read() may give only part of the file.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[512];
            for (int n; (n = dis.read(buf)) != -1;) {
                out.write(buf, 0, n);
            }
            data = new String(out.toByteArray());
        } catch (IOException ex) {
            System.out.println("AdvancedImageLoader.unpackImages: problem reading data file: e=" + ex);
            return;
        } finally {
            try {
                dis.close();
            } catch (IOException ex) {
            }
        }
        String[] lines = null;
        if (data != null) {
            lines = Drawing.split(data, '\n');
        }
        String unpackedImageName = null;
        Image unpackedImage = null;
        // Each entry takes 11 lines: name, x, y, width and height follow its first line.
        for (int i = 1; i < lines.length - 1; i += 11) {
            // Sub-images are cached as "/name.png", the same form as a resource path, so
            // getCachedImage with that path returns the unpacked image instead of loading the
            // resource.
            unpackedImageName = "/" + lines[i + 1].trim() + ".png";
            unpackedImage = Image.createImage(spriteImage,
                    Integer.parseInt(lines[i + 2].trim()),
                    Integer.parseInt(lines[i + 3].trim()),
                    Integer.parseInt(lines[i + 4].trim()),
                    Integer.parseInt(lines[i + 5].trim()),
                    Sprite.TRANS_NONE);
            // An existing cache entry with the same name is replaced.
            cache.put(unpackedImageName.toLowerCase(), unpackedImage);
        }
    }
}
