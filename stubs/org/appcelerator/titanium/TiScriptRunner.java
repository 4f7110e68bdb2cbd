/*
 * Stand-in for the Titanium runtime (no registry serves it; see README): runs the app's compiled
 * scripts; "views/initViews.js" is the class <package>.js.views_initViews.
 */
package org.appcelerator.titanium;

import org.mozilla.javascript.Script;
import org.mozilla.javascript.optimizer.OptRuntime;

public final class TiScriptRunner
{
	private TiScriptRunner()
	{
	}

	/** Runs one compiled script on its own, as Rhino does. */
	public static void main(Script script, String[] args)
	{
		OptRuntime.main(script, args);
	}

	/** Runs the script of a path in the global scope of the TiContext. */
	static Object run(TiContext tiContext, String path)
	{
		String name = path.replaceFirst("^/", "").replaceFirst("\\.js$", "").replace('/', '_');
		Script script;
		try {
			script = (Script) Class.forName(tiContext.getActivity().getPackageName() + ".js." + name)
					.getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("no script " + path, e);
		}
		return tiContext.call(cx -> script.exec(cx, tiContext.getScope()));
	}
}
