/*
 * Drives the exit dialog of the main menu by key presses. It checks that the focus starts on No
 * and moves with LEFT and RIGHT, and that No or the right soft key close the dialog without
 * saving. It also checks that Yes saves record 1 and ends the MIDlet.
 */
package com.fenvidex.multiplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.fenvidex.multiplay.puzzle.MainMenu;
import com.fenvidex.ui.RecordStorage;

import javax.microedition.midlet.MIDlet;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {

	@BeforeClass
	public static void start() throws Exception {
		Phone.startInEnglish();
	}

	@Test
	public void noOrTheRightSoftKeyKeepTheMenuAndYesSavesAndEnds() throws Exception {
		// Key 4 then FIRE opens the dialog. LEFT then RIGHT puts the focus back on No, so the last
		// FIRE answers No.
		Phone.press('4', Phone.FIRE);
		assertTrue(Phone.dialog().isShown());
		assertFalse("No has the focus first", Phone.dialog().isLeftChecked());
		assertTrue("Yes stands left of No", (Integer) Phone.field(Phone.dialog(), "leftOptionX") < (Integer) Phone.field(Phone.dialog(), "rightOptionX"));
		Phone.press(Phone.LEFT);
		assertTrue(Phone.dialog().isLeftChecked());
		Phone.press(Phone.RIGHT);
		assertFalse(Phone.dialog().isLeftChecked());
		Phone.press(Phone.FIRE);
		assertFalse(Phone.dialog().isShown());
		assertSame(MainMenu.class, Phone.current().getClass());

		// Reopens the dialog and moves to Yes, but the right soft key closes it instead. Record 1
		// still reads "", its value when missing or empty, so nothing was saved.
		Phone.press(Phone.FIRE, Phone.LEFT, Phone.RIGHT_SOFT);
		assertFalse(Phone.dialog().isShown());
		assertSame(MainMenu.class, Phone.current().getClass());
		assertEquals("", RecordStorage.readString(1));

		// Taken before Yes, so the wait can tell when this MIDlet stops being the current one.
		final MIDlet midlet = MIDletBridge.getMIDletAccess().midlet;
		Phone.press(Phone.FIRE, Phone.LEFT);
		// Yes ends the MIDlet, so its event thread no longer answers.
		MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(Phone.FIRE);
		Phone.waitFor(5000, new Phone.Condition() {
			public boolean holds() {
				return MIDletBridge.getCurrentMIDlet() != midlet;
			}
		});
		assertTrue(RecordStorage.readString(1).startsWith("0,"));
	}
}
