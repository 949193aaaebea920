/*
 * Checks the main menu's grid of four cells: arrow keys wrapping, number keys picking cells, the
 * title image and info line following the focus, and what FIRE opens. The MIDlet starts once for
 * the class. Each test first returns to the main menu with no dialog, so no test depends on where
 * another left the focus. cell() reads the grid's focused index through a private field.
 */
package com.fenvidex.multiplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.fenvidex.multiplay.puzzle.PuzzleScreen2;
import com.fenvidex.ui.FramedPanel;
import com.fenvidex.ui.GridMenu;
import com.fenvidex.ui.ImageLoader;
import com.fenvidex.ui.TextLabel;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class MainMenuTest {

	@BeforeClass
	public static void start() throws Exception {
		Phone.startInEnglish();
	}

	@Before
	public void menu() throws Exception {
		Phone.menu();
	}

	private static int cell() throws Exception {
		return ((GridMenu) Phone.field(Phone.current(), "menu")).indexOfCurrent();
	}

	@Test
	public void arrowsWrapAroundTheGrid() throws Exception {
		// Key '1' puts the focus on cell 0 as a known starting point.
		Phone.press('1');
		// The grid wraps as two columns of two: LEFT from 0 goes to 3, UP from 0 goes to 2, and
		// RIGHT then DOWN from 0 goes first to 1, then to 3.
		Phone.press(Phone.LEFT);
		assertEquals(3, cell());
		Phone.press(Phone.RIGHT);
		assertEquals(0, cell());
		Phone.press(Phone.UP);
		assertEquals(2, cell());
		Phone.press(Phone.DOWN);
		assertEquals(0, cell());
		Phone.press(Phone.RIGHT, Phone.DOWN);
		assertEquals(3, cell());
	}

	@Test
	public void numberKeysPickACellAndOthersKeepIt() throws Exception {
		// Keys '1' to '4' pick cells 0 to 3, while '9' names no cell and keeps the focus on cell
		// 2.
		Phone.press('3');
		assertEquals(2, cell());
		Phone.press('9');
		assertEquals(2, cell());
		Phone.press('2');
		assertEquals(1, cell());
	}

	@Test
	public void titleImageAndInfoLineFollowTheFocus() throws Exception {
		Phone.press('2');
		assertSame(ImageLoader.getCachedImage("/labels_futoshiki.png"), Phone.field(Phone.field(Phone.current(), "titleLabel"), "image"));
		assertEquals("You have no puzzles started", ((TextLabel) Phone.field(Phone.current(), "infoLabel")).text);
		Phone.press('4');
		assertSame(ImageLoader.getCachedImage("/labels_exit.png"), Phone.field(Phone.field(Phone.current(), "titleLabel"), "image"));
		assertEquals("Save and exit", ((TextLabel) Phone.field(Phone.current(), "infoLabel")).text);
	}

	@Test
	public void fireOpensTheGamesLevelsOrAsksToExit() throws Exception {
		Phone.press('3', Phone.FIRE);
		assertSame(PuzzleScreen2.class, Phone.current().getClass());
		// Cell 2 opens the level screen for puzzle type 5.
		assertEquals(5, Phone.field(Phone.current(), "puzzleType"));
		Phone.menu();
		// Cell 3 asks a question before exiting instead of opening a screen.
		Phone.press('4', Phone.FIRE);
		assertTrue(Phone.dialog().isShown());
		assertEquals("Exit 3-in-1 Numbers?", ((FramedPanel) Phone.field(Phone.dialog(), "menu")).content.text);
	}
}
