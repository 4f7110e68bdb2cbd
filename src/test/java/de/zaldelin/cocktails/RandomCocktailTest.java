/*
 * Checks the shake gesture, fired directly on Titanium.Gesture. On the random tab, each shake
 * plays the sound once and opens a new recipe window on randomTab whose title is a recipe name
 * from recipes.xml. On another tab, a shake plays nothing and opens nothing.
 */
package de.zaldelin.cocktails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.appcelerator.titanium.TiProxy;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.w3c.dom.Element;

import ti.modules.titanium.media.SoundProxy;
import ti.modules.titanium.ui.TabProxy;
import ti.modules.titanium.ui.ViewProxy;

@RunWith(RobolectricTestRunner.class)
public class RandomCocktailTest
{
	private final CocktailScreen screen = new CocktailScreen();
	/**
	 * Read after each shake to count the recipe pages that have been opened.
	 */
	private final List<ViewProxy> pages = screen.<TabProxy>global("randomTab").getOpenedWindows();
	private final SoundProxy sound = screen.global("sound");

	private void shake()
	{
		((TiProxy) TiProxy.property(screen.global("Titanium"), "Gesture")).fireEvent("shake");
	}

	@Test
	public void shakingOnTheRandomTabOpensARandomRecipe() throws Exception
	{
		List<String> names = new ArrayList<>();
		for (Element recipe : screen.recipes()) {
			names.add(recipe.getAttribute("name"));
		}
		screen.chooseTab(1);

		shake();
		assertEquals(1, sound.getPlayCount());
		assertEquals(1, pages.size());
		assertTrue(names.contains((String) pages.get(0).property("title")));
		String page = (String) ((TiProxy) pages.get(0).getChildren().get(0)).property("html");
		assertTrue(page, page.contains("Zutaten:"));

		shake();
		assertEquals(2, sound.getPlayCount());
		assertEquals(2, pages.size());
		assertTrue(names.contains((String) pages.get(1).property("title")));
	}

	@Test
	public void shakingOnAnotherTabDoesNothing()
	{
		// The random tab is visited first, so the test shows that leaving it stops shakes from
		// acting.
		screen.chooseTab(1);
		screen.chooseTab(2);
		shake();
		assertEquals(0, sound.getPlayCount());
		assertEquals(0, pages.size());
	}
}
