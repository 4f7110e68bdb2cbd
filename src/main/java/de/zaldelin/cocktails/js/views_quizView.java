/*
 * Builds a cocktail quiz screen as a Rhino script object in which one class serves as both the
 * script body and each of its nested functions, told apart by functionId, which call() uses to
 * pick the static method to run. The body (runScript) creates three answer buttons, an alert
 * dialog and two labels in quizWindow, registers the nested functions and wires the click and
 * focus listeners. loadQuiz picks a random recipe from the recipeRows app property, puts its title
 * on solution1 and two other random titles on solution2 and solution3, then recalcPosition
 * shuffles the buttons' vertical slots so the correct one moves between questions. The functions
 * share state only through variables in the script scope (correctAnswerClicked, the positionOf*
 * values, the buttons and the alert), which the nested functions reach through their parent scope.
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

/**
 * A single callable type: the script body and its nine nested functions are all instances that
 * differ only in functionId, and the getters below answer Rhino's questions about each body's name
 * and variables.
 */
public class views_quizView
    extends NativeFunction
    implements Script
{

    /**
     * Bottom offset of slot 0; slot n sits at bottomBase + n * positionSpacing, so slots 0, 1 and
     * 2 give bottoms 20, 80 and 140.
     */
    private static Integer bottomBase = new Integer(20);
    /**
     * Vertical distance between answer slots; it is also reused as questionText2's top.
     */
    private static Integer positionSpacing = new Integer(60);
    /**
     * A height of 40 is below the spacing of 60, which leaves a gap of 20 between stacked buttons.
     */
    private static Integer buttonHeight = new Integer(40);
    /**
     * Width of all three buttons, also reused as questionText2's width.
     */
    private static Integer buttonWidth = new Integer(260);
    private static Integer questionFontSize = new Integer(18);
    private static Integer questionWidth = new Integer(280);
    private static Integer questionTop = new Integer(10);
    private static Integer questionText2FontSize = new Integer(16);
    /**
     * recalcPosition puts the solution in slot 0 when Math.random() is below this, so that order
     * has probability 0.334.
     */
    private static Double lowThreshold = OptRuntime.wrapDouble(0.334);
    /**
     * Slot index 2, stored into the positionOf* variables.
     */
    private static Integer twoValue = new Integer(2);
    /**
     * Draws from lowThreshold up to this put the solution in slot 1 (probability 0.333); draws at
     * or above it put it in slot 2 (probability 0.333).
     */
    private static Double highThreshold = OptRuntime.wrapDouble(0.667);
    /**
     * Delay passed to setTimeout by the tab-group focus handler before delayedLoad runs.
     */
    private static Integer timeoutMs = new Integer(100);
    /**
     * Index that delayedLoad compares against when the platform name equals iPhone OS;
     * otherLoadIndex is used on every other platform.
     */
    private static Integer iPhoneLoadIndex = new Integer(5);
    private static Integer otherLoadIndex = new Integer(4);
    /**
     * The script-body instance that created this nested function; function 9 copies its creator's
     * value instead of pointing at function 8.
     */
    private views_quizView definingFunction;
    private Object[] regexps;
    /**
     * Selects the body call() runs and the answers the metadata getters give: 0 or any unlisted id
     * is the script body, while 1 to 9 are the nested functions.
     */
    private int functionId;

    /**
     * Reads the recipeRows list from Titanium.App.Properties on every call, so a change to the
     * stored list is seen at once, and returns the recipe of a uniformly chosen row. Example: with
     * 10 rows and Math.random() returning 0.57, the index is floor(5.7) = 5, giving
     * recipeRows[5].recipe. With an empty list the index is 0 and the element is undefined, so
     * reading recipe throws.
     */
    private static Object getRandomRecipe(views_quizView self, Context __cx, Scriptable __scope, Scriptable __this, Object[] __args) {
        // Names resolve in the scope this function was created in (the script scope), not in the
        // caller's scope.
        Scriptable __parent__ = self.getParentScope();
        // getPropFunctionAndThis stores the receiver of the call; lastStoredScriptable must be
        // read right after it and before any other lookup, or getList would run with the wrong
        // this.
        Object recipeRows = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx,
                __parent__, "Titanium"), "App", __cx, __parent__), "Properties", __cx, __parent__), "getList",
                __cx, __parent__), ScriptRuntime.lastStoredScriptable(__cx), "recipeRows", __cx, __parent__);
        // recipeRows[Math.floor(Math.random() * recipeRows.length)].recipe
        return ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(recipeRows,
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(__cx, __parent__, "Math"),
                "floor", __cx, __parent__), ScriptRuntime.lastStoredScriptable(__cx),
                OptRuntime.wrapDouble(ScriptRuntime.toNumber(OptRuntime.callProp0(ScriptRuntime.name(__cx,
                __parent__, "Math"), "random", __cx, __parent__))
                * ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(recipeRows, "length", __cx, __parent__))), __cx,
                __parent__), __cx, __parent__), "recipe", __cx, __parent__);
    }

    /**
     * Runs the script body once. It binds the three named functions, sets the shared variables,
     * builds the UI and attaches the listeners. The functions must be bound before recalcPosition
     * is called by name, and the buttons and alert must exist before listeners are added to them.
     */
    private static Object runScript(views_quizView self, Context __cx, Scriptable __scope, Scriptable __this, Object[] __args) {
        // Declares the script's top-level variables and functions in __scope before any name is
        // bound below.
        ScriptRuntime.initScript(self, __this, __cx, __scope, false);

        // Nested functions get __scope as their parent, which is how they later read and write the
        // shared variables.
        views_quizView getRandomRecipe = new views_quizView(__scope, __cx, 1);
        getRandomRecipe.definingFunction = self;
        // Type 1 marks a function statement, so initFunction defines the name getRandomRecipe in
        // __scope; the callName0 lookups in the other bodies rely on this.
        OptRuntime.initFunction(getRandomRecipe, 1, __scope, __cx);

        views_quizView recalcPosition = new views_quizView(__scope, __cx, 2);
        recalcPosition.definingFunction = self;
        OptRuntime.initFunction(recalcPosition, 1, __scope, __cx);

        views_quizView loadQuiz = new views_quizView(__scope, __cx, 3);
        loadQuiz.definingFunction = self;
        OptRuntime.initFunction(loadQuiz, 1, __scope, __cx);

        // correctAnswerClicked starts false so that clicking the alert before any correct answer
        // does not load a new question.
        ScriptRuntime.setName(ScriptRuntime.bind(__cx, __scope, "correctAnswerClicked"), Boolean.FALSE, __cx,
                __scope, "correctAnswerClicked");
        // All three positions start at 0, so the buttons created below first share the same bottom
        // (20 + 0 * 60 = 20) until recalcPosition spreads them.
        ScriptRuntime.setName(ScriptRuntime.bind(__cx, __scope, "positionOfSolution"), OptRuntime.zeroObj,
                __cx, __scope, "positionOfSolution");
        ScriptRuntime.setName(ScriptRuntime.bind(__cx, __scope, "positionOfFalseAnswer1"), OptRuntime.zeroObj,
                __cx, __scope, "positionOfFalseAnswer1");
        ScriptRuntime.setName(ScriptRuntime.bind(__cx, __scope, "positionOfFalseAnswer2"), OptRuntime.zeroObj,
                __cx, __scope, "positionOfFalseAnswer2");

        // After loadQuiz, solution1 always carries the correct answer's title, and its bottom
        // follows positionOfSolution; the initial title is a placeholder that loadQuiz replaces.
        ScriptRuntime.setName(ScriptRuntime.bind(__cx, __scope, "solution1"),
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx,
                __scope, "Titanium"), "UI", __cx, __scope), "createButton", __cx, __scope),
                ScriptRuntime.lastStoredScriptable(__cx),
                ScriptRuntime.newObjectLiteral(new Object[] { "title", "bottom", "height", "width" },
                new Object[] { "lade L\u00f6sung",
                ScriptRuntime.add(bottomBase,
                OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.name(__cx, __scope,
                "positionOfSolution")) * ScriptRuntime.toNumber(positionSpacing)), __cx), buttonHeight, buttonWidth }, new int[] { 0, 0, 0, 0 },
                __cx, __scope), __cx, __scope), __cx, __scope, "solution1");
        // quizWindow is looked up in an enclosing scope and must exist before this script runs.
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(__cx, __scope, "quizWindow"),
                "add", __cx, __scope), ScriptRuntime.lastStoredScriptable(__cx),
                ScriptRuntime.name(__cx, __scope, "solution1"), __cx, __scope);

        // solution2 holds the first wrong answer and is placed by positionOfFalseAnswer1.
        ScriptRuntime.setName(ScriptRuntime.bind(__cx, __scope, "solution2"),
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx,
                __scope, "Titanium"), "UI", __cx, __scope), "createButton", __cx, __scope),
                ScriptRuntime.lastStoredScriptable(__cx),
                ScriptRuntime.newObjectLiteral(new Object[] { "title", "bottom", "height", "width" },
                new Object[] { "lade L\u00f6sung",
                ScriptRuntime.add(bottomBase,
                OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.name(__cx, __scope,
                "positionOfFalseAnswer1")) * ScriptRuntime.toNumber(positionSpacing)), __cx), buttonHeight, buttonWidth }, new int[] { 0, 0, 0, 0 },
                __cx, __scope), __cx, __scope), __cx, __scope, "solution2");
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(__cx, __scope, "quizWindow"),
                "add", __cx, __scope), ScriptRuntime.lastStoredScriptable(__cx),
                ScriptRuntime.name(__cx, __scope, "solution2"), __cx, __scope);

        // solution3 holds the second wrong answer and is placed by positionOfFalseAnswer2.
        ScriptRuntime.setName(ScriptRuntime.bind(__cx, __scope, "solution3"),
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx,
                __scope, "Titanium"), "UI", __cx, __scope), "createButton", __cx, __scope),
                ScriptRuntime.lastStoredScriptable(__cx),
                ScriptRuntime.newObjectLiteral(new Object[] { "title", "bottom", "height", "width" },
                new Object[] { "lade L\u00f6sung",
                ScriptRuntime.add(bottomBase,
                OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.name(__cx, __scope,
                "positionOfFalseAnswer2")) * ScriptRuntime.toNumber(positionSpacing)), __cx), buttonHeight, buttonWidth }, new int[] { 0, 0, 0, 0 },
                __cx, __scope), __cx, __scope), __cx, __scope, "solution3");
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(__cx, __scope, "quizWindow"),
                "add", __cx, __scope), ScriptRuntime.lastStoredScriptable(__cx),
                ScriptRuntime.name(__cx, __scope, "solution3"), __cx, __scope);

        // Gives the buttons distinct slots right away; no question is loaded yet, so the titles
        // stay as the placeholder until loadQuiz runs.
        OptRuntime.callName0("recalcPosition", __cx, __scope);

        // One dialog is shared by the correct and wrong handlers, which rewrite its title,
        // message, buttons and cancel index before each show.
        ScriptRuntime.setName(ScriptRuntime.bind(__cx, __scope, "quizAlert"),
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx,
                __scope, "Titanium"), "UI", __cx, __scope), "createAlertDialog", __cx, __scope),
                ScriptRuntime.lastStoredScriptable(__cx),
                ScriptRuntime.newObjectLiteral(new Object[] { "title", "message" },
                new Object[] { "Richtig!", "N\u00e4chste Frage?" }, new int[] { 0, 0 }, __cx, __scope), __cx,
                __scope), __cx, __scope, "quizAlert");

        ScriptRuntime.setName(ScriptRuntime.bind(__cx, __scope, "questionText"),
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx,
                __scope, "Titanium"), "UI", __cx, __scope), "createLabel", __cx, __scope),
                ScriptRuntime.lastStoredScriptable(__cx),
                ScriptRuntime.newObjectLiteral(new Object[] { "text", "color", "font", "width", "height", "top" },
                new Object[] { "", "",
                ScriptRuntime.newObjectLiteral(new Object[] { "fontSize" }, new Object[] { questionFontSize }, new int[] { 0 }, __cx,
                __scope), questionWidth, "", questionTop }, new int[] { 0, 0, 0, 0, 0, 0 }, __cx, __scope), __cx, __scope),
                __cx, __scope, "questionText");
        // Holds the comma-separated component list that loadQuiz writes. Its top reuses
        // positionSpacing (60) and its width reuses buttonWidth (260), so changing either constant
        // also moves or resizes this label.
        ScriptRuntime.setName(ScriptRuntime.bind(__cx, __scope, "questionText2"),
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx,
                __scope, "Titanium"), "UI", __cx, __scope), "createLabel", __cx, __scope),
                ScriptRuntime.lastStoredScriptable(__cx),
                ScriptRuntime.newObjectLiteral(new Object[] { "text", "color", "font", "width", "top", "height" },
                new Object[] { "", "",
                ScriptRuntime.newObjectLiteral(new Object[] { "fontSize" }, new Object[] { questionText2FontSize }, new int[] { 0 }, __cx,
                __scope), buttonWidth, positionSpacing, "auto" }, new int[] { 0, 0, 0, 0, 0, 0 }, __cx, __scope), __cx, __scope),
                __cx, __scope, "questionText2");
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(__cx, __scope, "quizWindow"),
                "add", __cx, __scope), ScriptRuntime.lastStoredScriptable(__cx),
                ScriptRuntime.name(__cx, __scope, "questionText"), __cx, __scope);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(__cx, __scope, "quizWindow"),
                "add", __cx, __scope), ScriptRuntime.lastStoredScriptable(__cx),
                ScriptRuntime.name(__cx, __scope, "questionText2"), __cx, __scope);

        // The receiver for addEventListener is captured on the next line, right after the lookup,
        // because call2 needs it as this.
        Callable alertAddListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(__cx, __scope, "quizAlert"),
                "addEventListener", __cx, __scope);
        Scriptable alertThis = ScriptRuntime.lastStoredScriptable(__cx);
        // Function 4 decides, on a dialog click, whether to load the next question.
        views_quizView alertClick = new views_quizView(__scope, __cx, 4);
        alertClick.definingFunction = self;
        OptRuntime.call2(alertAddListener, alertThis, "click", alertClick, __cx, __scope);

        Callable solution1AddListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(__cx, __scope,
                "solution1"), "addEventListener", __cx, __scope);
        Scriptable solution1This = ScriptRuntime.lastStoredScriptable(__cx);
        // Clicking solution1, which always holds the right title, runs function 5
        // (showCorrectAlert).
        views_quizView solution1Click = new views_quizView(__scope, __cx, 5);
        solution1Click.definingFunction = self;
        OptRuntime.call2(solution1AddListener, solution1This, "click", solution1Click, __cx, __scope);

        Callable solution2AddListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(__cx, __scope,
                "solution2"), "addEventListener", __cx, __scope);
        Scriptable solution2This = ScriptRuntime.lastStoredScriptable(__cx);
        // Clicking either wrong-answer button runs a handler that clears correctAnswerClicked.
        views_quizView solution2Click = new views_quizView(__scope, __cx, 6);
        solution2Click.definingFunction = self;
        OptRuntime.call2(solution2AddListener, solution2This, "click", solution2Click, __cx, __scope);

        Callable solution3AddListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(__cx, __scope,
                "solution3"), "addEventListener", __cx, __scope);
        Scriptable solution3This = ScriptRuntime.lastStoredScriptable(__cx);
        views_quizView solution3Click = new views_quizView(__scope, __cx, 7);
        solution3Click.definingFunction = self;
        OptRuntime.call2(solution3AddListener, solution3This, "click", solution3Click, __cx, __scope);

        // tabGroup is looked up in an enclosing scope, like quizWindow.
        Callable tabGroupAddListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(__cx, __scope,
                "tabGroup"), "addEventListener", __cx, __scope);
        Scriptable tabGroupThis = ScriptRuntime.lastStoredScriptable(__cx);
        views_quizView focusListener = new views_quizView(__scope, __cx, 8);
        focusListener.definingFunction = self;
        // Each focus of the tab group runs function 8, which defers the question load by 100
        // through setTimeout; the script returns whatever addEventListener returns.
        return OptRuntime.call2(tabGroupAddListener, tabGroupThis, "focus", focusListener, __cx, __scope);
    }

    /**
     * Assigns the three buttons to slots 0, 1 and 2 in one of three orders chosen by a single
     * Math.random() draw, then recomputes each bottom as 20 + slot * 60. Example: a draw of 0.5 is
     * not below 0.334 but is below 0.667, so the solution goes to slot 1 (bottom 80), false answer
     * 1 to slot 0 (bottom 20) and false answer 2 to slot 2 (bottom 140). Each branch assigns three
     * distinct slots, so the buttons never overlap after a call.
     */
    private static Object recalcPosition(views_quizView self, Context __cx, Scriptable __scope, Scriptable __this, Object[] __args) {
        Scriptable __parent__ = self.getParentScope();
        Object rand = OptRuntime.callProp0(ScriptRuntime.name(__cx, __parent__, "Math"), "random", __cx,
                __parent__);
        // The nested tests split [0, 1) into three ranges at 0.334 and 0.667.
        if (!ScriptRuntime.cmp_LT(rand, lowThreshold)) {
            if (!ScriptRuntime.cmp_LT(rand, highThreshold)) {
                ScriptRuntime.setName(ScriptRuntime.bind(__cx, __parent__, "positionOfSolution"), twoValue, __cx,
                        __parent__, "positionOfSolution");
                ScriptRuntime.setName(ScriptRuntime.bind(__cx, __parent__, "positionOfFalseAnswer1"),
                        OptRuntime.zeroObj, __cx, __parent__, "positionOfFalseAnswer1");
                ScriptRuntime.setName(ScriptRuntime.bind(__cx, __parent__, "positionOfFalseAnswer2"),
                        OptRuntime.oneObj, __cx, __parent__, "positionOfFalseAnswer2");
            } else {
                ScriptRuntime.setName(ScriptRuntime.bind(__cx, __parent__, "positionOfSolution"), OptRuntime.oneObj,
                        __cx, __parent__, "positionOfSolution");
                ScriptRuntime.setName(ScriptRuntime.bind(__cx, __parent__, "positionOfFalseAnswer1"),
                        OptRuntime.zeroObj, __cx, __parent__, "positionOfFalseAnswer1");
                ScriptRuntime.setName(ScriptRuntime.bind(__cx, __parent__, "positionOfFalseAnswer2"), twoValue, __cx,
                        __parent__, "positionOfFalseAnswer2");
            }
        } else {
            ScriptRuntime.setName(ScriptRuntime.bind(__cx, __parent__, "positionOfSolution"), OptRuntime.zeroObj,
                    __cx, __parent__, "positionOfSolution");
            ScriptRuntime.setName(ScriptRuntime.bind(__cx, __parent__, "positionOfFalseAnswer1"), OptRuntime.oneObj,
                    __cx, __parent__, "positionOfFalseAnswer1");
            ScriptRuntime.setName(ScriptRuntime.bind(__cx, __parent__, "positionOfFalseAnswer2"), twoValue, __cx,
                    __parent__, "positionOfFalseAnswer2");
        }
        // The bottoms are written after the positions so that each button reflects its new slot
        // within the same call.
        ScriptRuntime.setObjectProp(ScriptRuntime.name(__cx, __parent__, "solution1"), "bottom",
                ScriptRuntime.add(bottomBase,
                OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.name(__cx, __parent__,
                "positionOfSolution")) * ScriptRuntime.toNumber(positionSpacing)), __cx), __cx);
        ScriptRuntime.setObjectProp(ScriptRuntime.name(__cx, __parent__, "solution2"), "bottom",
                ScriptRuntime.add(bottomBase,
                OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.name(__cx, __parent__,
                "positionOfFalseAnswer1")) * ScriptRuntime.toNumber(positionSpacing)), __cx), __cx);
        ScriptRuntime.setObjectProp(ScriptRuntime.name(__cx, __parent__, "solution3"), "bottom",
                ScriptRuntime.add(bottomBase,
                OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.name(__cx, __parent__,
                "positionOfFalseAnswer2")) * ScriptRuntime.toNumber(positionSpacing)), __cx), __cx);
        return Undefined.instance;
    }

    /**
     * Sets up one question: it draws the correct recipe, picks two other titles for the wrong
     * buttons, reshuffles the slots and shows the recipe's components. Both redraw loops compare
     * with loose equality and end only if recipeRows holds at least three different titles; with
     * fewer they keep drawing forever.
     */
    private static Object loadQuiz(views_quizView self, Context __cx, Scriptable __scope, Scriptable __this, Object[] __args) {
        Scriptable __parent__ = self.getParentScope();
        // randomRecipe is kept in script scope so that its components can be read further down.
        ScriptRuntime.setName(ScriptRuntime.bind(__cx, __parent__, "randomRecipe"),
                OptRuntime.callName0("getRandomRecipe", __cx, __parent__), __cx, __parent__, "randomRecipe");
        ScriptRuntime.setObjectProp(ScriptRuntime.name(__cx, __parent__, "solution1"), "title",
                ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, __parent__, "randomRecipe"), "title", __cx,
                __parent__), __cx);

        // draw wrong answers until they differ from the solution and from each other
        ScriptRuntime.setName(ScriptRuntime.bind(__cx, __parent__, "falseAnswer1"),
                ScriptRuntime.getObjectProp(OptRuntime.callName0("getRandomRecipe", __cx, __parent__), "title",
                __cx, __parent__), __cx, __parent__, "falseAnswer1");
        // Compares with solution1's current title, which was just set from randomRecipe, so the
        // first wrong answer never matches the right one.
        while (ScriptRuntime.eq(ScriptRuntime.name(__cx, __parent__, "falseAnswer1"),
                ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, __parent__, "solution1"), "title", __cx,
                __parent__))) {
            ScriptRuntime.setName(ScriptRuntime.bind(__cx, __parent__, "falseAnswer1"),
                    ScriptRuntime.getObjectProp(OptRuntime.callName0("getRandomRecipe", __cx, __parent__), "title",
                    __cx, __parent__), __cx, __parent__, "falseAnswer1");
        }
        ScriptRuntime.setObjectProp(ScriptRuntime.name(__cx, __parent__, "solution2"), "title",
                ScriptRuntime.name(__cx, __parent__, "falseAnswer1"), __cx);

        ScriptRuntime.setName(ScriptRuntime.bind(__cx, __parent__, "falseAnswer2"),
                ScriptRuntime.getObjectProp(OptRuntime.callName0("getRandomRecipe", __cx, __parent__), "title",
                __cx, __parent__), __cx, __parent__, "falseAnswer2");
        // falseAnswer2 must differ from both the correct title and falseAnswer1, so the three
        // buttons show three different titles.
        while (ScriptRuntime.eq(ScriptRuntime.name(__cx, __parent__, "falseAnswer2"),
                ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, __parent__, "solution1"), "title", __cx,
                __parent__)) || ScriptRuntime.eq(ScriptRuntime.name(__cx, __parent__, "falseAnswer2"),
                ScriptRuntime.name(__cx, __parent__, "falseAnswer1"))) {
            ScriptRuntime.setName(ScriptRuntime.bind(__cx, __parent__, "falseAnswer2"),
                    ScriptRuntime.getObjectProp(OptRuntime.callName0("getRandomRecipe", __cx, __parent__), "title",
                    __cx, __parent__), __cx, __parent__, "falseAnswer2");
        }
        ScriptRuntime.setObjectProp(ScriptRuntime.name(__cx, __parent__, "solution3"), "title",
                ScriptRuntime.name(__cx, __parent__, "falseAnswer2"), __cx);

        // Reshuffling after the titles change moves the correct answer to a fresh random slot for
        // every question.
        OptRuntime.callName0("recalcPosition", __cx, __parent__);

        Object components = ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, __parent__, "randomRecipe"),
                "components", __cx, __parent__);
        // i is held as a boxed double and increased by 1.0 on each pass, following JavaScript
        // number semantics.
        Double i = OptRuntime.zeroObj;
        Object componentString = "";
        for (; ScriptRuntime.cmp_LT(i, ScriptRuntime.getObjectProp(components, "length", __cx, __parent__)); i = OptRuntime.wrapDouble(ScriptRuntime.toNumber(i)
                + 1.0)) {
            // Appends each component's name; ScriptRuntime.add concatenates because
            // componentString is a string.
            componentString = ScriptRuntime.add(componentString,
                    ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(components, i, __cx, __parent__),
                    "name", __cx, __parent__), __cx);
            // A separator follows every name except the last. Example: the names Rum, Lime and
            // Sugar (length 3) give "Rum, Lime, Sugar"; with no components the loop never runs.
            if (!ScriptRuntime.eq(i,
                    OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(components, "length",
                    __cx, __parent__)) - ScriptRuntime.toNumber(OptRuntime.oneObj)))) {
                componentString = ScriptRuntime.add(componentString, ", ");
            }
        }
        // Written once after the loop, so the label shows the complete list in a single update.
        ScriptRuntime.setObjectProp(ScriptRuntime.name(__cx, __parent__, "questionText2"), "text", componentString, __cx);
        return Undefined.instance;
    }

    /**
     * Loads the next question only when the dialog's first button (index 0) was clicked and the
     * dialog was opened by a correct answer; the wrong-answer dialogs clear correctAnswerClicked,
     * so clicking their button does nothing.
     */
    private static Object alertClick(views_quizView self, Context __cx, Scriptable __scope, Scriptable __this, Object[] __args) {
        Scriptable __parent__ = self.getParentScope();
        // padArguments fills a missing event argument with undefined so that element 0 can be
        // read.
        if (ScriptRuntime.eq(ScriptRuntime.getObjectProp((__args.length < 1 ? ScriptRuntime.padArguments(__args, 1) : __args)[0],
                "index", __cx, __parent__), OptRuntime.zeroObj)
                && ScriptRuntime.eq(ScriptRuntime.name(__cx, __parent__, "correctAnswerClicked"), Boolean.TRUE)) {
            // loadQuiz is found by name in the script scope, where runScript bound it.
            OptRuntime.callName0("loadQuiz", __cx, __parent__);
        }
        return Undefined.instance;
    }

    /**
     * Marks the answer as correct before showing the dialog, so alertClick sees true when the user
     * replies.
     */
    private static Object showCorrectAlert(views_quizView self, Context __cx, Scriptable __scope, Scriptable __this, Object[] __args) {
        Scriptable __parent__ = self.getParentScope();
        ScriptRuntime.setName(ScriptRuntime.bind(__cx, __parent__, "correctAnswerClicked"), Boolean.TRUE, __cx,
                __parent__, "correctAnswerClicked");
        ScriptRuntime.setObjectProp(ScriptRuntime.name(__cx, __parent__, "quizAlert"), "title", "Gratulation", __cx);
        ScriptRuntime.setObjectProp(ScriptRuntime.name(__cx, __parent__, "quizAlert"), "message",
                "Richtig! N\u00e4chste Frage?", __cx);
        // Two buttons with cancel at index 1 leave index 0 as the button that alertClick treats as
        // going on to the next question.
        ScriptRuntime.setObjectProp(ScriptRuntime.name(__cx, __parent__, "quizAlert"), "buttonNames",
                OptRuntime.newArrayLiteral(new Object[] { "", "Nein" }, null, 0, __cx, __parent__), __cx);
        ScriptRuntime.setObjectProp(ScriptRuntime.name(__cx, __parent__, "quizAlert"), "cancel", OptRuntime.oneObj, __cx);
        // show comes last, after every property is set, so the dialog appears with the new text
        // and buttons.
        OptRuntime.callProp0(ScriptRuntime.name(__cx, __parent__, "quizAlert"), "show", __cx, __parent__);
        return Undefined.instance;
    }

    /**
     * Clears correctAnswerClicked so that closing this dialog with index 0 does not load a new
     * question.
     */
    private static Object showWrongAlert(views_quizView self, Context __cx, Scriptable __scope, Scriptable __this, Object[] __args) {
        Scriptable __parent__ = self.getParentScope();
        ScriptRuntime.setName(ScriptRuntime.bind(__cx, __parent__, "correctAnswerClicked"), Boolean.FALSE, __cx,
                __parent__, "correctAnswerClicked");
        ScriptRuntime.setObjectProp(ScriptRuntime.name(__cx, __parent__, "quizAlert"), "title", "Schade", __cx);
        ScriptRuntime.setObjectProp(ScriptRuntime.name(__cx, __parent__, "quizAlert"), "message", "Leider Falsch!", __cx);
        ScriptRuntime.setObjectProp(ScriptRuntime.name(__cx, __parent__, "quizAlert"), "buttonNames",
                OptRuntime.newArrayLiteral(new Object[] { "" }, null, 0, __cx, __parent__), __cx);
        // The single button is also the cancel button.
        ScriptRuntime.setObjectProp(ScriptRuntime.name(__cx, __parent__, "quizAlert"), "cancel", OptRuntime.zeroObj,
                __cx);
        OptRuntime.callProp0(ScriptRuntime.name(__cx, __parent__, "quizAlert"), "show", __cx, __parent__);
        return Undefined.instance;
    }

    /**
     * Takes the same steps as showWrongAlert; it serves the solution3 button.
     */
    private static Object showWrongAlertAgain(views_quizView self, Context __cx, Scriptable __scope, Scriptable __this, Object[] __args) {
        Scriptable __parent__ = self.getParentScope();
        ScriptRuntime.setName(ScriptRuntime.bind(__cx, __parent__, "correctAnswerClicked"), Boolean.FALSE, __cx,
                __parent__, "correctAnswerClicked");
        ScriptRuntime.setObjectProp(ScriptRuntime.name(__cx, __parent__, "quizAlert"), "title", "Schade", __cx);
        ScriptRuntime.setObjectProp(ScriptRuntime.name(__cx, __parent__, "quizAlert"), "message", "Leider Falsch!", __cx);
        ScriptRuntime.setObjectProp(ScriptRuntime.name(__cx, __parent__, "quizAlert"), "buttonNames",
                OptRuntime.newArrayLiteral(new Object[] { "" }, null, 0, __cx, __parent__), __cx);
        ScriptRuntime.setObjectProp(ScriptRuntime.name(__cx, __parent__, "quizAlert"), "cancel", OptRuntime.zeroObj,
                __cx);
        OptRuntime.callProp0(ScriptRuntime.name(__cx, __parent__, "quizAlert"), "show", __cx, __parent__);
        return Undefined.instance;
    }

    /**
     * Handles tab-group focus by scheduling function 9 to run after 100 through setTimeout instead
     * of loading at once. It creates an activation scope, so the deferred function is a closure
     * over this call.
     */
    private static Object scheduleDelayedLoad(views_quizView self, Context __cx, Scriptable __scope, Scriptable __this, Object[] __args) {
        // The activation's parent is this function's parent scope (the script scope), so the names
        // used by function 9 still resolve to the shared variables.
        Scriptable __activation = ScriptRuntime.createFunctionActivation(self, self.getParentScope(), __args);
        ScriptRuntime.enterActivationFunction(__cx, __activation);
        try {
            Object[] timeoutArgs = new Object[2];
            views_quizView deferred = new views_quizView(__activation, __cx, 9);
            // Copies the script-body reference instead of pointing at this handler.
            deferred.definingFunction = self.definingFunction;
            timeoutArgs[0] = deferred;
            timeoutArgs[1] = timeoutMs;
            // setTimeout is looked up by name from the activation outward, so it must be defined
            // in a surrounding scope.
            OptRuntime.callName(timeoutArgs, "setTimeout", __cx, __activation);
            return Undefined.instance;
        } finally {
            // Runs even if setTimeout throws, so the context's activation stack stays balanced.
            ScriptRuntime.exitActivationFunction(__cx);
        }
    }

    /**
     * Loads a question only when the index read from the enclosing scope matches the value for the
     * current platform: 5 when Titanium.Platform.name equals iPhone OS, and 4 otherwise. Any other
     * index leaves the quiz unchanged.
     */
    private static Object delayedLoad(views_quizView self, Context __cx, Scriptable __scope, Scriptable __this, Object[] __args) {
        Scriptable __parent__ = self.getParentScope();
        if (!ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx,
                __parent__, "Titanium"), "Platform", __cx, __parent__), "name", __cx, __parent__), "iPhone OS")) {
            if (ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, __parent__, ""), "index",
                    __cx, __parent__), otherLoadIndex)) {
                OptRuntime.callName0("loadQuiz", __cx, __parent__);
            }
        } else if (ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, __parent__, ""), "index",
                __cx, __parent__), iPhoneLoadIndex)) {
            OptRuntime.callName0("loadQuiz", __cx, __parent__);
        }
        return Undefined.instance;
    }

    /**
     * Creates the script body (id 0), which main passes to TiScriptRunner; this constructor sets
     * no parent scope.
     */
    public views_quizView()
    {
        functionId = 0;
    }

    /**
     * Creates one nested function bound to scope. Id 1 and unlisted ids take the default branch,
     * but every branch ends in the same initScriptFunction call, so all ids are set up the same
     * way.
     */
    public views_quizView(Scriptable scope, Context cx, int id)
    {
        functionId = id;
        switch(id) {
         case 2:
         initAs2(cx, scope);
         break;
         case 3:
         initAs3(cx, scope);
         break;
         case 4:
         initAs4(cx, scope);
         break;
         case 5:
         initAs5(cx, scope);
         break;
         case 6:
         initAs6(cx, scope);
         break;
         case 7:
         initAs7(cx, scope);
         break;
         case 8:
         initAs8(cx, scope);
         break;
         case 9:
         initAs9(cx, scope);
         break;
         default:
         initAs1(cx, scope);
         break;
        }
      }

    /**
     * Sets the function's parent scope and prototype from scope; the nested bodies later call
     * getParentScope() to find the shared variables.
     */
    private final void initAs1(Context cx, Scriptable scope) {
        initScriptFunction(cx, scope);
      }

    private final void initAs2(Context cx, Scriptable scope) {
        initScriptFunction(cx, scope);
      }

    private final void initAs3(Context cx, Scriptable scope) {
        initScriptFunction(cx, scope);
      }

    private final void initAs4(Context cx, Scriptable scope) {
        initScriptFunction(cx, scope);
      }

    private final void initAs5(Context cx, Scriptable scope) {
        initScriptFunction(cx, scope);
      }

    private final void initAs6(Context cx, Scriptable scope) {
        initScriptFunction(cx, scope);
      }

    private final void initAs7(Context cx, Scriptable scope) {
        initScriptFunction(cx, scope);
      }

    private final void initAs8(Context cx, Scriptable scope) {
        initScriptFunction(cx, scope);
      }

    private final void initAs9(Context cx, Scriptable scope) {
        initScriptFunction(cx, scope);
      }

    /**
     * Entry point that hands an id-0 instance to TiScriptRunner so that the script body runs.
     */
    public static void main(String[] args) {
        TiScriptRunner.main(new views_quizView(), args);
      }

    @Override
    public final Object call(Context __cx, Scriptable __scope, Scriptable __this, Object[] __args) {
        Object result;
        if (!ScriptRuntime.hasTopCall(__cx)) {
            result = ScriptRuntime.doTopCall(this, __cx, __scope, __this, __args);
        } else {
            // Ids 1 to 9 map to the nested functions; 0 and any unlisted id run the script body.
            switch (functionId) {
            case 1:
                result = getRandomRecipe(this, __cx, __scope, __this, __args);
                break;
            case 2:
                result = recalcPosition(this, __cx, __scope, __this, __args);
                break;
            case 3:
                result = loadQuiz(this, __cx, __scope, __this, __args);
                break;
            case 4:
                result = alertClick(this, __cx, __scope, __this, __args);
                break;
            case 5:
                result = showCorrectAlert(this, __cx, __scope, __this, __args);
                break;
            case 6:
                result = showWrongAlert(this, __cx, __scope, __this, __args);
                break;
            case 7:
                result = showWrongAlertAgain(this, __cx, __scope, __this, __args);
                break;
            case 8:
                result = scheduleDelayedLoad(this, __cx, __scope, __this, __args);
                break;
            case 9:
                result = delayedLoad(this, __cx, __scope, __this, __args);
                break;
            default:
                result = runScript(this, __cx, __scope, __this, __args);
                break;
            }
        }
        return result;
      }

    @Override
    public final Object exec(Context __cx, Scriptable __scope) {
        return call(__cx, __scope, __scope, null);
      }

    @Override
    public String getEncodedSource() {
        String encodedSource;
        switch (functionId) {
        case 1:
            encodedSource = ""
                    .substring(1, 175);
            break;
        case 2:
            encodedSource = ""
                    .substring(816, 1333);
            break;
        case 3:
            encodedSource = ""
                    .substring(1800, 2535);
            break;
        case 4:
            encodedSource = ""
                    .substring(2568, 2639);
            break;
        case 5:
            encodedSource = ""
                    .substring(2682, 2848);
            break;
        case 6:
            encodedSource = ""
                    .substring(2891, 3036);
            break;
        case 7:
            encodedSource = ""
                    .substring(3079, 3224);
            break;
        case 8:
            encodedSource = ""
                    .substring(3266, 3427);
            break;
        case 9:
            encodedSource = ""
                    .substring(3288, 3418);
            break;
        default:
            encodedSource = ""
                    .substring(0, 3431);
            break;
        }
        return encodedSource;
    }

    @Override
    public String getFunctionName() {
        String functionName;
        switch (functionId) {
        case 1:
            functionName = "getRandomRecipe";
            break;
        case 2:
            functionName = "recalcPosition";
            break;
        case 3:
            functionName = "loadQuiz";
            break;
        case 4:
            functionName = "";
            break;
        case 5:
            functionName = "";
            break;
        case 6:
            functionName = "";
            break;
        case 7:
            functionName = "";
            break;
        case 8:
            functionName = "";
            break;
        case 9:
            functionName = "";
            break;
        default:
            functionName = "";
            break;
        }
        return functionName;
    }

    @Override
    public int getLanguageVersion() {
        return 0;
    }

    @Override
    public int getParamAndVarCount() {
        int count;
        switch (functionId) {
        case 1:
            count = 1;
            break;
        case 2:
            count = 1;
            break;
        case 3:
            count = 3;
            break;
        case 4:
            count = 1;
            break;
        case 5:
            count = 0;
            break;
        case 6:
            count = 0;
            break;
        case 7:
            count = 0;
            break;
        case 8:
            count = 1;
            break;
        case 9:
            count = 0;
            break;
        default:
            count = 14;
            break;
        }
        return count;
    }

    @Override
    public int getParamCount() {
        int count;
        switch (functionId) {
        case 1:
            count = 0;
            break;
        case 2:
            count = 0;
            break;
        case 3:
            count = 0;
            break;
        case 4:
            count = 1;
            break;
        case 5:
            count = 0;
            break;
        case 6:
            count = 0;
            break;
        case 7:
            count = 0;
            break;
        case 8:
            count = 1;
            break;
        case 9:
            count = 0;
            break;
        default:
            count = 0;
            break;
        }
        return count;
    }

    @Override
    public boolean getParamOrVarConst(int index) {
        switch (functionId) {
        case 1:
        case 2:
        case 4:
        case 5:
        case 6:
        case 7:
        case 8:
        case 9:
            break;
        case 3:
            switch (index) {
              default:
                  return false;
            }
        default:
            switch (index) {
              default:
                  return false;
            }
        }
        return false;
    }

    @Override
    public String getParamOrVarName(int index) {
        String name;
        switch (functionId) {
        case 1:
            name = "recipeRows";
            break;
        case 2:
            name = "rand";
            break;
        case 3:
            switch (index) {
              case 1:
                  name = "components";
              break;
              case 2:
                  name = "";
              break;
              default:
                  name = "componentString";
              break;
            }
            break;
        case 4:
            name = "";
            break;
        case 5:
            name = null;
            break;
        case 6:
            name = null;
            break;
        case 7:
            name = null;
            break;
        case 8:
            name = "";
            break;
        case 9:
            name = null;
            break;
        default:
            switch (index) {
              case 1:
                  name = "randomRecipe";
              break;
              case 2:
                  name = "correctAnswerClicked";
              break;
              case 3:
                  name = "positionOfSolution";
              break;
              case 4:
                  name = "positionOfFalseAnswer1";
              break;
              case 5:
                  name = "positionOfFalseAnswer2";
              break;
              case 6:
                  name = "solution1";
              break;
              case 7:
                  name = "solution2";
              break;
              case 8:
                  name = "solution3";
              break;
              case 9:
                  name = "recalcPosition";
              break;
              case 10:
                  name = "quizAlert";
              break;
              case 11:
                  name = "questionText";
              break;
              case 12:
                  name = "questionText2";
              break;
              case 13:
                  name = "loadQuiz";
              break;
              default:
                  name = "getRandomRecipe";
              break;
            }
            break;
        }
        return name;
    }

}
