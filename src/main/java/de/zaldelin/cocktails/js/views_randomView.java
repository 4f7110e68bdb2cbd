/*
 * Registers tab-focus and shake listeners for a random-recipe screen in a Titanium app. The
 * top-level script and its three nested JavaScript functions are all carried by one Rhino
 * NativeFunction subclass, and each instance picks its behaviour by functionId: 0 or any unlisted
 * id runs the script body, 1 is the focus listener, 2 is the delayed tab check and 3 is the shake
 * handler. The script body sets shared names in the script scope that the other functions read and
 * write. The focus listener schedules the tab check, the tab check sets in_random_tab, and the
 * shake handler acts only while that flag is true.
 */
package de.zaldelin.cocktails.js;

import org.mozilla.javascript.Callable;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.optimizer.OptRuntime;

public class views_randomView extends org.mozilla.javascript.NativeFunction implements org.mozilla.javascript.Script {

	/**
	 * Shared by every focus event as the setTimeout delay, in milliseconds, before the tab check
	 * runs.
	 */
	private static Integer timeoutDelay = new Integer(100);

	private views_randomView definingFunction;
	private Object[] regexps;
	/**
	 * Chooses which function body call() runs and which metadata the getters report; fixed at
	 * construction.
	 */
	private int functionId;

	private static Object scriptBody(views_randomView self, org.mozilla.javascript.Context cx, org.mozilla.javascript.Scriptable scope, org.mozilla.javascript.Scriptable thisObj, Object[] args) {
		org.mozilla.javascript.ScriptRuntime.initScript(self, thisObj, cx, scope, false);
		// Declares the shared names before any listener exists, so the shake handler's first read
		// of in_random_tab finds false rather than an unbound name.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "random_timestamp"), OptRuntime.zeroObj, cx, scope, "random_timestamp");
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "old_x"), OptRuntime.zeroObj, cx, scope, "old_x");
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "old_y"), OptRuntime.zeroObj, cx, scope, "old_y");
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "in_random_tab"), Boolean.FALSE, cx, scope, "in_random_tab");
		// let the shaker sound mix with audio that is already playing
		if (ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "Media", cx, scope), "audioPlaying", cx))) {
			ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "Media", cx, scope), "defaultAudioSessionMode",
					ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "Media", cx, scope), "AUDIO_SESSION_MODE_AMBIENT", cx, scope),
					cx);
		}
		// The sound is created once at load and reused by every shake.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "sound"),
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "Media", cx, scope), "createSound", cx, scope),
						ScriptRuntime.lastStoredScriptable(cx),
						ScriptRuntime.newObjectLiteral(new Object[] {"url"}, new Object[] {"sound/shaker.wav"}, new int[] {0}, cx, scope),
						cx, scope),
				cx, scope, "sound");
		// getPropFunctionAndThis stores the receiver in the context, so lastStoredScriptable must
		// be read on the next line before any other lookup replaces it.
		Callable addFocusListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "tabGroup"), "addEventListener", cx, scope);
		Scriptable tabGroup = ScriptRuntime.lastStoredScriptable(cx);
		// Built with the script scope as parent; the focus listener creates its own activation
		// from that parent when it runs.
		views_randomView focusListener = new views_randomView(scope, cx, 1);
		focusListener.definingFunction = self;
		OptRuntime.call2(addFocusListener, tabGroup, "focus", focusListener, cx, scope);
		Callable addShakeListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "Gesture", cx, scope), "addEventListener", cx, scope);
		Scriptable gesture = ScriptRuntime.lastStoredScriptable(cx);
		// The shake handler takes the script scope as its parent, which is where it resolves
		// in_random_tab, sound and randomTab.
		views_randomView shakeListener = new views_randomView(scope, cx, 3);
		shakeListener.definingFunction = self;
		return OptRuntime.call2(addShakeListener, gesture, "shake", shakeListener, cx, scope);
	}

	private static Object focusListener(views_randomView self, org.mozilla.javascript.Context cx, org.mozilla.javascript.Scriptable scope, org.mozilla.javascript.Scriptable thisObj, Object[] args) {
		// Each focus event gets a fresh activation, which becomes the parent scope of the tab
		// check created below.
		org.mozilla.javascript.Scriptable activation = org.mozilla.javascript.ScriptRuntime.createFunctionActivation(self, self.getParentScope(), args);
		org.mozilla.javascript.ScriptRuntime.enterActivationFunction(cx, activation);

		try {

			// check the selected tab after a short delay
			{
				// Passing the activation as scope makes it the tab check's parent, which tabCheck
				// reads back through getParentScope.
				views_randomView tabCheck = new views_randomView(activation, cx, 2);
				tabCheck.definingFunction = self.definingFunction;
				org.mozilla.javascript.optimizer.OptRuntime.callName(new Object[] {tabCheck, timeoutDelay}, "setTimeout", cx, activation);
			}
			return org.mozilla.javascript.Undefined.instance;
		}
		finally {
			// Runs in finally so the activation is popped even if setTimeout throws.
			org.mozilla.javascript.ScriptRuntime.exitActivationFunction(cx);
		}
	}

	private static Object tabCheck(views_randomView self, org.mozilla.javascript.Context cx, org.mozilla.javascript.Scriptable scope, org.mozilla.javascript.Scriptable thisObj, Object[] args) {
		org.mozilla.javascript.Scriptable activation = self.getParentScope();

		// The do-while(false) lets break skip the false assignment: an index equal to 1 leaves
		// in_random_tab true, and any other value falls through and sets it false.
		do {
			{
				{
					Object tabIndex = org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, activation, ""), "index", cx, activation);
					// Uses JavaScript loose equality, so the string "1" matches as well as the
					// number 1.
					if (org.mozilla.javascript.ScriptRuntime.eq(tabIndex,org.mozilla.javascript.optimizer.OptRuntime.oneObj))
					{
						org.mozilla.javascript.ScriptRuntime.setName(org.mozilla.javascript.ScriptRuntime.bind(cx, activation, "in_random_tab"),Boolean.TRUE, cx, activation, "in_random_tab");
						break;
					}
				}
			}
			{
				org.mozilla.javascript.ScriptRuntime.setName(org.mozilla.javascript.ScriptRuntime.bind(cx, activation, "in_random_tab"),Boolean.FALSE, cx, activation, "in_random_tab");
			}
		} while (false);
		return org.mozilla.javascript.Undefined.instance;
	}

	private static Object shakeHandler(views_randomView self, org.mozilla.javascript.Context cx, org.mozilla.javascript.Scriptable scope, org.mozilla.javascript.Scriptable thisObj, Object[] args) {
		org.mozilla.javascript.Scriptable activation = self.getParentScope();
		// show a random recipe when the device is shaken on the random tab
		if (ScriptRuntime.toBoolean(ScriptRuntime.name(cx, activation, "in_random_tab"))) {
			OptRuntime.callProp0(ScriptRuntime.name(cx, activation, "sound"), "play", cx, activation);
			// The number of rows in the stored recipeRows list, read fresh from app properties on
			// each shake.
			Object numberOfRecipes = ScriptRuntime.getObjectProp(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
					activation, "Titanium"), "App", cx, activation), "Properties", cx, activation),
					"getList", cx, activation), ScriptRuntime.lastStoredScriptable(cx), "recipeRows",
					cx, activation), "length", cx, activation);
			// Math.floor(Math.random() * length) gives an index from 0 to length - 1; for example
			// 0.73 with 10 rows gives 7.3, floored to 7.
			Object randomRecipeNumber = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation,
					"Math"), "floor", cx, activation), ScriptRuntime.lastStoredScriptable(cx),
					OptRuntime.wrapDouble(ScriptRuntime.toNumber(OptRuntime.callProp0(ScriptRuntime.name(cx,
					activation, "Math"), "random", cx, activation)) * ScriptRuntime.toNumber(numberOfRecipes)),
					cx, activation);
			// Fetches the list again, takes the row at the chosen index and passes its recipe
			// property to showRecipe, whose result is opened in randomTab.
			Object randomRecipeView = OptRuntime.callName(new Object[] {ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
					activation, "Titanium"), "App", cx, activation), "Properties", cx, activation),
					"getList", cx, activation), ScriptRuntime.lastStoredScriptable(cx), "recipeRows",
					cx, activation), randomRecipeNumber, cx, activation), "recipe", cx, activation)}, "showRecipe",
					cx, activation);
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "randomTab"),
					"open", cx, activation), ScriptRuntime.lastStoredScriptable(cx), randomRecipeView, cx,
					activation);
		}
		return org.mozilla.javascript.Undefined.instance;
	}

	/**
	 * Used by main, so the instance runs the top-level script body.
	 */
	public views_randomView() {
		functionId = 0;
	}

	/**
	 * Every id sets parent scope and prototype the same way; the switch only routes to a
	 * per-function initializer.
	 */
	public views_randomView(org.mozilla.javascript.Scriptable scope, org.mozilla.javascript.Context cx, int functionId) {
		this.functionId = functionId;
		switch (this.functionId) {
			case 2: initTabCheck(cx, scope);
				break;
			case 3: initShakeHandler(cx, scope);
				break;
			default:initDefault(cx, scope);
		}
	}

	private final void initDefault(org.mozilla.javascript.Context cx, org.mozilla.javascript.Scriptable scope) {
		initScriptFunction(cx, scope);
	}

	private final void initTabCheck(org.mozilla.javascript.Context cx, org.mozilla.javascript.Scriptable scope) {
		initScriptFunction(cx, scope);
	}

	private final void initShakeHandler(org.mozilla.javascript.Context cx, org.mozilla.javascript.Scriptable scope) {
		initScriptFunction(cx, scope);
	}

	public static void main(String[] args) {
		// Hands a script-body instance to the Titanium runner together with the command-line
		// arguments.
		org.appcelerator.titanium.TiScriptRunner.main(new views_randomView(), args);
	}

	@Override
	public final Object call(org.mozilla.javascript.Context cx, org.mozilla.javascript.Scriptable scope, org.mozilla.javascript.Scriptable thisObj, java.lang.Object[] args) {
		// Without an active top call, doTopCall sets one up and re-enters this method, which then
		// takes the dispatch branch.
		if (org.mozilla.javascript.ScriptRuntime.hasTopCall(cx)) {
			switch (functionId) {
				default: return scriptBody(this, cx, scope, thisObj, args);
				case 1: return focusListener(this, cx, scope, thisObj, args);
				case 2: return tabCheck(this, cx, scope, thisObj, args);
				case 3: return shakeHandler(this, cx, scope, thisObj, args);
			}
		}
		return org.mozilla.javascript.ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
	}

	@Override
	public final java.lang.Object exec(org.mozilla.javascript.Context cx, Scriptable scope) {
		// Runs the script body with the scope serving as both scope and this, and with no
		// arguments.
		return call(cx, scope, scope, null);
	}

	@Override
	public String getEncodedSource() {
		switch (functionId) {
			default:
				return ""
				      .substring(0, 869);
			case 1:
				return ""
				      .substring(317, 419);
			case 2:
				return ""
				      .substring(339, 410);
			case 3:
				return ""
				      .substring(465, 865);
		}
	}

	@Override
	public String getFunctionName() {
		switch (functionId) {
			default: return "";
		}
	}

	@Override
	public int getLanguageVersion() {
		return 0;
	}

	@Override
	public int getParamAndVarCount() {
		switch (functionId) {
			default: return 5;
			case 1: return 1;
			case 2: return 0;
			case 3: return 5;
		}
	}

	@Override
	public int getParamCount() {
		switch (functionId) {
			default: return 0;
			case 1: return 1;
			case 2: return 0;
			case 3: return 1;
		}
	}

	@Override
	public boolean getParamOrVarConst(int varId) {
		switch (functionId) {
			case 0: switch (varId) {
				case 0:
				case 1:
				case 2:
				case 3:
				case 4:
					return false;
			}
			case 1: break;
			case 2: break;
			case 3: switch (varId) {
				case 0:
				case 1:
				case 2:
				case 3:
				case 4:
					return false;
			}
		}
		return false;
	}

	@Override
	public String getParamOrVarName(int varId) {
		switch (functionId) {
			default: switch (varId) {
				default: return "random_timestamp";
				case 1: return "old_x";
				case 2: return "old_y";
				case 3: return "in_random_tab";
				case 4: return "sound";
			}
			case 1: break;
			case 2: return null;
			case 3: switch (varId) {
				case 0: return "";
				case 1: return "numberOfRecipes";
				case 2: return "randomRecipeNumber";
				case 3: return "randomRecipe";
				case 4: return "randomRecipeView";
			}
		}
		return "";
	}
}
