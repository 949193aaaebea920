/*
 * Runs the app's MIDlet lifecycle: the constructor unpacks images, creates the shared Theme and
 * reads the version; startApp then drives ScreenManager; pauseApp shows the start screen;
 * destroyApp saves puzzles and clears shared state.
 */
package com.fenvidex.multiplay.midlet;

import com.fenvidex.multiplay.puzzle.ScreenManager;
import com.fenvidex.multiplay.puzzle.Theme;
import com.fenvidex.multiplay.puzzle2.PuzzleStore;
import com.fenvidex.ui.AppConfig;
import com.fenvidex.ui.ImageLoader;

import javax.microedition.midlet.MIDlet;

public class MultiplayMidlet extends MIDlet {

	private ScreenManager screenManager;
	public static String deviceVendor = "sonyericsson";
	public static String deviceModel = "k800";

	private  boolean started = false;
	private static String appVersion;
	public static Theme store;

	public MultiplayMidlet() {

		ImageLoader.unpackImages("/packed.png", "/packed.def");
		store = new Theme(0);

		AppConfig.appName = "Daily_Numbers";
		appVersion = getAppProperty("MIDlet-Version");
		// getAppProperty returns null when MIDlet-Version is absent, so "1.0" is used.
		if (appVersion == null) {
			appVersion = "1.0";
		}
	}

	public void startApp() {
		// Only the first start builds the ScreenManager; later calls after a pause resume its main
		// screen.
		if (!started) {
			screenManager = ScreenManager.getInstance(this);
			ScreenManager.resumeScreen();
			started = true;
		} else {
			ScreenManager.mainScreen.resumeScreen();
		}


	}

	public void pauseApp() {
		ScreenManager.showStartScreen();
	}

	public void destroyApp(boolean arg0) {
		// Saving comes before reset so cached puzzles are written before the store is cleared.
		PuzzleStore.getInstance().saveCachedPuzzles();
		PuzzleStore.reset();
		ScreenManager.goBack();
		ScreenManager.resetInstance();
	}

}
