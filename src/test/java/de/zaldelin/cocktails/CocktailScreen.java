package de.zaldelin.cocktails;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.robolectric.Robolectric;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import ti.modules.titanium.ui.TabGroupProxy;

/** The app started as Android starts it, with what its screen holds. */
class CocktailScreen
{
	final CocktailActivity activity = Robolectric.setupActivity(CocktailActivity.class);

	/** A variable of the scripts' global scope. */
	@SuppressWarnings("unchecked")
	<T> T global(String name)
	{
		return (T) ScriptableObject.getProperty(scope(), name);
	}

	Scriptable scope()
	{
		return activity.getTiContext().getScope();
	}

	/** The user chooses a tab, and the 100 ms that the views wait for pass. */
	void chooseTab(int index)
	{
		this.<TabGroupProxy>global("tabGroup").setActiveTab(index);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	/** The recipe elements of the app's recipes.xml. */
	List<Element> recipes() throws Exception
	{
		try (InputStream in = activity.getAssets().open("Resources/recipes.xml")) {
			NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getElementsByTagName("recipe");
			List<Element> recipes = new ArrayList<>();
			for (int i = 0; i < nodes.getLength(); i++) {
				recipes.add((Element) nodes.item(i));
			}
			return recipes;
		}
	}
}
