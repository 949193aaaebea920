/*
 * Checks the first start on an empty in-memory store: a logo image, then a splash image, taking at
 * least four seconds together, then the language screen, where FIRE opens the main menu. The
 * splash screen's shown image is sampled every 50 ms. Each width is recorded the first time it is
 * seen, so the order of the images can be checked.
 */
package com.fenvidex.multiplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.fenvidex.multiplay.puzzle.MainMenu;
import com.fenvidex.multiplay.puzzle.MenuScreen;
import com.fenvidex.multiplay.puzzle.SplashScreen;

import java.util.Vector;

import javax.microedition.lcdui.Image;

import org.junit.Test;
import org.microemu.app.Headless;

public class StartTest {

	@Test
	public void firstStartShowsTheLogoThenTheSplashThenTheLanguages() throws Exception {
		long started = System.currentTimeMillis();
		Headless.main(new String[] { "--usesystemclassloader", "--rms", "memory", "--device",
				"org/microemu/device/large/device.xml", "--propertiesjad", "multiplay.jad",
				"com.fenvidex.multiplay.midlet.MultiplayMidlet" });
		Vector widths = new Vector();
		while (Phone.current() instanceof SplashScreen) {
			Image shown = (Image) Phone.field(Phone.current(), "splashImage");
			Integer width = new Integer(shown.getWidth());
			if (!widths.contains(width)) {
				widths.addElement(width);
			}
			// Fails if the splash lasts 15 seconds or more.
			assertTrue(System.currentTimeMillis() - started < 15000);
			Thread.sleep(50);
		}
		// logo.png (160 wide), then splash.png (240 wide), about two seconds each.
		assertEquals("[160, 240]", widths.toString());
		// Both images together take at least 4000 ms.
		assertTrue(System.currentTimeMillis() - started >= 4000);
		assertTrue(Phone.current() instanceof MenuScreen);
		assertEquals("Change Language", Phone.current().getTitle());
		// FIRE on the language screen picks the focused language and opens the main menu.
		Phone.press(Phone.FIRE);
		assertSame(MainMenu.class, Phone.current().getClass());
	}
}
