/*
 * Checks the main menu's Options list and the two text screens it opens. focusedRow scans the
 * dialog's private rows for the focused one, and message reads the text of the shown
 * MessageScreen; both go through Phone.field. The MIDlet starts once for the class, and each test
 * begins from the main menu with no dialog shown. The About test opens Help first because the two
 * share the text screen.
 */
package com.fenvidex.multiplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.fenvidex.multiplay.puzzle.MainMenu;
import com.fenvidex.multiplay.puzzle.MessageScreen;
import com.fenvidex.ui.Widget;

import java.util.Vector;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class OptionsTest {

	@BeforeClass
	public static void start() throws Exception {
		Phone.startInEnglish();
	}

	@Before
	public void menu() throws Exception {
		Phone.menu();
	}

	/**
	 * Returns the label of the first focused row, or null if no row has the focus.
	 */
	private static String focusedRow() throws Exception {
		Vector rows = (Vector) Phone.field(Phone.dialog(), "items");
		for (int i = 0; i < rows.size(); i++) {
			if (((Widget) rows.elementAt(i)).isFocused()) {
				return ((Widget) rows.elementAt(i)).getLabel();
			}
		}
		return null;
	}

	private static String message() throws Exception {
		return (String) Phone.field(Phone.field(Phone.current(), "messageField"), "text");
	}

	@Test
	public void theListWrapsAndTheRightSoftKeyClosesIt() throws Exception {
		Phone.press(Phone.RIGHT_SOFT);
		assertTrue(Phone.dialog().isShown());
		Vector rows = (Vector) Phone.field(Phone.dialog(), "items");
		// There are four rows: Help at 0, About at 2 and Save and exit last at 3. UP from Help
		// wraps to the last row, and DOWN from there wraps back.
		assertEquals(4, rows.size());
		assertEquals("Help", focusedRow());
		Phone.press(Phone.UP);
		assertEquals("Save and exit", focusedRow());
		Phone.press(Phone.DOWN);
		assertEquals("Help", focusedRow());
		Phone.press(Phone.DOWN, Phone.DOWN);
		assertEquals("About", focusedRow());
		// The right soft key closes the list and leaves the main menu current.
		Phone.press(Phone.RIGHT_SOFT);
		assertFalse(Phone.dialog().isShown());
		assertSame(MainMenu.class, Phone.current().getClass());
	}

	@Test
	public void helpShowsItsTextAndOkGoesBack() throws Exception {
		// FIRE picks Help, the row that has the focus when the list opens.
		Phone.press(Phone.RIGHT_SOFT, Phone.FIRE);
		assertSame(MessageScreen.class, Phone.current().getClass());
		assertEquals("3-in-1 Numbers", Phone.current().getTitle());
		assertTrue(message().startsWith("Choose a puzzle type and level to open a new puzzle."));
		// The text screen's only left soft item is OK, which returns to the main menu.
		assertEquals("OK", Phone.current().leftItems[0]);
		Phone.press(Phone.LEFT_SOFT);
		assertSame(MainMenu.class, Phone.current().getClass());
	}

	@Test
	public void aboutShowsTheVersionAndTheBuild() throws Exception {
		// After Help, as the text screen is reused.
		Phone.press(Phone.RIGHT_SOFT, Phone.FIRE, Phone.LEFT_SOFT);
		// Two DOWN presses from Help reach About at index 2.
		Phone.press(Phone.RIGHT_SOFT, Phone.DOWN, Phone.DOWN, Phone.FIRE);
		assertEquals("About 3-in-1", Phone.current().getTitle());
		assertTrue(message().startsWith("Version: 1.0.0\nBuild family: sonyericsson/k800\n\n3-in-1 Numbers designed"));
		// The text is kept split into lines, and the first line is the version alone, up to the
		// first line break.
		assertEquals("Version: 1.0.0", ((Vector) Phone.field(Phone.field(Phone.current(), "messageField"), "lines")).elementAt(0));
		Phone.press(Phone.LEFT_SOFT);
		assertSame(MainMenu.class, Phone.current().getClass());
	}
}
