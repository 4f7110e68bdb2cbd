/*
 * Builds the shopping-list tab of a Titanium app with Rhino. One NativeFunction class stands for
 * the top-level script and for five inner functions, and the functionId given to the constructor
 * picks which static body call runs. The script creates a table and a label in the global scope,
 * adds them to shoppingListWindow, and registers a row-click handler and a tabGroup focus handler.
 * On focus, a 100 ms timer runs a function that loads the rows through loadShoppingList, but only
 * the first time, guarded by the global flag shoppingListLoaded. Each row tap flips the row's
 * hasCheck and calls updateShoppingList, which rebuilds the label from the ingredients of the
 * checked rows.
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

public class views_shoppingListView extends NativeFunction implements Script
{
    /**
     * Delay in milliseconds that scheduleDelayedLoad passes to setTimeout;
     * CocktailScreen.chooseTab idles the main looper for the same 100 ms, so the load has run
     * before a test reads the table.
     */
    private static Integer timeoutMs = new Integer(100);
    /**
     * Tab index whose focus starts the first load. It is compared loosely with the focus event's
     * index; by the tab order StartTest asserts, index 3 is Einkaufsliste.
     */
    private static Integer shoppingListTabIndex = new Integer(3);
    /**
     * The value Array.indexOf returns for an absent element; updateShoppingList adds an ingredient
     * only when it gets this result.
     */
    private static Integer notFound = new Integer(-1);
    /**
     * The script instance that created this function object. It is set on each inner function
     * right after construction, and the timer function copies it from the focus handler.
     */
    private views_shoppingListView definingFunction;
    /**
     * Chooses the body that call dispatches to, and the name, counts and parameter names reported
     * to Rhino: 0 is the top-level script, 1 to 5 are the inner functions.
     */
    private int functionId;

    // Builds the shopping list's table and label; the list is loaded when its tab is chosen.
    private static Object runScript(views_shoppingListView self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        // Sets up the top-level script in the scope before any global is bound.
        ScriptRuntime.initScript(self, thisObj, cx, scope, false);

        // The two function statements are created first. initFunction defines each one in the
        // scope under the name getFunctionName gives, so later callName lookups of
        // loadShoppingList and updateShoppingList find them.
        views_shoppingListView loadFunction = new views_shoppingListView(scope, cx, 1);
        loadFunction.definingFunction = self;
        OptRuntime.initFunction(loadFunction, 1, scope, cx);

        views_shoppingListView updateFunction = new views_shoppingListView(scope, cx, 2);
        updateFunction.definingFunction = self;
        OptRuntime.initFunction(updateFunction, 1, scope, cx);

        // The flag starts false, so the first focus of the shopping-list tab loads the rows;
        // loadShoppingList sets it to true.
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "shoppingListLoaded"), Boolean.FALSE, cx, scope,
                "shoppingListLoaded");
        // The table starts with an empty data array, and rows arrive only through
        // loadShoppingList's setData.
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "shoppingListTable"),
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
                scope, "Titanium"), "UI", cx, scope), "createTableView", cx, scope),
                ScriptRuntime.lastStoredScriptable(cx),
                ScriptRuntime.newObjectLiteral(new Object[] {"data"},
                new Object[] {OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, cx, scope)}, new int[] {0},
                cx, scope), cx, scope), cx, scope, "shoppingListTable");
        // The label stays empty until updateShoppingList first overwrites its text.
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "shoppingListLabel"),
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
                scope, "Titanium"), "UI", cx, scope), "createLabel", cx, scope),
                ScriptRuntime.lastStoredScriptable(cx),
                ScriptRuntime.newObjectLiteral(new Object[] {"text"}, new Object[] {""}, new int[] {0}, cx, scope),
                cx, scope), cx, scope, "shoppingListLabel");
        // Both views go onto shoppingListWindow, which is looked up by name, so it must already
        // exist in the scope when this script runs.
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "shoppingListWindow"),
                "add", cx, scope), ScriptRuntime.lastStoredScriptable(cx),
                ScriptRuntime.name(cx, scope, "shoppingListTable"), cx, scope);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "shoppingListWindow"),
                "add", cx, scope), ScriptRuntime.lastStoredScriptable(cx),
                ScriptRuntime.name(cx, scope, "shoppingListLabel"), cx, scope);

        // getPropFunctionAndThis stores the object the method was read from, and
        // lastStoredScriptable on the next line takes it back. No other such lookup may run
        // between the two.
        Callable addClickListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope,
                "shoppingListTable"), "addEventListener", cx, scope);
        Scriptable table = ScriptRuntime.lastStoredScriptable(cx);
        // The click handler is passed straight to addEventListener instead of being registered by
        // name; it keeps this script as its defining function.
        views_shoppingListView clickListener = new views_shoppingListView(scope, cx, 3);
        clickListener.definingFunction = self;
        OptRuntime.call2(addClickListener, table, "click", clickListener, cx, scope);

        // Focus events of the whole tab group reach this handler, not only those of this tab;
        // delayedLoad checks the tab index later.
        Callable addFocusListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "tabGroup"),
                "addEventListener", cx, scope);
        Scriptable tabGroup = ScriptRuntime.lastStoredScriptable(cx);
        views_shoppingListView focusListener = new views_shoppingListView(scope, cx, 4);
        focusListener.definingFunction = self;
        // The script's result is whatever addEventListener returns.
        return OptRuntime.call2(addFocusListener, tabGroup, "focus", focusListener, cx, scope);
    }

    // function loadShoppingList(): one row per stored recipe, titled with its name
    private static Object loadShoppingList(views_shoppingListView self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        // Globals are resolved through the function's parent scope, the script scope it was
        // created in, not through the caller's scope argument.
        Scriptable parentScope = self.getParentScope();
        // Reads the stored list under the key recipeList; each item is expected to have a name and
        // an ingredientArray.
        Object recipeList = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(
                ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "App", cx, parentScope),
                "Properties", cx, parentScope), "getList", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx),
                "recipeList", cx, parentScope);
        Object rows = OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, cx, parentScope);
        // The length is read again on every pass, and i is a boxed double. With 6 recipes, i runs
        // from 0 to 5 and six rows are pushed in stored order.
        for (Object i = OptRuntime.zeroObj; ScriptRuntime.cmp_LT(i, ScriptRuntime.getObjectProp(recipeList, "length", cx,
                parentScope)); i = OptRuntime.wrapDouble(ScriptRuntime.toNumber(i) + 1.0))
        {
            Object recipeItem = ScriptRuntime.getObjectElem(recipeList, i, cx, parentScope);
            // Each row starts unchecked and carries its recipe's ingredientArray, which
            // updateShoppingList later reads back from the table's data.
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rows, "push", cx, parentScope),
                    ScriptRuntime.lastStoredScriptable(cx),
                    ScriptRuntime.newObjectLiteral(new Object[] {"title", "hasCheck", "ingredientArray"},
                    new Object[] {ScriptRuntime.getObjectProp(recipeItem, "name", cx, parentScope), Boolean.FALSE,
                    ScriptRuntime.getObjectProp(recipeItem, "ingredientArray", cx, parentScope)}, new int[] {0, 0, 0},
                    cx, parentScope), cx, parentScope);
        }
        // setData replaces every row, so any checks already made would be lost; this is why the
        // load is guarded by shoppingListLoaded.
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, parentScope, "shoppingListTable"),
                "setData", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), rows, cx, parentScope);
        // The flag is set only after the table is filled, so a later focus of the tab skips the
        // reload and keeps the checks, as ShoppingListTest asserts after leaving and returning.
        ScriptRuntime.setName(ScriptRuntime.bind(cx, parentScope, "shoppingListLoaded"), Boolean.TRUE, cx,
                parentScope, "shoppingListLoaded");
        return Undefined.instance;
    }

    // function updateShoppingList(): every ingredient of the checked recipes once, in the order first met
    private static Object updateShoppingList(views_shoppingListView self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        Scriptable parentScope = self.getParentScope();
        Object ingredients = OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, cx, parentScope);
        // Reads the rows back from the table, where rowClick has flipped their hasCheck values.
        Object rows = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "shoppingListTable"), "data", cx,
                parentScope);
        for (Object i = OptRuntime.zeroObj; ScriptRuntime.cmp_LT(i, ScriptRuntime.getObjectProp(rows, "length", cx,
                parentScope)); i = OptRuntime.wrapDouble(ScriptRuntime.toNumber(i) + 1.0))
        {
            Object row = ScriptRuntime.getObjectElem(rows, i, cx, parentScope);
            // Unchecked rows are skipped, and so are rows without hasCheck, because toBoolean
            // treats undefined as false.
            if (ScriptRuntime.toBoolean(ScriptRuntime.getObjectProp(row, "hasCheck", cx, parentScope)))
            {
                Object ingredientArray = ScriptRuntime.getObjectProp(row, "ingredientArray", cx, parentScope);
                for (Object j = OptRuntime.zeroObj; ScriptRuntime.cmp_LT(j, ScriptRuntime.getObjectProp(ingredientArray,
                        "length", cx, parentScope)); j = OptRuntime.wrapDouble(ScriptRuntime.toNumber(j) + 1.0))
                {
                    Object ingredient = ScriptRuntime.getObjectElem(ingredientArray, j, cx, parentScope);
                    // Pushes only when indexOf gives -1 under loose equality. With Caipirinha and
                    // Cuba Libre checked, Limette from the second recipe is already present, so
                    // the label reads Cachaça, Limette, Rohrzucker, Rum, Cola.
                    if (ScriptRuntime.eq(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ingredients, "indexOf", cx,
                            parentScope), ScriptRuntime.lastStoredScriptable(cx), ingredient, cx, parentScope), notFound))
                    {
                        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ingredients, "push", cx, parentScope),
                                ScriptRuntime.lastStoredScriptable(cx), ingredient, cx, parentScope);
                    }
                }
            }
        }
        // The ingredients are joined with a comma and a space. With no checked rows the array is
        // empty and the label becomes the empty string.
        ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, parentScope, "shoppingListLabel"), "text",
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ingredients, "join", cx, parentScope),
                ScriptRuntime.lastStoredScriptable(cx), ", ", cx, parentScope), cx, parentScope);
        return Undefined.instance;
    }

    // a tap on a row checks or unchecks it
    private static Object rowClick(views_shoppingListView self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        Scriptable parentScope = self.getParentScope();
        // A call without arguments is padded, so event is undefined instead of reading past the
        // end of args.
        Object event = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
        Object rowData = ScriptRuntime.getObjectProp(event, "rowData", cx, parentScope);
        // Flips the check on the tapped row's data, and a missing hasCheck becomes true.
        // updateShoppingList reads hasCheck from shoppingListTable.data, so the flip counts only
        // when rowData is that row object.
        ScriptRuntime.setObjectProp(rowData, "hasCheck", ScriptRuntime.wrapBoolean(!ScriptRuntime.toBoolean(
                ScriptRuntime.getObjectProp(rowData, "hasCheck", cx, parentScope))), cx, parentScope);
        // The label is rebuilt after every tap, unchecking included.
        OptRuntime.callName0("updateShoppingList", cx, parentScope);
        return Undefined.instance;
    }

    /**
     * Handles each tabGroup focus event by scheduling delayedLoad after timeoutMs instead of
     * loading at once.
     */
    private static Object scheduleDelayedLoad(views_shoppingListView self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        // The arguments are turned into an activation object so that the parameter e lives in a
        // scope. The timer function is created inside it and finds e through its parent scope when
        // it fires.
        Scriptable activation = ScriptRuntime.createFunctionActivation(self, self.getParentScope(), args);
        ScriptRuntime.enterActivationFunction(cx, activation);
        try
        {
            views_shoppingListView delayedLoad = new views_shoppingListView(activation, cx, 5);
            delayedLoad.definingFunction = self.definingFunction;
            // setTimeout receives the timer function and 100 ms, so this handler returns before
            // any load happens.
            OptRuntime.callName(new Object[] {delayedLoad, timeoutMs}, "setTimeout", cx, activation);
            return Undefined.instance;
        }
        finally
        {
            // Leaves the activation even when setTimeout throws, which keeps Rhino's activation
            // stack balanced.
            ScriptRuntime.exitActivationFunction(cx);
        }
    }

    /**
     * Runs from the timer with no parameters. Its parent scope is the activation of the focus
     * call, and that is where e is found.
     */
    private static Object delayedLoad(views_shoppingListView self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        Scriptable parentScope = self.getParentScope();
        // Loads only when the focused tab has index 3 and no earlier load happened. For example,
        // focusing tab 4 does nothing, and a second focus of tab 3 finds the flag true and keeps
        // the rows.
        if (ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "e"), "index", cx,
                parentScope), shoppingListTabIndex)
                && !ScriptRuntime.toBoolean(ScriptRuntime.name(cx, parentScope, "shoppingListLoaded")))
        {
            OptRuntime.callName0("loadShoppingList", cx, parentScope);
        }
        return Undefined.instance;
    }

    /**
     * Constructor for the top-level script: it sets id 0 and no scope, because exec or call
     * supplies the scope.
     */
    public views_shoppingListView()
    {
        functionId = 0;
    }

    /**
     * Inner functions are made with this constructor, which also gives them the scope and
     * prototype of a script function.
     */
    public views_shoppingListView(Scriptable scope, Context cx, int id)
    {
        functionId = id;
        initScriptFunction(cx, scope);
    }

    /**
     * Runs a fresh top-level script instance through TiScriptRunner.
     */
    public static void main(String[] args)
    {
        TiScriptRunner.main(new views_shoppingListView(), args);
    }

    @Override
    public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        // When no top-level call is in progress, doTopCall sets one up and calls back into this
        // method, which then reaches the switch.
        if (!ScriptRuntime.hasTopCall(cx))
        {
            return ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
        }
        // Any id outside 1 to 5, including 0, runs the top-level script.
        switch (functionId)
        {
            case 1:
                return loadShoppingList(this, cx, scope, thisObj, args);
            case 2:
                return updateShoppingList(this, cx, scope, thisObj, args);
            case 3:
                return rowClick(this, cx, scope, thisObj, args);
            case 4:
                return scheduleDelayedLoad(this, cx, scope, thisObj, args);
            case 5:
                return delayedLoad(this, cx, scope, thisObj, args);
            default:
                return runScript(this, cx, scope, thisObj, args);
        }
    }

    @Override
    public final Object exec(Context cx, Scriptable scope)
    {
        // Runs the script with the scope as both scope and this, and with null args, which
        // runScript does not read.
        return call(cx, scope, scope, null);
    }

    @Override
    public String getEncodedSource()
    {
        return "";
    }

    @Override
    public String getFunctionName()
    {
        // Only the two function statements have names; the handlers and the timer function are
        // anonymous.
        switch (functionId)
        {
            case 1:
                return "loadShoppingList";
            case 2:
                return "updateShoppingList";
            default:
                return "";
        }
    }

    @Override
    public int getLanguageVersion()
    {
        return 0;
    }

    @Override
    public int getParamAndVarCount()
    {
        // These counts match the name tables in getParamOrVarName: four locals for
        // loadShoppingList, seven for updateShoppingList, only e for the two handlers, none for
        // the timer function, and three variables plus two functions for the script.
        switch (functionId)
        {
            case 1:
                return 4;
            case 2:
                return 7;
            case 3:
            case 4:
                return 1;
            case 5:
                return 0;
            default:
                return 5;
        }
    }

    @Override
    public int getParamCount()
    {
        // Only the click handler and the focus handler declare a parameter, e.
        switch (functionId)
        {
            case 3:
            case 4:
                return 1;
            default:
                return 0;
        }
    }

    @Override
    public boolean getParamOrVarConst(int index)
    {
        // No parameter or variable is declared const.
        return false;
    }

    @Override
    public String getParamOrVarName(int index)
    {
        // index must stay below getParamAndVarCount for the same id, because each case indexes a
        // fixed array; the timer function has no names at all.
        switch (functionId)
        {
            case 1:
                return new String[] {"recipeList", "rows", "i", "recipeItem"}[index];
            case 2:
                return new String[] {"ingredients", "rows", "i", "row", "ingredientArray", "j", "ingredient"}[index];
            case 3:
            case 4:
                return "e";
            case 5:
                return null;
            default:
                return new String[] {"shoppingListLoaded", "shoppingListTable", "shoppingListLabel", "loadShoppingList",
                        "updateShoppingList"}[index];
        }
    }
}
