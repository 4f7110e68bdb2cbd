/*
 * Prints the tab titles and the recipe table's rows, with each section header on its own line and
 * each title indented, to show the started app without a device.
 */
package de.zaldelin.cocktails;

import org.appcelerator.titanium.TiProxy;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mozilla.javascript.Scriptable;
import org.robolectric.RobolectricTestRunner;

import ti.modules.titanium.ui.TabGroupProxy;
import ti.modules.titanium.ui.TableViewProxy;

/** Starts the app as Android does and prints what its screen holds: mvn -q test -Dtest=StartCocktails */
@RunWith(RobolectricTestRunner.class)
public class StartCocktails
{
	@Test
	public void start()
	{
		CocktailScreen screen = new CocktailScreen();
		StringBuilder text = new StringBuilder("Tabs:");
		for (TiProxy tab : screen.<TabGroupProxy>global("tabGroup").getTabs()) {
			text.append(" [").append(tab.property("title")).append(']');
		}
		text.append("\nCocktails:\n");
		for (Scriptable row : screen.<TableViewProxy>global("recipeTable").getShownRows()) {
			Object header = TiProxy.property(row, "header");
			// Only rows that start a new letter carry a header; the others give null.
			if (header != null) {
				text.append(header).append('\n');
			}
			text.append("    ").append(TiProxy.property(row, "title")).append('\n');
		}
		System.out.print(text);
	}
}
