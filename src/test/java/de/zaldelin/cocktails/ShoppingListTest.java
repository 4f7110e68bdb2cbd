/*
 * Walks through the shopping-list tab. Rows appear only after that tab is focused, tapping rows
 * builds the ingredient label, and both the checks and the label survive leaving and returning to
 * the tab.
 */
package de.zaldelin.cocktails;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.appcelerator.titanium.TiProxy;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mozilla.javascript.Scriptable;
import org.robolectric.RobolectricTestRunner;

import ti.modules.titanium.ui.TableViewProxy;
import ti.modules.titanium.ui.ViewProxy;

@RunWith(RobolectricTestRunner.class)
public class ShoppingListTest
{
	private final CocktailScreen screen = new CocktailScreen();
	private final TableViewProxy table = screen.global("shoppingListTable");
	private final ViewProxy label = screen.global("shoppingListLabel");

	@Test
	public void checkedRecipesMakeTheShoppingList()
	{
		screen.chooseTab(4);
		// Focusing the Quiz tab does not load the list.
		assertEquals(0, table.getShownRows().size());
		screen.chooseTab(3);
		List<Object> titles = new ArrayList<>();
		for (Scriptable row : table.getShownRows()) {
			titles.add(TiProxy.property(row, "title"));
		}
		assertEquals(List.of("Caipirinha", "Cuba Libre", "Gin Tonic", "Mojito", "Tequila Sunrise", "Virgin Colada"), titles);
		assertEquals("", label.property("text"));

		table.tapRow(0);
		table.tapRow(1);
		// Ingredients appear in first-seen order without repeats: Cuba Libre's Limette is already
		// listed from Caipirinha.
		assertEquals("Cachaça, Limette, Rohrzucker, Rum, Cola", label.property("text"));
		table.tapRow(0);
		// Unchecking Caipirinha leaves only Cuba Libre's ingredients, in that recipe's own order.
		assertEquals("Rum, Cola, Limette", label.property("text"));

		screen.chooseTab(4);
		screen.chooseTab(3);
		// Returning to the tab does not reload the rows, so the checks stay.
		assertEquals(false, TiProxy.property(table.getShownRows().get(0), "hasCheck"));
		assertEquals(true, TiProxy.property(table.getShownRows().get(1), "hasCheck"));
		assertEquals("Rum, Cola, Limette", label.property("text"));
		table.tapRow(1);
		assertEquals("", label.property("text"));
	}
}
