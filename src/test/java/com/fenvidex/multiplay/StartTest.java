package com.fenvidex.multiplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.fenvidex.multiplay.puzzle.MainMenu;
import com.fenvidex.multiplay.puzzle.MenuScreen;

import org.junit.Test;

public class StartTest {

	@Test
	public void firstStartShowsTheLanguagesThenTheMenu() throws Exception {
		Phone.start();
		assertTrue(Phone.current() instanceof MenuScreen);
		assertEquals("Change Language", Phone.current().getTitle());
		Phone.press(Phone.FIRE);
		assertSame(MainMenu.class, Phone.current().getClass());
	}
}
