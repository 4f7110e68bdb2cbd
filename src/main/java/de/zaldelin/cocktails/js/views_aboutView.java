/*
 * Builds the about screen. It creates a Titanium.UI web view that shows fixed HTML about the
 * project, stores it in the script variable aboutWebView and adds it to the window bound to the
 * name aboutWindow. Execution works as in app: exec calls call, which makes sure a Rhino top call
 * is active before running the private body. The variable count and name methods report the single
 * variable aboutWebView, whatever index is passed.
 */
package de.zaldelin.cocktails.js;

import org.appcelerator.titanium.TiScriptRunner;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeFunction;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.optimizer.OptRuntime;

public class views_aboutView extends NativeFunction implements Script
{
	
	private views_aboutView definingFunction;
	private int id = 0;
	private Object[] regexps;

	public int getParamCount()
	{
		return 0;
	}

	public int getParamAndVarCount()
	{
		return 1;
	}

	public String getParamOrVarName(int index)
	{
		return "aboutWebView";
	}

	public boolean getParamOrVarConst(int index)
	{
		return false;
	}

	public String getEncodedSource()
	{
		return ""
.substring(0, 600);
	}

	public String getFunctionName()
	{
		return "";
	}

	private static Object _c_script_0(views_aboutView script, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		ScriptRuntime.initScript(script, thisObj, cx, scope, false);
		Scriptable bindTarget;
		Object titanium, titaniumProperty;
		Object webView;
		Object aboutWindow;
		Object result;
		// the binding scope is resolved before the web view is created
		bindTarget = ScriptRuntime.bind(cx, scope, "aboutWebView");
		titanium = ScriptRuntime.name(cx, scope, "Titanium");
		titaniumProperty = ScriptRuntime.getObjectProp(titanium, "UI", cx, scope);
		// The object literal has one property, html, holding the page markup with its inline
		// style, heading, text and link.
		webView = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(titaniumProperty, "createWebView", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"html"}, new Object[]{"<html><body><style>* { font-family: \"Lucida Grande\", \"Lucida Sans\", Tahoma, Verdana, sans-serif; text-align: center; }h1 { color: #cf0060; font-size: 1.5em; margin-top: 1em; } p { margin-bottom: 0.5em; margin-top: 0; } </style><h1>zaldelin</h1><p>Der zaldelin ist ein studentisches Projekt um neue Technologien rund um das Thema Cocktails auszuprobieren.</p><p>Erfahre mehr auf <a href=\"http://www.drinkguide.example\">www.drinkguide.example</a>.</p></body></html>"}, new int[]{0}, cx, scope), cx, scope);
		// Assigning through the earlier bindTarget puts the web view in whichever scope resolved
		// aboutWebView, not necessarily the local one.
		ScriptRuntime.setName(bindTarget, webView, cx, scope, "aboutWebView");
		// aboutWindow is not created here and must already be defined in scope; otherwise the name
		// lookup raises a reference error.
		aboutWindow = ScriptRuntime.name(cx, scope, "aboutWindow");
		// The web view is read back by name rather than from the local value, and the return value
		// of add becomes the script's result.
		result = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(aboutWindow, "add", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "aboutWebView"), cx, scope);
		return result;
	}

	public static void main(String args[])
	{
		TiScriptRunner.main(new views_aboutView(), args);
	}

	public int getLanguageVersion()
	{
		return 0;
	}

	public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		// As in app, doTopCall re-enters call when no top call is active, so the body runs exactly
		// once per invocation.
		return !ScriptRuntime.hasTopCall(cx) ? ScriptRuntime.doTopCall(this, cx, scope, thisObj, args) : _c_script_0(this , cx, scope, thisObj, args);
	}

	public final Object exec(Context cx, Scriptable scope)
	{
		return call(cx, scope, scope, null);
	}

}
