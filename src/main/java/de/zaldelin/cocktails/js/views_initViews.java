/*
 * Builds the app's whole user interface by driving the Titanium JavaScript API through Rhino's
 * ScriptRuntime and OptRuntime helpers: a loading window with a splash image and activity
 * indicator, then a tab group whose windows each get an included view script. One class stands for
 * four script functions, chosen by functionId: 0 runs the setup, 1 closes the about window, 2
 * fills an options menu, and 3 opens the about window. call dispatches on that id, and the
 * metadata getters at the end answer per id. Handlers for ids 1 to 3 are created during the run,
 * and each finds aboutWindow through the parent scope it was built with. Every UI object is kept
 * as a named variable in the script scope, so later steps read them back by name rather than from
 * Java locals.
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

public class views_initViews extends NativeFunction implements Script
{
    /**
     * Vertical offset of the splash image: with top at -20, the image starts 20 units above the
     * loading window's top edge.
     */
    private static Integer imageTop = new Integer(-20);
    /**
     * Used for both the bottom offset and the width of the activity indicator on both platform
     * branches, so changing it moves and resizes the indicator together.
     */
    private static Integer margin = new Integer(10);
    /**
     * Height of the activity indicator on both platform branches.
     */
    private static Integer indicatorHeight = new Integer(50);
    /**
     * Used as both width and height of the nav-bar icon, which makes it a 30 by 30 square.
     */
    private static Integer iconSize = new Integer(30);
    /**
     * Set on each handler to the setup function that created it, directly for ids 1 and 2 and
     * copied onward by onCreateMenu for id 3.
     */
    private views_initViews definingFunction;
    private Object[] regexps;
    /**
     * Selects which of the four bodies call runs and which answers the metadata getters give: 0
     * (and any id other than 1 to 3) is the setup, 1 closes, 2 builds the menu and 3 opens.
     */
    private int functionId;

    // Builds the loading screen, the tab group and all tab windows.
    private static Object runScript(views_initViews owner, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        // Declares in scope the 21 top-level names reported by getParamAndVarCount and
        // getParamOrVarName before anything is assigned, so every later bind finds its variable.
        ScriptRuntime.initScript(owner, thisObj, cx, scope, false);
        // Every call below follows one pattern: getPropFunctionAndThis fetches the function and
        // stores its receiver in the context, and lastStoredScriptable reads it back as the next
        // argument. Java evaluates arguments left to right, so the receiver is read before any
        // other lookup can replace it. The int array of zeros marks each object-literal property
        // as a plain value rather than a getter or setter.
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "loadingWindow"),
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
                scope, "Titanium"), "UI", cx, scope), "createWindow", cx, scope),
                ScriptRuntime.lastStoredScriptable(cx),
                ScriptRuntime.newObjectLiteral(new Object[] {"title", "fullscreen", "navBarHidden", "modal",
                "backgroundColor"}, new Object[] {"Drinkfinder", Boolean.FALSE, Boolean.TRUE, Boolean.FALSE, ""},
                new int[] {0, 0, 0, 0, 0}, cx, scope), cx, scope), cx, scope,
                "loadingWindow");
        // The image is placed at imageTop (-20) and is added to the loading window in the next
        // step.
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "imageView"),
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
                scope, "Titanium"), "UI", cx, scope), "createImageView", cx, scope),
                ScriptRuntime.lastStoredScriptable(cx),
                ScriptRuntime.newObjectLiteral(new Object[] {"image", "top"}, new Object[] {"images/Default.png", imageTop},
                new int[] {0, 0}, cx, scope), cx, scope), cx, scope, "imageView");
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "loadingWindow"),
                "add", cx, scope), ScriptRuntime.lastStoredScriptable(cx),
                ScriptRuntime.name(cx, scope, "imageView"), cx, scope);
        // The platform name is compared with loose JavaScript equality. Outside "iPhone OS" the
        // indicator is created but not added to loadingWindow; only the iPhone OS branch adds it.
        if(!ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
                scope, "Titanium"), "Platform", cx, scope), "name", cx, scope), "iPhone OS"))
        {
            ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "loadingIndicator"),
                    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
                    scope, "Titanium"), "UI", cx, scope), "createActivityIndicator", cx, scope),
                    ScriptRuntime.lastStoredScriptable(cx),
                    ScriptRuntime.newObjectLiteral(new Object[] {"bottom", "height", "width", "message"},
                    new Object[] {margin, indicatorHeight, margin, "Lade Rezepte ..."}, new int[] {0, 0, 0, 0}, cx, scope),
                    cx, scope), cx, scope, "loadingIndicator");
        }
        else
        {
            // Sets the same bottom, height and width as the other branch, and adds a style taken
            // from Titanium.UI.iPhone.ActivityIndicatorStyle and a black text color.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "loadingIndicator"),
                    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
                    scope, "Titanium"), "UI", cx, scope), "createActivityIndicator", cx, scope),
                    ScriptRuntime.lastStoredScriptable(cx),
                    ScriptRuntime.newObjectLiteral(new Object[] {"style", "message", "color", "bottom", "height",
                    "width"},
                    new Object[] {ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
                    scope, "Titanium"), "UI", cx, scope), "iPhone", cx, scope),
                    "ActivityIndicatorStyle", cx, scope), "", cx, scope), "Lade Rezepte ...",
                    "#000", margin, indicatorHeight, margin}, new int[] {0, 0, 0, 0, 0, 0}, cx, scope), cx, scope),
                    cx, scope, "loadingIndicator");
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope,
                    "loadingWindow"), "add", cx, scope), ScriptRuntime.lastStoredScriptable(cx),
                    ScriptRuntime.name(cx, scope, "loadingIndicator"), cx, scope);
        }
        // The window is opened before the indicator is shown. Both read their objects back by
        // name, so loadingIndicator must already be bound by one of the two branches above.
        OptRuntime.callProp0(ScriptRuntime.name(cx, scope, "loadingWindow"), "open", cx, scope);
        OptRuntime.callProp0(ScriptRuntime.name(cx, scope, "loadingIndicator"), "show", cx, scope);
        // The tab group is created without options, and user customization is switched off as a
        // separate property write.
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "tabGroup"),
                OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"),
                "UI", cx, scope), "createTabGroup", cx, scope), cx, scope, "tabGroup");
        ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "tabGroup"), "allowUserCustomization",
                Boolean.FALSE, cx);
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "cocktailsWindow"),
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
                scope, "Titanium"), "UI", cx, scope), "createWindow", cx, scope),
                ScriptRuntime.lastStoredScriptable(cx),
                ScriptRuntime.newObjectLiteral(new Object[] {"title"}, new Object[] {"Cocktails"}, new int[] {0}, cx,
                scope), cx, scope), cx, scope, "cocktailsWindow");
        // Each tab window gets a one-element orientationModes array holding Titanium.UI.PORTRAIT,
        // which limits it to portrait. The randomWindow, hausbarWindow, shoppingListWindow,
        // aboutWindow and quizWindow steps repeat this.
        ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "cocktailsWindow"), "orientationModes",
                OptRuntime.newArrayLiteral(new Object[] {ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
                scope, "Titanium"), "UI", cx, scope), "PORTRAIT", cx, scope)}, null, 0,
                cx, scope), cx);
        // The 30 by 30 app icon becomes the right nav-bar button of the cocktails window.
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "appiconView"),
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
                scope, "Titanium"), "UI", cx, scope), "createImageView", cx, scope),
                ScriptRuntime.lastStoredScriptable(cx),
                ScriptRuntime.newObjectLiteral(new Object[] {"image", "width", "height"},
                new Object[] {"images/appicon.png", iconSize, iconSize}, new int[] {0, 0, 0}, cx, scope), cx,
                scope), cx, scope, "appiconView");
        ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "cocktailsWindow"), "rightNavButton",
                ScriptRuntime.name(cx, scope, "appiconView"), cx);
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "cocktailTab"),
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
                scope, "Titanium"), "UI", cx, scope), "createTab", cx, scope),
                ScriptRuntime.lastStoredScriptable(cx),
                ScriptRuntime.newObjectLiteral(new Object[] {"icon", "title", "window"},
                new Object[] {"images/tab_cocktails_small_white.png", "Cocktails",
                ScriptRuntime.name(cx, scope, "cocktailsWindow")}, new int[] {0, 0, 0}, cx, scope),
                cx, scope), cx, scope, "cocktailTab");
        // Tabs appear in the order addTab is called: Cocktails, Zufallscocktail, Hausbar and
        // Einkaufsliste, then the about tab on iPhone OS only, then Quiz.
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "tabGroup"),
                "addTab", cx, scope), ScriptRuntime.lastStoredScriptable(cx),
                ScriptRuntime.name(cx, scope, "cocktailTab"), cx, scope);
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "search"),
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
                scope, "Titanium"), "UI", cx, scope), "createSearchBar", cx, scope),
                ScriptRuntime.lastStoredScriptable(cx),
                ScriptRuntime.newObjectLiteral(new Object[] {"showCancel"}, new Object[] {Boolean.TRUE}, new int[] {0},
                cx, scope), cx, scope), cx, scope, "search");
        // The table starts with an empty data array and is tied to the search bar. filterAttribute
        // "title" makes the bar filter rows by their title property.
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "recipeTable"),
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
                scope, "Titanium"), "UI", cx, scope), "createTableView", cx, scope),
                ScriptRuntime.lastStoredScriptable(cx),
                ScriptRuntime.newObjectLiteral(new Object[] {"data", "search", "autoHideSearch", "filterAttribute"},
                new Object[] {OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, cx, scope),
                ScriptRuntime.name(cx, scope, "search"), Boolean.TRUE, "title"}, new int[] {0, 0, 0, 0},
                cx, scope), cx, scope), cx, scope, "recipeTable");
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "cocktailsWindow"),
                "add", cx, scope), ScriptRuntime.lastStoredScriptable(cx),
                ScriptRuntime.name(cx, scope, "recipeTable"), cx, scope);
        // The cocktails view script is included only after cocktailsWindow, search and recipeTable
        // are bound in the shared scope.
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"), "include",
                cx, scope), ScriptRuntime.lastStoredScriptable(cx), "/views/cocktailsView.js", cx,
                scope);
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "randomWindow"),
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
                scope, "Titanium"), "UI", cx, scope), "createWindow", cx, scope),
                ScriptRuntime.lastStoredScriptable(cx),
                ScriptRuntime.newObjectLiteral(new Object[] {"title"},
                new Object[] {"Sch\u00fcttel deinen Zufallscocktail"}, new int[] {0}, cx, scope), cx,
                scope), cx, scope, "randomWindow");
        ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "randomWindow"), "backgroundImage",
                "images/shaker.jpg", cx);
        ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "randomWindow"), "orientationModes",
                OptRuntime.newArrayLiteral(new Object[] {ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
                scope, "Titanium"), "UI", cx, scope), "PORTRAIT", cx, scope)}, null, 0,
                cx, scope), cx);
        // The random tab's title is stored in a scope variable and read back by name when the tab
        // is created.
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "randomCocktailTabText"), "Zufallscocktail",
                cx, scope, "randomCocktailTabText");
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "randomTab"),
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
                scope, "Titanium"), "UI", cx, scope), "createTab", cx, scope),
                ScriptRuntime.lastStoredScriptable(cx),
                ScriptRuntime.newObjectLiteral(new Object[] {"icon", "title", "window"},
                new Object[] {"images/tab_shaker_small_white.png",
                ScriptRuntime.name(cx, scope, "randomCocktailTabText"),
                ScriptRuntime.name(cx, scope, "randomWindow")}, new int[] {0, 0, 0}, cx, scope),
                cx, scope), cx, scope, "randomTab");
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "tabGroup"),
                "addTab", cx, scope), ScriptRuntime.lastStoredScriptable(cx),
                ScriptRuntime.name(cx, scope, "randomTab"), cx, scope);
        // Each include follows the binding of its window and tab, in the same order as the tabs
        // are added.
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"), "include",
                cx, scope), ScriptRuntime.lastStoredScriptable(cx), "/views/randomView.js", cx,
                scope);
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "hausbarWindow"),
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
                scope, "Titanium"), "UI", cx, scope), "createWindow", cx, scope),
                ScriptRuntime.lastStoredScriptable(cx),
                ScriptRuntime.newObjectLiteral(new Object[] {"title"}, new Object[] {"Hausbar"}, new int[] {0}, cx,
                scope), cx, scope), cx, scope, "hausbarWindow");
        ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "hausbarWindow"), "orientationModes",
                OptRuntime.newArrayLiteral(new Object[] {ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
                scope, "Titanium"), "UI", cx, scope), "PORTRAIT", cx, scope)}, null, 0,
                cx, scope), cx);
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "hausbarTab"),
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
                scope, "Titanium"), "UI", cx, scope), "createTab", cx, scope),
                ScriptRuntime.lastStoredScriptable(cx),
                ScriptRuntime.newObjectLiteral(new Object[] {"icon", "title", "window"},
                new Object[] {"images/tab_housebar_small_white.png", "Hausbar",
                ScriptRuntime.name(cx, scope, "hausbarWindow")}, new int[] {0, 0, 0}, cx, scope),
                cx, scope), cx, scope, "hausbarTab");
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "tabGroup"),
                "addTab", cx, scope), ScriptRuntime.lastStoredScriptable(cx),
                ScriptRuntime.name(cx, scope, "hausbarTab"), cx, scope);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"), "include",
                cx, scope), ScriptRuntime.lastStoredScriptable(cx), "/views/hausbarView.js", cx,
                scope);
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "shoppingListWindow"),
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
                scope, "Titanium"), "UI", cx, scope), "createWindow", cx, scope),
                ScriptRuntime.lastStoredScriptable(cx),
                ScriptRuntime.newObjectLiteral(new Object[] {"title"}, new Object[] {"Einkaufsliste"}, new int[] {0},
                cx, scope), cx, scope), cx, scope, "shoppingListWindow");
        ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "shoppingListWindow"), "orientationModes",
                OptRuntime.newArrayLiteral(new Object[] {ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
                scope, "Titanium"), "UI", cx, scope), "PORTRAIT", cx, scope)}, null, 0,
                cx, scope), cx);
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "shoppingListTab"),
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
                scope, "Titanium"), "UI", cx, scope), "createTab", cx, scope),
                ScriptRuntime.lastStoredScriptable(cx),
                ScriptRuntime.newObjectLiteral(new Object[] {"icon", "title", "window"},
                new Object[] {"images/tab_shoppinglist_small_white.png", "Einkaufsliste",
                ScriptRuntime.name(cx, scope, "shoppingListWindow")}, new int[] {0, 0, 0}, cx, scope),
                cx, scope), cx, scope, "shoppingListTab");
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "tabGroup"),
                "addTab", cx, scope), ScriptRuntime.lastStoredScriptable(cx),
                ScriptRuntime.name(cx, scope, "shoppingListTab"), cx, scope);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"), "include",
                cx, scope), ScriptRuntime.lastStoredScriptable(cx), "/views/shoppingListView.js",
                cx, scope);
        // The second platform split decides how the about window is reached. Outside iPhone OS it
        // gets a back button and no tab, and it is opened from the options menu set up at the end.
        // On iPhone OS it becomes a tab.
        if(!ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
                scope, "Titanium"), "Platform", cx, scope), "name", cx, scope), "iPhone OS"))
        {
            ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "aboutWindow"),
                    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
                    scope, "Titanium"), "UI", cx, scope), "createWindow", cx, scope),
                    ScriptRuntime.lastStoredScriptable(cx),
                    ScriptRuntime.newObjectLiteral(new Object[] {"title"}, new Object[] {"\u00dcber Drinkfinder"},
                    new int[] {0}, cx, scope), cx, scope), cx, scope, "aboutWindow");
            ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "aboutWindow"), "orientationModes",
                    OptRuntime.newArrayLiteral(new Object[] {ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
                    scope, "Titanium"), "UI", cx, scope), "PORTRAIT", cx, scope)}, null, 0,
                    cx, scope), cx);
            // Here the about view is included before the close button is created and added.
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"),
                    "include", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "/views/aboutView.js",
                    cx, scope);
            ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "closeButton"),
                    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
                    scope, "Titanium"), "UI", cx, scope), "createButton", cx, scope),
                    ScriptRuntime.lastStoredScriptable(cx),
                    ScriptRuntime.newObjectLiteral(new Object[] {"title"}, new Object[] {"Zur\u00fcck"}, new int[] {0},
                    cx, scope), cx, scope), cx, scope, "closeButton");
            // The addEventListener function and its receiver are captured into locals first,
            // because the handler is built between the lookup and the call.
            Callable addListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope,
                    "closeButton"), "addEventListener", cx, scope);
            Scriptable listenerThis = ScriptRuntime.lastStoredScriptable(cx);
            // Handler id 1 gets scope as its parent scope through initScriptFunction, which is
            // where onCloseClick later looks up aboutWindow.
            views_initViews closeHandler = new views_initViews(scope, cx, 1);
            closeHandler.definingFunction = owner;
            OptRuntime.call2(addListener, listenerThis, "click", closeHandler, cx, scope);
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "aboutWindow"),
                    "add", cx, scope), ScriptRuntime.lastStoredScriptable(cx),
                    ScriptRuntime.name(cx, scope, "closeButton"), cx, scope);
        }
        else
        {
            ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "aboutWindow"),
                    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
                    scope, "Titanium"), "UI", cx, scope), "createWindow", cx, scope),
                    ScriptRuntime.lastStoredScriptable(cx),
                    ScriptRuntime.newObjectLiteral(new Object[] {"title"}, new Object[] {"\u00dcber Drinkfinder"},
                    new int[] {0}, cx, scope), cx, scope), cx, scope, "aboutWindow");
            ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "aboutWindow"), "orientationModes",
                    OptRuntime.newArrayLiteral(new Object[] {ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
                    scope, "Titanium"), "UI", cx, scope), "PORTRAIT", cx, scope)}, null, 0,
                    cx, scope), cx);
            // This tab reuses the about icon, and the quiz tab below uses the same image file.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "aboutTab"),
                    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
                    scope, "Titanium"), "UI", cx, scope), "createTab", cx, scope),
                    ScriptRuntime.lastStoredScriptable(cx),
                    ScriptRuntime.newObjectLiteral(new Object[] {"icon", "title", "window"},
                    new Object[] {"images/tab_about_small_white.png", "Drinkfinder",
                    ScriptRuntime.name(cx, scope, "aboutWindow")}, new int[] {0, 0, 0}, cx, scope),
                    cx, scope), cx, scope, "aboutTab");
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "tabGroup"),
                    "addTab", cx, scope), ScriptRuntime.lastStoredScriptable(cx),
                    ScriptRuntime.name(cx, scope, "aboutTab"), cx, scope);
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"),
                    "include", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "/views/aboutView.js",
                    cx, scope);
        }
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "quizWindow"),
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
                scope, "Titanium"), "UI", cx, scope), "createWindow", cx, scope),
                ScriptRuntime.lastStoredScriptable(cx),
                ScriptRuntime.newObjectLiteral(new Object[] {"title", "backgroundColor"},
                new Object[] {"Quiz", ""}, new int[] {0, 0}, cx, scope), cx, scope), cx,
                scope, "quizWindow");
        ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "quizWindow"), "orientationModes",
                OptRuntime.newArrayLiteral(new Object[] {ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
                scope, "Titanium"), "UI", cx, scope), "PORTRAIT", cx, scope)}, null, 0,
                cx, scope), cx);
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "quizTab"),
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
                scope, "Titanium"), "UI", cx, scope), "createTab", cx, scope),
                ScriptRuntime.lastStoredScriptable(cx),
                ScriptRuntime.newObjectLiteral(new Object[] {"icon", "title", "window"},
                new Object[] {"images/tab_about_small_white.png", "Quiz",
                ScriptRuntime.name(cx, scope, "quizWindow")}, new int[] {0, 0, 0}, cx, scope),
                cx, scope), cx, scope, "quizTab");
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "tabGroup"),
                "addTab", cx, scope), ScriptRuntime.lastStoredScriptable(cx),
                ScriptRuntime.name(cx, scope, "quizTab"), cx, scope);
        // result holds what Titanium.include returned. It is returned as is on iPhone OS;
        // otherwise it is replaced by the value of the last property write in the branch below.
        Object result = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"),
                "include", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "/views/quizView.js",
                cx, scope);
        // Outside iOS every tab window shares the options menu of the cocktails window.
        if(!ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
                scope, "Titanium"), "Platform", cx, scope), "name", cx, scope), "iPhone OS"))
        {
            // One id-2 menu function is created with scope as its parent and stored on the
            // cocktails window's activity.
            Object cocktailsActivity = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "cocktailsWindow"),
                    "activity", cx, scope);
            views_initViews menuFactory = new views_initViews(scope, cx, 2);
            menuFactory.definingFunction = owner;
            ScriptRuntime.setObjectProp(cocktailsActivity, "onCreateOptionsMenu", menuFactory, cx);
            // The other windows receive whatever is read back from the cocktails activity's
            // onCreateOptionsMenu, not the Java local, so they share that one function object.
            ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope,
                    "randomWindow"), "activity", cx, scope), "onCreateOptionsMenu",
                    ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope,
                    "cocktailsWindow"), "activity", cx, scope), "onCreateOptionsMenu", cx, scope),
                    cx);
            ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope,
                    "hausbarWindow"), "activity", cx, scope), "onCreateOptionsMenu",
                    ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope,
                    "cocktailsWindow"), "activity", cx, scope), "onCreateOptionsMenu", cx, scope),
                    cx);
            ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope,
                    "shoppingListWindow"), "activity", cx, scope), "onCreateOptionsMenu",
                    ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope,
                    "cocktailsWindow"), "activity", cx, scope), "onCreateOptionsMenu", cx, scope),
                    cx);
            // setObjectProp returns the assigned value, so in this branch the function returns the
            // shared menu function.
            result = ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope,
                    "quizWindow"), "activity", cx, scope), "onCreateOptionsMenu",
                    ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope,
                    "cocktailsWindow"), "activity", cx, scope), "onCreateOptionsMenu", cx, scope),
                    cx);
        }
        return result;
    }

    /**
     * Ignores its arguments and this. aboutWindow is resolved in the parent scope fixed at
     * construction (the setup scope), not in the scope passed to the call.
     */
    private static Object onCloseClick(views_initViews owner, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        Scriptable parentScope = owner.getParentScope();
        OptRuntime.callProp0(ScriptRuntime.name(cx, parentScope, "aboutWindow"), "close", cx, parentScope);
        return Undefined.instance;
    }

    /**
     * Runs with a fresh activation object that holds the single parameter and the two locals named
     * by getParamOrVarName for id 2, and whose parent is the setup scope.
     */
    private static Object onCreateMenu(views_initViews owner, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        Scriptable activation = ScriptRuntime.createFunctionActivation(owner, owner.getParentScope(), args);
        // The exit in finally keeps the context's activation stack balanced even when a menu call
        // throws.
        ScriptRuntime.enterActivationFunction(cx, activation);
        try
        {
            // Reads the menu property from the value bound to the function's parameter and stores
            // it in the local menu.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "menu"), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, ""), "menu", cx, activation), cx, activation, "menu");
            // Adds one menu item titled "über Drinkfinder" and keeps the returned item in the
            // second local, which the listener step below reads back.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, ""),
                    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation,
                    "menu"), "add", cx, activation), ScriptRuntime.lastStoredScriptable(cx),
                    ScriptRuntime.newObjectLiteral(new Object[] {"title"}, new Object[] {"\u00fcber Drinkfinder"},
                    new int[] {0}, cx, activation), cx, activation), cx, activation, "");
            Callable addListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, ""), "addEventListener", cx, activation);
            Scriptable listenerThis = ScriptRuntime.lastStoredScriptable(cx);
            // The click handler's parent scope is this activation, so its aboutWindow lookup goes
            // through the activation and then on to the setup scope.
            views_initViews clickHandler = new views_initViews(activation, cx, 3);
            // The handler points at the setup function, not at this menu function, because the
            // copied value is the menu function's own definingFunction.
            clickHandler.definingFunction = owner.definingFunction;
            OptRuntime.call2(addListener, listenerThis, "click", clickHandler, cx, activation);
            return Undefined.instance;
        }
        finally
        {
            ScriptRuntime.exitActivationFunction(cx);
        }
    }

    /**
     * Like onCloseClick, but it opens the about window. The lookup starts at the activation of the
     * onCreateMenu call that created this handler.
     */
    private static Object onMenuClick(views_initViews owner, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        Scriptable parentScope = owner.getParentScope();
        OptRuntime.callProp0(ScriptRuntime.name(cx, parentScope, "aboutWindow"), "open", cx, parentScope);
        return Undefined.instance;
    }

    /**
     * Builds the setup function (id 0) used by main. It skips initScriptFunction, so it has no
     * parent scope until a scope is passed to exec or call.
     */
    public views_initViews()
    {
        functionId = 0;
    }

    /**
     * Every id, including unknown ones in the default case, ends in the same initScriptFunction
     * call, which sets scope as the parent scope. The three init helpers differ only in name.
     */
    public views_initViews(Scriptable scope, Context cx, int id)
    {
        functionId = id;
        switch(id)
        {
            case 1:
                this.initDefaultFunction(cx, scope);
                break;
            case 2:
                this.initOptionsMenuFunction(cx, scope);
                break;
            case 3:
                this.initMenuItemFunction(cx, scope);
                break;
            default:
                this.initDefaultFunction(cx, scope);
                break;
        }
    }

    private final void initDefaultFunction(Context cx, Scriptable scope)
    {
        this.initScriptFunction(cx, scope);
    }

    private final void initOptionsMenuFunction(Context cx, Scriptable scope)
    {
        this.initScriptFunction(cx, scope);
    }

    private final void initMenuItemFunction(Context cx, Scriptable scope)
    {
        this.initScriptFunction(cx, scope);
    }

    /**
     * Hands a fresh setup instance and the command-line arguments to TiScriptRunner.main.
     */
    public static void main(String[] args)
    {
        TiScriptRunner.main(new views_initViews(), args);
    }

    /**
     * Without an active top-level call on the context, doTopCall sets one up and calls back into
     * this method. The check then passes and the switch runs. Any id other than 1 to 3 runs the
     * setup.
     */
    @Override
    public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        if(!ScriptRuntime.hasTopCall(cx))
        {
            return ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
        }
        switch(functionId)
        {
            case 1:
                return onCloseClick(this, cx, scope, thisObj, args);
            case 2:
                return onCreateMenu(this, cx, scope, thisObj, args);
            case 3:
                return onMenuClick(this, cx, scope, thisObj, args);
            default:
                return runScript(this, cx, scope, thisObj, args);
        }
    }

    /**
     * Runs the setup as a script, with the same scope used for both lookups and this, and no
     * arguments. runScript never reads args, so null does no harm.
     */
    @Override
    public final Object exec(Context cx, Scriptable scope)
    {
        return this.call(cx, scope, scope, null);
    }

    @Override
    public String getEncodedSource()
    {
        switch(functionId)
        {
            case 1:
                return ""
                        .substring(3448, 3480);
            case 2:
                return ""
                        .substring(3964, 4118);
            case 3:
                return ""
                        .substring(4079, 4113);
            default:
                return ""
                        .substring(0, 4528);
        }
    }

    /**
     * The inner switch has only a default case, so every id returns the same value.
     */
    @Override
    public String getFunctionName()
    {
        label0:
        {
            switch(functionId)
            {
                default:
                    break label0;
            }
        }
        return "";
    }

    /**
     * 0 is Rhino's Context.VERSION_DEFAULT.
     */
    @Override
    public int getLanguageVersion()
    {
        return 0;
    }

    /**
     * These counts match the names getParamOrVarName serves: 21 setup variables (indices 0 to 20),
     * three slots for the menu function (parameter, menu, item), one for the menu-item click
     * handler and none for the close handler.
     */
    @Override
    public int getParamAndVarCount()
    {
        switch(functionId)
        {
            case 1:
                return 0;
            case 2:
                return 3;
            case 3:
                return 1;
            default:
                return 21;
        }
    }

    /**
     * The labeled breaks pick the return. Id 1 breaks label2 and returns 0. Id 2 breaks label1 and
     * returns 1. Id 3 breaks label0 and returns 1. The setup falls out of the switch into label2's
     * tail and returns 0.
     */
    @Override
    public int getParamCount()
    {
        label0:
        {
            label1:
            {
                label2:
                {
                    switch(functionId)
                    {
                        case 1:
                            break label2;
                        case 2:
                            break label1;
                        case 3:
                            break label0;
                        default:
                            break;
                    }
                }
                return 0;
            }
            return 1;
        }
        return 1;
    }

    /**
     * Every path returns false, whatever the id or index, so no parameter or variable is marked
     * constant.
     */
    @Override
    public boolean getParamOrVarConst(int index)
    {
        label0:
        {
            label1:
            {
                label2:
                {
                    switch(functionId)
                    {
                        case 1:
                            break label2;
                        case 2:
                            break label1;
                        case 3:
                            break label0;
                        default:
                            break;
                    }
                }
                switch(index)
                {
                    default:
                        break;
                }
                return false;
            }
            switch(index)
            {
                default:
                    break;
            }
            return false;
        }
        return false;
    }

    /**
     * The close handler has no names and returns null. For the setup, indices 1 to 20 map to the
     * names below, and index 0, or any index outside that range, gives loadingWindow, the first
     * variable runScript binds.
     */
    @Override
    public String getParamOrVarName(int index)
    {
        switch(functionId)
        {
            case 1:
                return null;
            case 2:
                switch(index)
                {
                    case 1:
                        return "menu";
                    case 2:
                        return "";
                    default:
                        return "";
                }
            case 3:
                return "";
            default:
                switch(index)
                {
                    case 1:
                        return "imageView";
                    case 2:
                        return "loadingIndicator";
                    case 3:
                        return "tabGroup";
                    case 4:
                        return "cocktailsWindow";
                    case 5:
                        return "appiconView";
                    case 6:
                        return "cocktailTab";
                    case 7:
                        return "search";
                    case 8:
                        return "recipeTable";
                    case 9:
                        return "randomWindow";
                    case 10:
                        return "randomCocktailTabText";
                    case 11:
                        return "randomTab";
                    case 12:
                        return "hausbarWindow";
                    case 13:
                        return "hausbarTab";
                    case 14:
                        return "shoppingListWindow";
                    case 15:
                        return "shoppingListTab";
                    case 16:
                        return "aboutWindow";
                    case 17:
                        return "aboutTab";
                    case 18:
                        return "closeButton";
                    case 19:
                        return "quizWindow";
                    case 20:
                        return "quizTab";
                    default:
                        return "loadingWindow";
                }
        }
    }
}
