/*
 * Starts the app and checks the first screen. The loading views are hidden and the tab group is
 * shown with its five titles in order. The recipe table lists the recipes of recipes.xml in file
 * order, with a first-letter header only where the letter changes.
 */
package de.zaldelin.cocktails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.appcelerator.titanium.TiProxy;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mozilla.javascript.Scriptable;
import org.robolectric.RobolectricTestRunner;
import org.w3c.dom.Element;

import ti.modules.titanium.ui.TabGroupProxy;
import ti.modules.titanium.ui.TableViewProxy;
import ti.modules.titanium.ui.ViewProxy;

@RunWith(RobolectricTestRunner.class)
public class StartTest
{
	@Test
	public void startListsTheRecipesUnderTheTabs() throws Exception
	{
		CocktailScreen screen = new CocktailScreen();

		assertFalse(screen.<ViewProxy>global("loadingWindow").isVisible());
		assertFalse(screen.<ViewProxy>global("loadingIndicator").isVisible());
		TabGroupProxy tabGroup = screen.global("tabGroup");
		assertTrue(tabGroup.isVisible());
		List<Object> titles = new ArrayList<>();
		for (TiProxy tab : tabGroup.getTabs()) {
			titles.add(tab.property("title"));
		}
		assertEquals(List.of("Cocktails", "Zufallscocktail", "Hausbar", "Einkaufsliste", "Quiz"), titles);

		List<Scriptable> rows = screen.<TableViewProxy>global("recipeTable").getShownRows();
		List<Element> recipes = screen.recipes();
		assertEquals(recipes.size(), rows.size());
		// Starts empty, so the first row always expects a header.
		String lastLetter = "";
		for (int i = 0; i < rows.size(); i++) {
			String name = recipes.get(i).getAttribute("name");
			assertEquals(name, TiProxy.property(rows.get(i), "title"));
			String letter = name.substring(0, 1);
			// A name with the same first character as the one before must have no header. For
			// example, Caipirinha gets header C and Cuba Libre after it gets none; the comparison
			// is case-sensitive.
			if (letter.equals(lastLetter)) {
				assertNull(name, TiProxy.property(rows.get(i), "header"));
			} else {
				assertEquals(letter, TiProxy.property(rows.get(i), "header"));
			}
			lastLetter = letter;
		}
	}
}
