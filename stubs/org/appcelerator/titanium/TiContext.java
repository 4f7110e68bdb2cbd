/*
 * Stand-in for the Titanium runtime (no registry serves it; see README): the one global scope that all
 * scripts of the app run in, with the Titanium object (also named Ti) and setTimeout.
 */
package org.appcelerator.titanium;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import org.mozilla.javascript.Callable;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.ContextAction;
import org.mozilla.javascript.ContextFactory;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

public class TiContext
{
	private final Activity activity;
	private final ScriptableObject scope;
	private final TiProxy titanium;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private TiProxy activeWindow;

	public TiContext(Activity activity)
	{
		this.activity = activity;
		this.scope = call(Context::initStandardObjects);
		titanium = new TiProxy(this);
		titanium.method("include", args -> TiScriptRunner.run(this, Context.toString(args[0])));
		scope.put("Titanium", scope, titanium);
		scope.put("Ti", scope, titanium);
		scope.put("setTimeout", scope, TiProxy.function(scope, args -> {
			handler.postDelayed(() -> call(cx -> ((Callable) args[0]).call(cx, scope, scope, new Object[0])), (long) Context.toNumber(args[1]));
			return null;
		}));
	}

	public <T> T call(ContextAction<T> action)
	{
		return ContextFactory.getGlobal().call(action);
	}

	/** Binds a module on the Titanium object under its name. */
	void bind(TiModule module)
	{
		titanium.put(module.getName(), titanium, module);
	}

	public Activity getActivity()
	{
		return activity;
	}

	public Scriptable getScope()
	{
		return scope;
	}

	/** The window of the tab that the user has chosen. */
	public TiProxy getActiveWindow()
	{
		return activeWindow;
	}

	public void setActiveWindow(TiProxy window)
	{
		activeWindow = window;
		activity.invalidateOptionsMenu();
	}
}
