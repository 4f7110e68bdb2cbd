/*
 * Runs one Titanium tab view as a Rhino function object whose partId picks which of six bodies
 * runs. Part 0 builds a web view and, on Android, an activity indicator, then registers focus and
 * load listeners that are further instances of this class. On each tab-group focus, parts 1 and 4
 * schedule parts 2 and 5 with setTimeout. Part 2 shows the indicator while the page has not
 * loaded, part 3 hides it when it loads, and part 5 swaps in offline HTML. The script-level names
 * hausbarWebView, hausbarEntered and hausbarInd form the shared state.
 */
package de.zaldelin.cocktails.js;

import org.appcelerator.titanium.TiScriptRunner;
import org.mozilla.javascript.Callable;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeFunction;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;
import org.mozilla.javascript.optimizer.OptRuntime;

public class views_hausbarView
    extends NativeFunction
    implements Script
{

    /**
     * Builds the part 0 instance used by main. It skips initScriptFunction, so runScript's
     * ScriptRuntime.initScript call sets up the scope.
     */
    public views_hausbarView()
    {
        partId = 0;
    }

    /**
     * Builds a nested function part bound to the given scope, which becomes its parent scope for
     * later name lookups.
     */
    public views_hausbarView(Scriptable scriptable, Context context, int i)
    {
        partId = i;
        switch(partId)
        {
        // Part 1 has no case of its own and lands here. Every init method does the same work, so
        // parts 0 and 1 are initialised like the others.
        default:
            initDefault(context, scriptable);
            return;

        case 2: // '\002'
            initFocusDeferred(context, scriptable);
            return;

        case 3: // '\003'
            initLoadListener(context, scriptable);
            return;

        case 4: // '\004'
            initTabFocus(context, scriptable);
            return;

        case 5: // '\005'
            initOnlineCheck(context, scriptable);
            break;
        }
    }

    /**
     * Body of part 0. Listeners are registered before the web view is added to hausbarWindow, and
     * the value returned by that add call becomes the script's result.
     */
    private static Object runScript(views_hausbarView view, Context context, Scriptable scriptable, Scriptable scriptable1, Object args[])
    {
        // Declares the script's top-level variables in the scope before any setName below writes
        // to them.
        ScriptRuntime.initScript(view, scriptable1, context, scriptable, false);
        ScriptRuntime.setName(ScriptRuntime.bind(context, scriptable, "hausbarWebView"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "Titanium"), "UI", context, scriptable), "createWebView", context, scriptable), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[] {
            "url"
        }, new Object[] {
            "http://www.bar-guide.example/website/portal/meine-hausbar"
        }, new int[1], context, scriptable), context, scriptable), context, scriptable, "hausbarWebView");
        // Starts as false before any listener exists, so the first delayed check on focus can show
        // the indicator.
        ScriptRuntime.setName(ScriptRuntime.bind(context, scriptable, "hausbarEntered"), Boolean.valueOf(false), context, scriptable, "hausbarEntered");
        // Only on Android are the indicator, its focus listener and the load listener created. On
        // other platforms hausbarInd is never assigned here, and parts 1 to 3 are never
        // registered.
        if(ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "Titanium"), "Platform", context, scriptable), "name", context, scriptable), "android"))
        {
            // Indicator options: bottom and width come from smallSize (10) and height from
            // mediumSize (50).
            ScriptRuntime.setName(ScriptRuntime.bind(context, scriptable, "hausbarInd"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "Titanium"), "UI", context, scriptable), "createActivityIndicator", context, scriptable), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[] {
                "bottom", "height", "width", "style", "message"
            }, new Object[] {
                smallSize, mediumSize, smallSize, ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "Titanium"), "UI", context, scriptable), "iPhone", context, scriptable), "ActivityIndicatorStyle", context, scriptable), "PLAIN", context, scriptable), "Lade Hausbar ..."
            }, new int[5], context, scriptable), context, scriptable), context, scriptable, "hausbarInd");
            Callable tabGroupAddListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scriptable, "tabGroup"), "addEventListener", context, scriptable);
            Scriptable tabGroupThis = ScriptRuntime.lastStoredScriptable(context);
            // Each nested listener records the function that created it in definingFunction and
            // keeps the current scope as its parent.
            views_hausbarView focusListener = new views_hausbarView(scriptable, context, 1);
            focusListener.definingFunction = view;
            OptRuntime.call2(tabGroupAddListener, tabGroupThis, "focus", focusListener, context, scriptable);
            Callable webViewAddListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scriptable, "hausbarWebView"), "addEventListener", context, scriptable);
            Scriptable webViewThis = ScriptRuntime.lastStoredScriptable(context);
            views_hausbarView loadListener = new views_hausbarView(scriptable, context, 3);
            loadListener.definingFunction = view;
            // Part 3 runs on every load event of the web view, including later navigations.
            OptRuntime.call2(webViewAddListener, webViewThis, "load", loadListener, context, scriptable);
        }
        // Runs on every platform, so on Android the tab group ends up with two focus listeners,
        // parts 1 and 4.
        Callable tabGroupAddListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scriptable, "tabGroup"), "addEventListener", context, scriptable);
        Scriptable tabGroupThis = ScriptRuntime.lastStoredScriptable(context);
        views_hausbarView focusListener = new views_hausbarView(scriptable, context, 4);
        focusListener.definingFunction = view;
        OptRuntime.call2(tabGroupAddListener, tabGroupThis, "focus", focusListener, context, scriptable);
        return OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scriptable, "hausbarWindow"), "add", context, scriptable), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, scriptable, "hausbarWebView"), context, scriptable);
    }

    /**
     * Body of part 1. It takes one parameter, the focus event, and defers the real check by
     * delayMillis (100 ms) so that it runs after the focus handling returns.
     */
    private static Object indicatorFocusListener(views_hausbarView view, Context context, Scriptable scriptable, Scriptable scriptable1, Object args[])
    {
        // The activation holds the call's arguments. Part 2 is created with it as parent, so its
        // lookups search this activation before the script scope.
        Scriptable scriptable2 = ScriptRuntime.createFunctionActivation(view, view.getParentScope(), args);
        ScriptRuntime.enterActivationFunction(context, scriptable2);
        try
        {
            Object timeoutArgs[] = new Object[2];
            views_hausbarView deferred = new views_hausbarView(scriptable2, context, 2);
            // Passes on the script-level function rather than this listener, so every nested part
            // shares the same definingFunction.
            deferred.definingFunction = view.definingFunction;
            timeoutArgs[0] = deferred;
            timeoutArgs[1] = delayMillis;
            OptRuntime.callName(timeoutArgs, "setTimeout", context, scriptable2);
        }
        finally
        {
            // Pops the activation even if setTimeout throws, keeping the context's activation
            // stack balanced.
            ScriptRuntime.exitActivationFunction(context);
        }
        return Undefined.instance;
    }

    /**
     * Body of part 2, run 100 ms after a focus. It reads every name through the parent scope
     * captured at creation, not through the call's scope argument.
     */
    private static Object indicatorCheckHandler(views_hausbarView view, Context context, Scriptable scriptable, Scriptable scriptable1, Object args[])
    {
        // Both conditions must hold. Example: index 2 equals hausbarTabIndex and hausbarEntered is
        // still false, so the indicator shows. Once a load has set hausbarEntered to true, later
        // focuses show nothing.
        if(ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, view.getParentScope(), ""), "index", context, view.getParentScope()), hausbarTabIndex) && ScriptRuntime.eq(ScriptRuntime.name(context, view.getParentScope(), "hausbarEntered"), Boolean.valueOf(false)))
        {
            OptRuntime.callProp0(ScriptRuntime.name(context, view.getParentScope(), "hausbarInd"), "show", context, view.getParentScope());
        }
        return Undefined.instance;
    }

    /**
     * Body of part 3, the web view load listener. It hides the indicator and records that the page
     * has loaded.
     */
    private static Object loadHandler(views_hausbarView view, Context context, Scriptable scriptable, Scriptable scriptable1, Object args[])
    {
        OptRuntime.callProp0(ScriptRuntime.name(context, view.getParentScope(), "hausbarInd"), "hide", context, view.getParentScope());
        // setName on the bound scope updates the existing script-level variable, so part 2's later
        // check sees true.
        ScriptRuntime.setName(ScriptRuntime.bind(context, view.getParentScope(), "hausbarEntered"), Boolean.valueOf(true), context, view.getParentScope(), "hausbarEntered");
        return Undefined.instance;
    }

    /**
     * Body of part 4. It follows the same activation and setTimeout pattern as part 1 but
     * schedules part 5.
     */
    private static Object onlineFocusListener(views_hausbarView view, Context context, Scriptable scriptable, Scriptable scriptable1, Object args[])
    {
        Scriptable scriptable2 = ScriptRuntime.createFunctionActivation(view, view.getParentScope(), args);
        ScriptRuntime.enterActivationFunction(context, scriptable2);
        try
        {
            Object timeoutArgs[] = new Object[2];
            views_hausbarView deferred = new views_hausbarView(scriptable2, context, 5);
            deferred.definingFunction = view.definingFunction;
            timeoutArgs[0] = deferred;
            timeoutArgs[1] = delayMillis;
            OptRuntime.callName(timeoutArgs, "setTimeout", context, scriptable2);
        }
        finally
        {
            ScriptRuntime.exitActivationFunction(context);
        }
        return Undefined.instance;
    }

    /**
     * Body of part 5. It replaces the page only when the index check matches hausbarTabIndex (2)
     * and Titanium.Network.online converts to false.
     */
    private static Object onlineCheckHandler(views_hausbarView view, Context context, Scriptable scriptable, Scriptable scriptable1, Object args[])
    {
        // toBoolean makes an undefined or null online value count as offline.
        if(ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, view.getParentScope(), ""), "index", context, view.getParentScope()), hausbarTabIndex) && !ScriptRuntime.toBoolean(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, view.getParentScope(), "Titanium"), "Network", context, view.getParentScope()), "online", context, view.getParentScope())))
        {
            // Setting html replaces whatever the web view shows. Nothing here restores the page
            // when the device comes back online.
            ScriptRuntime.setObjectProp(ScriptRuntime.name(context, view.getParentScope(), "hausbarWebView"), "html", "<html><head><style>* { font-family: \"Lucida Grande\", \"Lucida Sans\", Tahoma, Verdana, sans-serif; text-align: center; }p { margin-bottom: 0.5em; margin-top: 0; } </style></head><body style=\"text-align: center;\"><p>Diese Funktion steht leider nur mit Internetverbindung zur Verf\374gung.</p></body></html>", context);
        }
        return Undefined.instance;
    }

    private final void initDefault(Context context, Scriptable scriptable)
    {
        initScriptFunction(context, scriptable);
    }

    private final void initFocusDeferred(Context context, Scriptable scriptable)
    {
        initScriptFunction(context, scriptable);
    }

    private final void initLoadListener(Context context, Scriptable scriptable)
    {
        initScriptFunction(context, scriptable);
    }

    private final void initTabFocus(Context context, Scriptable scriptable)
    {
        initScriptFunction(context, scriptable);
    }

    private final void initOnlineCheck(Context context, Scriptable scriptable)
    {
        initScriptFunction(context, scriptable);
    }

    /**
     * Declared parameter count per part: the listeners that receive an event (1, 3, 4) report one,
     * and the timeout callbacks (2, 5) and the script itself report none.
     */
    public int getParamCount()
    {
        switch(partId)
        {
        case 1: // '\001'
            return 1;

        case 2: // '\002'
            return 0;

        case 3: // '\003'
            return 1;

        case 4: // '\004'
            return 1;

        case 5: // '\005'
            return 0;
        }
        return 0;
    }

    /**
     * Total parameters plus variables per part. Part 0 reports 3, its three top-level names.
     */
    public int getParamAndVarCount()
    {
        switch(partId)
        {
        case 1: // '\001'
            return 1;

        case 2: // '\002'
            return 0;

        case 3: // '\003'
            return 1;

        case 4: // '\004'
            return 1;

        case 5: // '\005'
            return 0;
        }
        // Part 0's three variables are named by getParamOrVarName below.
        return 3;
    }

    /**
     * No parameter or variable of any part is const, whatever the index.
     */
    public boolean getParamOrVarConst(int i)
    {
        switch(partId)
        {
        default:
            switch(i)
            {
            default:
                return false;
            }

        case 1: // '\001'
        case 2: // '\002'
        case 3: // '\003'
        case 4: // '\004'
        case 5: // '\005'
            return false;
        }
    }

    /**
     * For part 0 the index maps to a variable: 1 to hausbarEntered, 2 to hausbarInd, and 0 or any
     * other index to hausbarWebView.
     */
    public String getParamOrVarName(int i)
    {
        switch(partId)
        {
        case 1: // '\001'
            return "";

        case 2: // '\002'
            return null;

        case 3: // '\003'
            return "";

        case 4: // '\004'
            return "";

        case 5: // '\005'
            return null;
        }
        switch(i)
        {
        case 1: // '\001'
            return "hausbarEntered";

        case 2: // '\002'
            return "hausbarInd";
        }
        return "hausbarWebView";
    }

    public int getLanguageVersion()
    {
        return 0;
    }

    public String getEncodedSource()
    {
        switch(partId)
        {
        case 1: // '\001'
            return "".substring(411, 524);

        case 2: // '\002'
            return "".substring(433, 515);

        case 3: // '\003'
            return "".substring(571, 624);

        case 4: // '\004'
            return "".substring(668, 1108);

        case 5: // '\005'
            return "".substring(690, 1099);
        }
        return "".substring(0, 1153);
    }

    public String getFunctionName()
    {
        switch(partId)
        {
        case 1: // '\001'
            return "";

        case 2: // '\002'
            return "";

        case 3: // '\003'
            return "";

        case 4: // '\004'
            return "";

        case 5: // '\005'
            return "";
        }
        return "";
    }

    /**
     * Single entry point for all six parts: it dispatches on partId to the matching static body.
     */
    public final Object call(Context context, Scriptable scriptable, Scriptable scriptable1, Object args[])
    {
        // Outside a top-level call, doTopCall sets one up and re-enters this method, which then
        // takes the dispatch path.
        if(!ScriptRuntime.hasTopCall(context))
        {
            return ScriptRuntime.doTopCall(this, context, scriptable, scriptable1, args);
        }
        switch(partId)
        {
        default:
            return runScript(this, context, scriptable, scriptable1, args);

        case 1: // '\001'
            return indicatorFocusListener(this, context, scriptable, scriptable1, args);

        case 2: // '\002'
            return indicatorCheckHandler(this, context, scriptable, scriptable1, args);

        case 3: // '\003'
            return loadHandler(this, context, scriptable, scriptable1, args);

        case 4: // '\004'
            return onlineFocusListener(this, context, scriptable, scriptable1, args);

        case 5: // '\005'
            return onlineCheckHandler(this, context, scriptable, scriptable1, args);
        }
    }

    /**
     * Launches part 0 through Titanium's script runner.
     */
    public static void main(String args[])
    {
        TiScriptRunner.main(new views_hausbarView(), args);
    }

    /**
     * Running as a Script passes the scope as both scope and this, with null arguments. runScript
     * does not read the arguments.
     */
    public final Object exec(Context context, Scriptable scriptable)
    {
        return call(context, scriptable, scriptable, null);
    }

    /**
     * Used as the indicator's bottom offset and width.
     */
    private static Integer smallSize = new Integer(10);
    /**
     * Used as the indicator's height.
     */
    private static Integer mediumSize = new Integer(50);
    /**
     * Delay in milliseconds passed to setTimeout by parts 1 and 4.
     */
    private static Integer delayMillis = new Integer(100);
    /**
     * Index value compared by parts 2 and 5 before they act.
     */
    private static Integer hausbarTabIndex = new Integer(2);
    /**
     * For nested parts, the part 0 function that created them. It stays null on the part 0
     * instance.
     */
    private views_hausbarView definingFunction;
    private Object regexps[];
    /**
     * Selects the function body: 0 is the script, and 1 to 5 are its listeners and callbacks. It
     * never changes after construction.
     */
    private int partId;


}
