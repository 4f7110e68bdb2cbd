/*
 * Stand-in for the Titanium runtime (no registry serves it; see README): the launcher activity. It makes
 * the TiContext, has the application boot its modules into it and runs app.js; its options menu is the
 * one that the active tab window's activity.onCreateOptionsMenu fills.
 */
package org.appcelerator.titanium;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import java.util.ArrayList;
import java.util.List;

import org.mozilla.javascript.Callable;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

public class TiRootActivity extends Activity
{
	private TiContext tiContext;
	private final List<TiProxy> menuItems = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		TiApplication application = (TiApplication) getApplication();
		tiContext = new TiContext(this);
		application.modules.clear();
		application.bootModules(tiContext);
		for (TiModule module : application.modules) {
			tiContext.bind(module);
		}
		TiScriptRunner.run(tiContext, "app.js");
	}

	public TiContext getTiContext()
	{
		return tiContext;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		menuItems.clear();
		TiProxy window = tiContext.getActiveWindow();
		Object activity = window == null ? null : window.property("activity");
		Object handler = activity instanceof Scriptable ? ScriptableObject.getProperty((Scriptable) activity, "onCreateOptionsMenu") : null;
		if (handler instanceof Callable) {
			TiProxy menuProxy = new TiProxy(tiContext);
			menuProxy.method("add", args -> {
				TiProxy item = new TiProxy(tiContext, (Scriptable) args[0]);
				// Unlike Titanium's Menu.add, which takes itemId, groupId and order from its
				// argument, this stub ignores them and numbers each item by its position, using
				// only title.
				menu.add(Menu.NONE, menuItems.size(), Menu.NONE, Context.toString(item.property("title")));
				menuItems.add(item);
				return item;
			});
			tiContext.call(cx -> {
				Scriptable event = cx.newObject(tiContext.getScope());
				event.put("menu", event, menuProxy);
				return ((Callable) handler).call(cx, tiContext.getScope(), (Scriptable) activity, new Object[] {event});
			});
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		if (item.getItemId() < 0 || item.getItemId() >= menuItems.size()) {
			return super.onOptionsItemSelected(item);
		}
		menuItems.get(item.getItemId()).fireEvent("click");
		return true;
	}
}
