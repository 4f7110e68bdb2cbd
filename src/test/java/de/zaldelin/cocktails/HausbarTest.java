/*
 * Checks the Hausbar tab. Online, it points hausbarWebView at the portal page and shows hausbarInd
 * until the page fires load, and later visits do not show the indicator again. Offline, it writes
 * a message into the web view's html instead, and it does so only when the Hausbar tab itself is
 * chosen.
 */
package de.zaldelin.cocktails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ti.modules.titanium.ui.ViewProxy;

@RunWith(RobolectricTestRunner.class)
public class HausbarTest
{
	private static final String OFFLINE = "Diese Funktion steht leider nur mit Internetverbindung zur Verfügung.";

	private final CocktailScreen screen = new CocktailScreen();
	private final ViewProxy webView = screen.global("hausbarWebView");
	private final ViewProxy indicator = screen.global("hausbarInd");

	@Test
	public void theIndicatorShowsUntilThePageHasLoaded()
	{
		screen.chooseTab(2);
		assertTrue(indicator.isVisible());
		assertEquals("http://www.bar-guide.example/website/portal/meine-hausbar", webView.property("url"));

		webView.fireEvent("load");
		assertFalse(indicator.isVisible());
		screen.chooseTab(0);
		screen.chooseTab(2);
		assertFalse(indicator.isVisible());
	}

	@Test
	public void offlineTheHausbarTabShowsTheMessageAndTheRandomTabLeavesThePage()
	{
		ConnectivityManager connectivity = (ConnectivityManager) screen.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the app treats the device as offline.
		shadowOf(connectivity).setActiveNetworkInfo(null);

		screen.chooseTab(1);
		// Choosing the random tab first must leave the web view's html unset.
		assertNull(webView.property("html"));
		screen.chooseTab(2);
		assertTrue(String.valueOf(webView.property("html")).contains(OFFLINE));
	}
}
