/*
 * Runs the application's top-level script as a Rhino function and script: it includes
 * views/initViews.js and then views/initData.js through Titanium.include. It returns the second
 * include's result. exec and call both lead into the private body, and call first sets up a Rhino
 * top call when none is active. main passes a new instance to TiScriptRunner.
 */
package de.zaldelin.cocktails.js;

import org.appcelerator.titanium.TiScriptRunner;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeFunction;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.optimizer.OptRuntime;

public class app extends NativeFunction implements Script
{
	
	private app definingFunction;
	private int id = 0;
	private Object[] regexps;

	public int getParamCount()
	{
		return 0;
	}

	public int getParamAndVarCount()
	{
		return 0;
	}

	public String getParamOrVarName(int index)
	{
		return null;
	}

	public boolean getParamOrVarConst(int index)
	{
		return false;
	}

	public String getEncodedSource()
	{
		return ""
.substring(0, 76);
	}

	public String getFunctionName()
	{
		return "";
	}

	/**
	 * Initialises the script on the given this object before any name lookups, then performs the
	 * two includes in order.
	 */
	private static Object _c_script_0(app script, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		ScriptRuntime.initScript(script, thisObj, cx, scope, false);
		Object includeTarget;
		Object result;
		includeTarget = ScriptRuntime.name(cx, scope, "Titanium");
		// The first include's return value is discarded; only the initData.js include supplies the
		// result.
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(includeTarget, "include", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "views/initViews.js", cx, scope);
		// Titanium is looked up by name again, so the second include uses whatever that name holds
		// after initViews.js has run.
		includeTarget = ScriptRuntime.name(cx, scope, "Titanium");
		result = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(includeTarget, "include", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "views/initData.js", cx, scope);
		return result;
	}

	public static void main(String args[])
	{
		TiScriptRunner.main(new app(), args);
	}

	public int getLanguageVersion()
	{
		return 0;
	}

	public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		// With no active top call, doTopCall sets one up and calls back into call, which then
		// takes the second branch and runs the body.
		return !ScriptRuntime.hasTopCall(cx) ? ScriptRuntime.doTopCall(this, cx, scope, thisObj, args) : _c_script_0(this , cx, scope, thisObj, args);
	}

	public final Object exec(Context cx, Scriptable scope)
	{
		// The scope doubles as the this object, and the arguments are null.
		return call(cx, scope, scope, null);
	}

}
