/*
 * Drives the Cocktails tab through the global search field and recipeTable. A search narrows the
 * table, and tapping the one row left opens a recipe window on cocktailTab; the tests then check
 * the HTML of that window's first child. The shared helpers do the searching and opening, so each
 * test names only the text to search and what the page must or must not contain. The recipes come
 * from the app's recipes.xml, except in one test that replaces the file reader and rebuilds the
 * data.
 */
package de.zaldelin.cocktails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.appcelerator.titanium.TiProxy;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ti.modules.titanium.ui.TabProxy;
import ti.modules.titanium.ui.TableViewProxy;
import ti.modules.titanium.ui.ViewProxy;

@RunWith(RobolectricTestRunner.class)
public class CocktailsTest
{
	private final CocktailScreen screen = new CocktailScreen();
	private final TableViewProxy table = screen.global("recipeTable");

	/**
	 * Sets the field's value and fires change. The table is read right after this without idling
	 * the looper, so the filtering must happen during the event.
	 */
	private void search(String text)
	{
		TiProxy search = screen.global("search");
		search.put("value", search, text);
		search.fireEvent("change");
	}

	/** Searches for the text, taps the one row left and gives the page's window. */
	private ViewProxy openRecipe(String text)
	{
		search(text);
		// Fails unless the search text leaves exactly one recipe, so each text passed in must be
		// specific enough to match a single recipe.
		assertEquals(1, table.getShownRows().size());
		table.tapRow(0);
		List<ViewProxy> windows = screen.<TabProxy>global("cocktailTab").getOpenedWindows();
		// The last window opened on the tab is the one that this tap opened.
		ViewProxy window = windows.get(windows.size() - 1);
		assertTrue(window.isVisible());
		return window;
	}

	private String page(String text)
	{
		// The page is the html property of the first child of the opened window.
		return (String) ((TiProxy) openRecipe(text).getChildren().get(0)).property("html");
	}

	@Test
	public void searchAndOpenARecipe()
	{
		ViewProxy window = openRecipe("libre");
		assertEquals("Cuba Libre", window.property("title"));
		String page = (String) ((TiProxy) window.getChildren().get(0)).property("html");
		// Passing the page as the assertion message prints the whole HTML when the check fails.
		assertTrue(page, page.contains("<div class=\"wert\"><ul><li>4 cl Rum</li><li>12 cl Cola</li><li>1 Stück Limette</li></ul></div>"));
		assertTrue(page, page.contains("<p>Rum auf Eis geben, mit Cola auffüllen, Limette hineindrücken.</p>"));
		// Tabs and spaces must match exactly, because contains compares raw text.
		assertTrue(page, page.contains("<div class=\"wert\"><ul>\t<li>Zubereitungszeit: 2 min</li>\t<li>Schwierigkeitsgrad: Anfänger</li>"
				+ "\t<li>Glas: <img src=\"images/glasses/longdrink.png\" />Longdrinkglas</li>\t\t<li>Kalorien: 150 kcal</li> "
				+ "\t<li>Alkoholgehalt: 10</li>\t<li>Volumen: 25</li></ul>\t</div> "));
	}

	@Test
	public void difficultyIsShownInGerman()
	{
		assertTrue(page("caipi").contains("<li>Schwierigkeitsgrad: Anfänger</li>"));
		assertTrue(page("mojito").contains("<li>Schwierigkeitsgrad: Fortgeschritten</li>"));
		assertTrue(page("sunrise").contains("<li>Schwierigkeitsgrad: Profi</li>"));
	}

	@Test
	public void descriptionSourceAndPictureShowOnlyWhenTheRecipeHasThem()
	{
		String full = page("caipi");
		assertTrue(full, full.contains("Beschreibung:</div>\t<div class=\"wert\"><p>Der brasilianische Klassiker mit Cachaça.</p>"));
		assertTrue(full, full.contains("Rezeptquelle:</div>\t<div class=\"wert\"><p>Barbuch Brasilien</p>"));
		assertTrue(full, full.contains("<img src=\"images/cocktails/caipirinha.jpg\" id=\"recipe_image\""));

		String withoutTexts = page("libre");
		assertFalse(withoutTexts.contains("Beschreibung:"));
		assertFalse(withoutTexts.contains("Rezeptquelle:"));

		String withoutPicture = page("sunrise");
		assertFalse(withoutPicture.contains("recipe_image"));
		assertTrue(withoutPicture.contains("<img src=\"images/glasses/hurricane.png\" />Hurricaneglas"));
	}

	@Test
	public void aRecipeWithoutAnyPhotoIsListedAndItsPageOpens()
	{
		// Replaces Titanium.Filesystem.getFile with a stub whose read returns a one-recipe XML,
		// then runs views/initData.js again so the app rebuilds its data from it. The recipe has
		// no picture and its glass has no image, which gives an empty img src.
		screen.activity.getTiContext().call(cx -> cx.evaluateString(screen.scope(),
				"Titanium.Filesystem.getFile = function () { return { read: function () { return { text:"
				+ " '<recipes><recipe name=\"Wasser\" instruction=\"Einschenken.\"><glass name=\"Becher\"/></recipe></recipes>' }; } }; };"
				+ " Titanium.include('views/initData.js');", "recipes.xml", 1, null));
		String page = page("wasser");
		assertFalse(page, page.contains("recipe_image"));
		assertTrue(page, page.contains("<li>Glas: <img src=\"\" />Becher</li>"));
	}

	@Test
	public void markupInTheDataReachesThePageEscaped()
	{
		// Quotes, the ampersand and angle brackets from the data must appear as HTML entities.
		assertTrue(page("tonic").contains(
				"<p>Der &quot;Klassiker&quot; für Gin &amp; Tonic: mehr Tonic &gt; Gin, nie Gin &lt; 4 cl.</p>"));
	}

	@Test
	public void searchThatMatchesNothingShowsNoRowsAndClearingShowsAll()
	{
		search("Zombie");
		assertEquals(0, table.getShownRows().size());
		search("");
		// Clearing the search brings back all six recipes the data file holds.
		assertEquals(6, table.getShownRows().size());
	}
}
