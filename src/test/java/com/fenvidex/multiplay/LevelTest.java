/*
 * Drives the level screen of the first main-menu game with key presses and checks its layout, its
 * focus movement and its Options list. Private widget lists are read through Phone.field. The
 * steps run in a fixed order: main menu, level screen, the Help text and back, the exit question,
 * then Back to the main menu. Each step relies on the screen and focus that the presses before it
 * left.
 */
package com.fenvidex.multiplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.fenvidex.multiplay.puzzle.MainMenu;
import com.fenvidex.multiplay.puzzle.MessageScreen;
import com.fenvidex.multiplay.puzzle.PuzzleScreen2;
import com.fenvidex.ui.Card;
import com.fenvidex.ui.ImageLoader;
import com.fenvidex.ui.ImageView;
import com.fenvidex.ui.Separator;
import com.fenvidex.ui.Widget;

import java.util.Vector;

import org.junit.Test;

public class LevelTest {

	@Test
	public void levelsMoveAndTheOptionsGiveHelpAndBack() throws Exception {
		Phone.startInEnglish();
		Phone.press(Phone.FIRE);
		assertSame(PuzzleScreen2.class, Phone.current().getClass());
		assertEquals("Choose a puzzle", Phone.current().getTitle());
		// The list holds a title image, a separator and then one card per level, so the levels sit
		// at indexes 2 to 5.
		Vector widgets = (Vector) Phone.field(Phone.current(), "widgets");
		assertEquals(6, widgets.size());
		assertSame(ImageLoader.getCachedImage("/labels_sudoku.png"), Phone.field(widgets.elementAt(0), "image"));
		assertTrue(widgets.elementAt(0) instanceof ImageView && widgets.elementAt(1) instanceof Separator);
		String[] levels = { "Easy", "Mild", "Hard", "Fiendish" };
		for (int i = 0; i < 4; i++) {
			assertEquals(levels[i], ((Widget) widgets.elementAt(i + 2)).getLabel());
		}
		// Focus starts on the first level card, Easy, at index 2.
		assertTrue(((Card) widgets.elementAt(2)).isFocused());
		// Two DOWN presses move the focus from index 2 to 4, and one UP returns it to 3.
		Phone.press(Phone.DOWN, Phone.DOWN);
		assertTrue(((Card) widgets.elementAt(4)).isFocused());
		Phone.press(Phone.UP);
		assertTrue(((Card) widgets.elementAt(3)).isFocused());

		Phone.press(Phone.RIGHT_SOFT);
		Vector rows = (Vector) Phone.field(Phone.dialog(), "items");
		assertEquals("Help", ((Widget) rows.elementAt(0)).getLabel());
		assertEquals("Save and exit", ((Widget) rows.elementAt(1)).getLabel());
		assertEquals("Back", ((Widget) rows.elementAt(2)).getLabel());
		// FIRE acts on Help, the row that has the focus when the list opens.
		Phone.press(Phone.FIRE);
		assertSame(MessageScreen.class, Phone.current().getClass());
		assertTrue(((String) Phone.field(Phone.field(Phone.current(), "messageField"), "text")).startsWith("Puzzle Selection"));
		Phone.press(Phone.LEFT_SOFT);
		assertSame(PuzzleScreen2.class, Phone.current().getClass());
		// DOWN moves from Help to Save and exit, whose question is then checked by its text.
		Phone.press(Phone.RIGHT_SOFT, Phone.DOWN, Phone.FIRE);
		assertEquals("Exit 3-in-1 Numbers?", PlayTest.dialogText());
		// FIRE on the exit question leaves the level screen shown.
		Phone.press(Phone.FIRE);
		assertSame(PuzzleScreen2.class, Phone.current().getClass());
		// UP from Help wraps to Back, the last of the three rows, which returns to the main menu.
		Phone.press(Phone.RIGHT_SOFT, Phone.UP, Phone.FIRE);
		assertSame(MainMenu.class, Phone.current().getClass());
	}
}
