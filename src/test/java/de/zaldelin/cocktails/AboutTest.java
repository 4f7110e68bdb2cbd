/*
 * Checks the options menu's about entry. From the Quiz tab it opens aboutWindow with its German
 * title, a web view holding the app's HTML, and a back button that hides the window; afterwards
 * the entry works again from the Cocktails tab.
 */
package de.zaldelin.cocktails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.Menu;

import org.appcelerator.titanium.TiProxy;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ti.modules.titanium.ui.ViewProxy;

@RunWith(RobolectricTestRunner.class)
public class AboutTest
{
	private final CocktailScreen screen = new CocktailScreen();
	private final ViewProxy aboutWindow = screen.global("aboutWindow");

	/**
	 * Clicks the options-menu item whose title equals the text exactly; the test fails if the
	 * click is not handled or if no item matches.
	 */
	private void chooseMenuItem(String title)
	{
		Menu menu = shadowOf(screen.activity).getOptionsMenu();
		for (int i = 0; i < menu.size(); i++) {
			if (menu.getItem(i).getTitle().toString().equals(title)) {
				assertTrue(shadowOf(screen.activity).clickMenuItem(menu.getItem(i).getItemId()));
				return;
			}
		}
		throw new AssertionError("no menu item " + title);
	}

	@Test
	public void theMenuOpensTheAboutWindow()
	{
		screen.chooseTab(4);
		chooseMenuItem("über Drinkfinder");
		assertTrue(aboutWindow.isVisible());
		assertEquals("Über Drinkfinder", aboutWindow.property("title"));
		// The window's children are taken by position: the web view comes first and the close
		// button second.
		TiProxy webView = (TiProxy) aboutWindow.getChildren().get(0);
		assertTrue(String.valueOf(webView.property("html")).contains("<h1>zaldelin</h1>"));
		TiProxy closeButton = (TiProxy) aboutWindow.getChildren().get(1);
		assertEquals("Zurück", closeButton.property("title"));

		closeButton.fireEvent("click");
		assertFalse(aboutWindow.isVisible());

		// Reopening from another tab shows that the menu entry is not bound to the Quiz tab.
		screen.chooseTab(0);
		chooseMenuItem("über Drinkfinder");
		assertTrue(aboutWindow.isVisible());
	}
}
