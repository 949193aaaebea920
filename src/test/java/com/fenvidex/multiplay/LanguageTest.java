/*
 * Starts the application on its language list, six rows with names and flags. It checks that the
 * arrows move the focus and that picking French renders the main menu, the dialog labels, the
 * screens opened from the menu and a new Sudoku's soft keys in French.
 */
package com.fenvidex.multiplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.fenvidex.multiplay.puzzle.MainMenu;
import com.fenvidex.multiplay.puzzle.MenuScreen;
import com.fenvidex.multiplay.puzzle.MessageScreen;
import com.fenvidex.multiplay.puzzle.ScreenManager;
import com.fenvidex.multiplay.puzzle2.PuzzleStore;
import com.fenvidex.ui.Card;
import com.fenvidex.ui.ImageLoader;
import com.fenvidex.ui.Screen;
import com.fenvidex.ui.TextLabel;

import java.util.Vector;

import org.junit.Test;

public class LanguageTest {

	@Test
	public void rowsMoveAndThePickedLanguageShowsEverywhere() throws Exception {
		Phone.start();
		// The rows come from the screen's private widget list. Each row's flag must be the same
		// cached image object that the loader returns for its index.
		Vector rows = (Vector) Phone.field(Phone.current(), "widgets");
		String[] names = { "English", "Français", "Italiano", "Deutsch", "Español", "Nederlands" };
		assertEquals(6, rows.size());
		for (int i = 0; i < 6; i++) {
			assertEquals(names[i], Phone.field(rows.elementAt(i), "text"));
			assertSame(ImageLoader.getCachedImage("/flag" + i + ".png"), Phone.field(rows.elementAt(i), "flagImage"));
		}
		assertTrue(((Card) rows.elementAt(0)).isFocused());
		// From row 0, DOWN, DOWN, UP ends on row 1, French, and leaves row 0 without the focus.
		Phone.press(Phone.DOWN, Phone.DOWN, Phone.UP);
		assertTrue(((Card) rows.elementAt(1)).isFocused());
		assertTrue(!((Card) rows.elementAt(0)).isFocused());

		// Firing on French sets language 1 and lands on the main menu. The yes label is read from
		// a static field of ScreenManager.
		Phone.press(Phone.FIRE);
		assertEquals(1, PuzzleStore.language);
		assertSame(MainMenu.class, Phone.current().getClass());
		assertEquals("Options", Phone.current().rightItems[0]);
		assertEquals("Aucun jeu en cours", ((TextLabel) Phone.field(Phone.current(), "infoLabel")).text);
		assertEquals("Aide", ScreenManager.iconExit.getLabel());
		assertEquals("Annuler", Screen.LABEL_NONE);
		assertEquals("Oui", Phone.field(Phone.field(ScreenManager.class, "yesButton"), "text"));

		// The right soft key and FIRE open a French message screen; the left soft key returns to
		// the menu.
		Phone.press(Phone.RIGHT_SOFT, Phone.FIRE);
		assertSame(MessageScreen.class, Phone.current().getClass());
		assertTrue(((String) Phone.field(Phone.field(Phone.current(), "messageField"), "text")).startsWith("Choisissez un type"));
		Phone.press(Phone.LEFT_SOFT);

		// Options > Language opens the same screen, now with a Back soft key.
		Phone.press(Phone.RIGHT_SOFT, Phone.DOWN, Phone.FIRE);
		assertSame(MenuScreen.class, Phone.current().getClass());
		assertEquals("Retour", Phone.current().leftItems[0]);
		Phone.press(Phone.LEFT_SOFT);
		assertSame(MainMenu.class, Phone.current().getClass());

		// A new Sudoku's left soft key offers the pencil, then the pen.
		Phone.press('1', Phone.FIRE, Phone.FIRE, Phone.LEFT_SOFT);
		assertEquals("Crayon", Phone.current().leftItems[0]);
		Phone.press(Phone.LEFT_SOFT);
		assertEquals("Stylo", Phone.current().leftItems[0]);
	}
}
