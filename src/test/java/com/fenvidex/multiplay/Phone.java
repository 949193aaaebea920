package com.fenvidex.multiplay;

import static org.junit.Assert.assertTrue;

import com.fenvidex.multiplay.puzzle.ScreenManager;
import com.fenvidex.multiplay.puzzle.SplashScreen;
import com.fenvidex.ui.ChoiceDialog;
import com.fenvidex.ui.GameCanvas;
import com.fenvidex.ui.Screen;

import javax.microedition.lcdui.Display;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the MIDlet in MicroEmulator's headless host, in this JVM, and presses its keys as a user
 * would. Each test class runs in a JVM of its own, so each starts on an empty record store.
 */
public final class Phone {

	/**
	 * Host key codes: soft keys, FIRE and arrows are negative; digit keys are sent as their
	 * characters, '0' to '9'.
	 */
	public static final int LEFT_SOFT = -6, RIGHT_SOFT = -7, FIRE = -5, UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4;

	private static final String[] ARGS = { "--device", "org/microemu/device/large/device.xml",
			"--propertiesjad", "multiplay.jad", "com.fenvidex.multiplay.midlet.MultiplayMidlet" };

	/**
	 * Starts the MIDlet on the in-memory record store and waits out the splash.
	 */
	public static void start() throws Exception {
		start("memory");
	}

	/**
	 * Starts the MIDlet on the "memory" or "file" record store and waits out the splash.
	 */
	public static void start(String rms) throws Exception {
		// --usesystemclassloader makes the MIDlet run on the test's own classes, so tests read its
		// statics directly; restartOnFiles leaves it out.
		String[] args = new String[ARGS.length + 3];
		args[0] = "--usesystemclassloader";
		args[1] = "--rms";
		args[2] = rms;
		System.arraycopy(ARGS, 0, args, 3, ARGS.length);
		Headless.main(args);
		// Up to 15 s for the logo and splash, which StartTest shows take about 4 s together.
		waitFor(15000, new Condition() {
			public boolean holds() {
				return !(current() instanceof SplashScreen);
			}
		});
	}

	/**
	 * Starts the MIDlet again, on the record store in files under home, in a class loader of its
	 * own, as a second start of the application would; returns that start's current screen.
	 */
	public static Object restartOnFiles() throws Exception {
		String[] args = new String[ARGS.length + 2];
		args[0] = "--rms";
		args[1] = "file";
		System.arraycopy(ARGS, 0, args, 2, ARGS.length);
		Headless.main(args);
		// Loaded through the MIDlet's own loader: the test's GameCanvas would be another class
		// with its own statics.
		final Class canvas = MIDletBridge.getMIDletAccess().midlet.getClass().getClassLoader()
				.loadClass(GameCanvas.class.getName());
		final Object[] screen = new Object[1];
		waitFor(15000, new Condition() {
			public boolean holds() throws Exception {
				// Fields, not methods: reflective calls into the MIDlet's class loader fail once
				// the JVM generates accessors for them.
				Object instance = field(canvas, "instance");
				// Until the canvas is built, instance and its current screen are null; keep
				// polling.
				screen[0] = instance == null ? null : field(instance, "current");
				// Compared by name, since the two loaders' SplashScreen classes differ and
				// instanceof would never match.
				return screen[0] != null && !screen[0].getClass().getName().equals(SplashScreen.class.getName());
			}
		});
		return screen[0];
	}

	/**
	 * Presses and releases each key in turn, and returns once the host has handled them.
	 */
	public static void press(int... keys) throws Exception {
		for (int i = 0; i < keys.length; i++) {
			MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(keys[i]);
			MIDletBridge.getMIDletAccess().getDisplayAccess().keyReleased(keys[i]);
			// Waiting after each key lets the next key act on the screen the last one left.
			settle();
		}
	}

	/**
	 * Waits until the host's event thread has run everything queued so far.
	 */
	public static void settle() throws Exception {
		final Object done = new Object();
		final boolean[] ran = new boolean[1];
		// callSerially runs after everything already queued, so its running marks that the earlier
		// events are done.
		Display.getDisplay(MIDletBridge.getMIDletAccess().midlet).callSerially(new Runnable() {
			public void run() {
				synchronized (done) {
					ran[0] = true;
					done.notifyAll();
				}
			}
		});
		synchronized (done) {
			long end = System.currentTimeMillis() + 5000;
			// ran is checked before each wait, so a run that finishes before this thread waits is
			// not missed; polling stops after 5 s.
			while (!ran[0] && System.currentTimeMillis() < end) {
				done.wait(100);
			}
		}
		assertTrue("the host handles keys", ran[0]);
	}

	/**
	 * Starts the MIDlet and picks English on the first start's language screen.
	 */
	public static void startInEnglish() throws Exception {
		start();
		press(FIRE);
	}

	/**
	 * Closes any dialog and shows the main menu, as a test's starting point.
	 */
	public static void menu() throws Exception {
		// Run on the event thread, so closing the dialog and switching screens do not race a key
		// being handled.
		Display.getDisplay(MIDletBridge.getMIDletAccess().midlet).callSerially(new Runnable() {
			public void run() {
				dialog().setShown(false);
				ScreenManager.showMenu();
			}
		});
		settle();
	}

	/**
	 * Closes a shown dialog as a user would: a notice with the left soft key, a question or a list
	 * with the right one.
	 */
	public static void dismiss() throws Exception {
		if (dialog().isShown()) {
			press(dialog().isKeysActive() ? LEFT_SOFT : RIGHT_SOFT);
		}
	}

	/**
	 * Reads a field the object keeps to itself, searching its superclasses; given a class, reads
	 * its static field.
	 */
	public static Object field(Object object, String name) throws Exception {
		// getDeclaredField sees only one class's own fields, hence the walk up the superclasses;
		// the first match wins.
		for (Class c = object instanceof Class ? (Class) object : object.getClass(); c != null; c = c.getSuperclass()) {
			try {
				java.lang.reflect.Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				// For a static field, get ignores the object passed, so passing the Class itself
				// works.
				return f.get(object);
			} catch (NoSuchFieldException e) {
			}
		}
		throw new NoSuchFieldException(name);
	}

	/**
	 * The current screen's title, once a paint has set it.
	 */
	public static String title() throws Exception {
		// The title is set by a paint, so it can still be null just after a screen change.
		waitFor(2000, new Condition() {
			public boolean holds() {
				return current().getTitle() != null;
			}
		});
		return current().getTitle();
	}

	public static Screen current() {
		return GameCanvas.getCurrent();
	}

	public static ChoiceDialog dialog() {
		return ScreenManager.mainScreen.dialog;
	}

	public interface Condition {
		boolean holds() throws Exception;
	}

	public static void waitFor(long millis, Condition condition) throws Exception {
		long end = System.currentTimeMillis() + millis;
		while (!condition.holds()) {
			// The condition is checked before the deadline, so one that holds at the last moment
			// still passes.
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(50);
		}
	}
}
