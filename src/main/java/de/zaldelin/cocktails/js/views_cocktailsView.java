/*
 * Defines a Titanium screen as a Rhino function object that runs under one of three roles, chosen
 * by the function id. Id 0 is the top-level script: it binds a showRecipe function (id 1) in the
 * scope and registers a click listener (id 2) on recipeTable. A click reads the recipe from the
 * clicked row, calls showRecipe by name to build a window, and opens that window in cocktailTab.
 * showRecipe assembles an HTML page from the recipe's fields, escaping each value, and places it
 * in a web view inside the new window.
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

public class views_cocktailsView extends NativeFunction implements Script
{
	/**
	 * Set on the id 1 and id 2 instances to the script instance that created them.
	 */
	private views_cocktailsView definingFunction;
	private Object[] regexps;
	/**
	 * Selects the role in call and in the metadata getters: 0 runs the script, 1 runs showRecipe,
	 * 2 runs the click listener.
	 */
	private int _functionId;
	
	/**
	 * Top and bottom offset, in Titanium layout units, of the image view built in showRecipeBody.
	 */
	private static Integer margin = new Integer(20);
	private static Integer imageHeight = new Integer(200);
	
	/**
	 * Converts the value to a JavaScript string and escapes the five HTML-special characters one
	 * at a time, so output is never escaped twice; a<b & "c" becomes a&lt;b &amp; &quot;c&quot;.
	 */
	private static Object htmlText(Object value) {
		String text = ScriptRuntime.toString(value);
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&#39;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}
	
	/**
	 * Builds a window titled with the recipe's title and returns it, or returns undefined when the
	 * recipe is falsy; recipe.glass must be an object, since its photos property is read without a
	 * check.
	 */
	private static Object showRecipeBody(views_cocktailsView function, Context context, Scriptable scope, Scriptable thisObj, Object[] args) {
        Scriptable parentScope = function.getParentScope();
        Object win = Undefined.instance;
        Object componentString = "";
        
		// Padding makes a call with no arguments see undefined, which returns here, so the later
		// direct reads of args[0] always find an element.
		if (!ScriptRuntime.toBoolean((args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0]))
		{
			return Undefined.instance;
		}
		// getPropFunctionAndThis stores the object that owns the method, and lastStoredScriptable
		// fetches it right away as the call's this; every Titanium call here depends on that
		// pairing.
		win = (OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Titanium"), "UI", context, parentScope), "createWindow", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[]{"title"}, new Object[]{
                    ScriptRuntime.getObjectProp(args[0], "title", context, parentScope)}, new int[]{0}, context, parentScope), context, parentScope));
		
		if (!ScriptRuntime.eq(ScriptRuntime.getObjectProp(args[0], "isAlcoholic", context, parentScope), ("0"))) {}
		
		// The index is a boxed JavaScript number, and components.length is read again on every
		// pass; each element becomes one list item, such as amount 4, unit cl, name Rum giving
		// <li>4 cl Rum</li>.
		for (Object components = ScriptRuntime.getObjectProp(args[0], "components", context, parentScope), i = OptRuntime.zeroObj; ScriptRuntime.cmp_LT(i, ScriptRuntime.getObjectProp(components, "length", context, parentScope)); i = OptRuntime.wrapDouble(ScriptRuntime.toNumber(i) +
                1.0D)) {
            componentString = ScriptRuntime.add(componentString, ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add((Object) ScriptRuntime.add("<li>", htmlText(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(components, i, context,
                                parentScope), "amount", context, parentScope))), " "), htmlText(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(components, i, context, parentScope), "unit", context, parentScope)), context), " "), htmlText(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(
                            components, i, context, parentScope), "name", context, parentScope)), context), ("</li>")), context);
        }
        
		Object photos = ScriptRuntime.getObjectProp(args[0], "photos", context, parentScope);
		
		// 1 when photos is neither null nor undefined, else 0.
		int hasPhotos = ScriptRuntime.toInt32(photos == null || photos == Undefined.instance ? Boolean.FALSE : Boolean.TRUE);
		
		// Reading length only when photos exists avoids a property read on null or undefined.
		Object photoCount = hasPhotos == 0 ? OptRuntime.zeroObj : ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(args[0], "photos", context, parentScope), "length", context, parentScope);
		
		// Bitwise AND of the presence flag and the test 0 < count, so photos = [] gives 1 & 0 = 0
		// and no image view is made.
		if (ScriptRuntime.toBoolean(OptRuntime.wrapDouble(hasPhotos &
                ScriptRuntime.toInt32(!ScriptRuntime.cmp_LT(OptRuntime.zeroObj, photoCount) ? Boolean.FALSE : Boolean.TRUE))))
        {
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Titanium"), "UI", context, parentScope), "createImageView", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[]{"image", "top", "bottom", "height", "canScale", "preventDefaultImage", "backgroundColor"}, new Object[]{
                        ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(args[0], "photos", context, parentScope), OptRuntime.zeroObj, context, parentScope), "url", context, parentScope), margin, margin, imageHeight, Boolean.TRUE, Boolean.TRUE, ""}, new int[]{0, 0, 0, 0, 0, 0, 0}, context, parentScope), context, parentScope);
        }
        
        Object imageHtml, descriptionHtml, sourceHtml;
        
        // hasPhotos is tested first so photos[0] is never read when photos is absent; a falsy
        // first element also leaves the image block empty.
        if (hasPhotos == 0 || !(ScriptRuntime.toBoolean(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(args[0], "photos", context, parentScope), OptRuntime.zeroObj, context, parentScope))))
        {
			imageHtml = "";
        }
        else
        {
            imageHtml = ScriptRuntime.add((Object) ScriptRuntime.add((Object) ScriptRuntime.add("<div style=\"text-align: center;\"><img src=\"", htmlText(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(args[0], "photos", context, parentScope),
                            OptRuntime.zeroObj, context, parentScope), "url", context, parentScope))), "\" id=\"recipe_image\" "), "\tstyle=\"width: 160px; margin-bottom: 5px;\" /></div>");
        }

        // The NoWarn lookup tests presence only; a missing or empty description leaves its block
        // out of the page.
        if (!(ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(args[0], "description", context))))
        {
            descriptionHtml = ""; 
        } 
        else 
        {
            descriptionHtml = ScriptRuntime.add((Object) ScriptRuntime.add("\t<div class=\"attribut\">Beschreibung:</div>\t<div class=\"wert\"><p>", htmlText(ScriptRuntime.getObjectProp(args[0], "description", context, parentScope))), "</p></div>");
        }

        // Same optional handling as the description: a falsy source gives an empty block.
        if (!(ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(args[0], "source", context))))
        {
        	sourceHtml = "";
        } 
        else 
        {
        	sourceHtml = ScriptRuntime.add((Object) ScriptRuntime.add("\t<div class=\"attribut\">Rezeptquelle:</div>\t<div class=\"wert\"><p>", htmlText(ScriptRuntime.getObjectProp(args[0], "source", context, parentScope))), "</p></div>");
        }

		// May be undefined when the glass has no photos; the page then uses an empty image src.
		Object glassPhoto = ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(args[0], "glass", context, parentScope), "photos", context, parentScope), OptRuntime.zeroObj, context, parentScope);

		// Concatenates, in order, the style header, image, description, component list, escaped
		// instruction, source and a details list of work time, difficulty, glass image and name,
		// calories, alcohol level and volume; every recipe value passes through htmlText first.
		Object webView = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope,
                            "Titanium"), "UI", context, parentScope), "createWebView", context, parentScope), ScriptRuntime.lastStoredScriptable(context),
				ScriptRuntime.newObjectLiteral(new Object[] { "html" }, new Object[] {
						ScriptRuntime.add((Object) ScriptRuntime.add((Object) ScriptRuntime.add((Object) ScriptRuntime.add((Object) ScriptRuntime.add(
						ScriptRuntime.add(ScriptRuntime.add((Object) ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add((Object) ScriptRuntime.add(
						ScriptRuntime.add(ScriptRuntime.add((Object) ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add(
						ScriptRuntime.add((Object) ScriptRuntime.add((Object) ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add((Object) ScriptRuntime.add(
						ScriptRuntime.add(ScriptRuntime.add((Object) ScriptRuntime.add((Object) ScriptRuntime.add((Object) ScriptRuntime.add(
						ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add((Object) ScriptRuntime.add((Object) ScriptRuntime.add(
						ScriptRuntime.add(ScriptRuntime.add((Object) ScriptRuntime.add((Object) ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add(
						"<html><body><style>* { font-family: \"Lucida Grande\", \"Lucida Sans\", Tahoma, Verdana, sans-serif; }ul { margin-left: 0.5em; padding-left: 1em; margin-top: 0; margin-bottom: 0.2em; } .attribut, dt { color: #cf0060; text-align: left; font-weight: normal; margin-bottom: 0.1em; } div.wert p { margin-bottom: 0.2em; margin-top: 0; } .wert, dd { margin-bottom: 0.6em; } </style><div id=\"content\">",
						imageHtml), descriptionHtml, context), "\t<div class=\"attribut\">Zutaten:</div>"), "\t<div class=\"wert\">"),
						"<ul>"), componentString, context), "</ul></div>"), "\t<div class=\"attribut\">Zubereitung:</div>"),
						"\t<div class=\"wert\"><p>"), htmlText(ScriptRuntime.getObjectProp(args[0], "instruction", context, parentScope)), context), "</p></div>"), sourceHtml, context),
						"\t<div class=\"attribut\" style=\"clear: both;\">Weitere Informationen:</div>"),
						"\t<div class=\"wert\">"), "<ul>"), "\t<li>Zubereitungszeit: "),
						htmlText(ScriptRuntime.getObjectProp(args[0], "workMin", context, parentScope)), context), " min</li>"),
						"\t<li>Schwierigkeitsgrad: "), htmlText(ScriptRuntime.getObjectProp(args[0], "difficulty", context, parentScope)),
						context), "</li>"), "\t<li>Glas: <img"), " src=\""),
						htmlText(!ScriptRuntime.toBoolean(glassPhoto) ? "" : ScriptRuntime.getObjectProp(glassPhoto, "url", context, parentScope)), context), "\" />"),
						htmlText(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(args[0], "glass", context, parentScope), "name",
								context, parentScope)), context), "</li>"), "\t\t<li>Kalorien: "),
						htmlText(ScriptRuntime.getObjectProp(args[0], "calories", context, parentScope)), context), " kcal</li> "),
						"\t<li>Alkoholgehalt: "), htmlText(ScriptRuntime.getObjectProp(args[0], "alcoholLevel", context, parentScope)),
						context), "</li>"), "\t<li>Volumen: "),
						htmlText(ScriptRuntime.getObjectProp(args[0], "volume", context, parentScope)), context), "</li>"), "</ul>"),
						"\t</div> "), "\t</div>"), "</body></html>") },
						new int[] { 0 }, context, parentScope),
				context, parentScope);

        // The web view is the window's only child added here; the returned window is what
        // clickBody passes to cocktailTab.open.
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(win, "add", context, parentScope), ScriptRuntime.lastStoredScriptable(context), webView, context, parentScope);

		return win;
	}
	
	/**
	 * Handles a row click: the clicked row's rowData must carry a recipe property.
	 */
	private static Object clickBody(views_cocktailsView function, Context context, Scriptable scope, Scriptable thisObj, Object[] args) {
		Scriptable parentScope = function.getParentScope();
		// Padding turns a call with no event into undefined instead of an index error.
		Object event = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
		
		// Java evaluates arguments left to right, so cocktailTab is fetched as this before
		// showRecipe runs and stores other objects; showRecipe is found by name, which works only
		// after scriptBody has bound it.
		OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, parentScope, "cocktailTab"), "open", context, parentScope), ScriptRuntime.lastStoredScriptable(context), OptRuntime.callName(new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(event, "rowData", context, parentScope), "recipe", context, parentScope)}, "showRecipe", context, parentScope), ScriptRuntime.newObjectLiteral(new Object[]{
                    "animated"}, new Object[]{Boolean.TRUE}, new int[]{0}, context, parentScope), context, parentScope);

        return Undefined.instance;
     }
	
	/**
	 * Runs the top-level script: declare the script's names, bind showRecipe, then attach the
	 * listener; the listener depends on showRecipe already being in scope.
	 */
	private static Object scriptBody(views_cocktailsView function, Context context, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		ScriptRuntime.initScript(function, thisObj, context, scope, false);
		
		//showRecipe function
		{
			views_cocktailsView showRecipe = new views_cocktailsView(scope, context, 1);
			
			showRecipe.definingFunction = function;
			
			// Type 1 binds the function in the scope under the name from getFunctionName, which is
			// how clickBody's lookup by name finds it.
			OptRuntime.initFunction(showRecipe, 1, scope, context);
		}

		// Fetches the method and then its owner straight away, before anything else can replace
		// the stored object.
		Callable addEventListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "recipeTable"), "addEventListener", context, scope);
		Scriptable recipeTable = ScriptRuntime.lastStoredScriptable(context);
		
		//click listener
		views_cocktailsView clickListener = new views_cocktailsView(scope, context, 2);
		
		clickListener.definingFunction = function;
		
		// The result of addEventListener becomes the script's result.
		return OptRuntime.call2(addEventListener, recipeTable, "click", clickListener, context, scope);
	}
	
	/**
	 * Builds the top-level script instance (id 0), which main hands to the runner.
	 */
	public views_cocktailsView()
	{
		_functionId = 0;
	}
	
	/**
	 * Id 2 becomes the click listener; any other id is set up as showRecipe, though only 1 is used
	 * here.
	 */
	public views_cocktailsView(Scriptable scope, Context context, int functionID)
	{
		_functionId = functionID;
		
		switch(functionID)
		{
		case 2:
			initAsClickHandler(context, scope);
			break;
		default:
			initAsShowRecipe(context, scope);
			break;
		}
	}
	
	/**
	 * Both roles share the same function setup; the two helpers differ only in name.
	 */
	private final void initAsShowRecipe(Context context, Scriptable scope)
	{
		initScriptFunction(context, scope);
	}
	
	private final void initAsClickHandler(Context context, Scriptable scope)
	{
		initScriptFunction(context, scope);
	}
	
	public static void main(String[] args)
	{
		// Runs the script through Titanium's script runner with the command-line arguments.
		TiScriptRunner.main(new views_cocktailsView(), args);
	}
	
	@Override
    public final Object call(Context context, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		// With no top-level call active, doTopCall sets one up and calls back in, so the dispatch
		// below always runs inside one.
		if (!ScriptRuntime.hasTopCall(context))
		{
			return ScriptRuntime.doTopCall(this, context, scope, thisObj, args);
		}
		
		switch(_functionId)
		{
		case 1:
			return showRecipeBody(this, context, scope, thisObj, args);
		case 2:
			return clickBody(this, context, scope, thisObj, args);
		default:
			return scriptBody(this, context, scope, thisObj, args);
		}
	}
	
	@Override
    public final Object exec(Context context, Scriptable scope)
	{
        // The scope doubles as this, and args is null, which only scriptBody tolerates since it
        // never reads args.
        return this.call(context, scope, scope, null);
    }
    
	@Override
    public String getEncodedSource()
    {
    	switch(_functionId)
		{
		case 1:
			return "".substring(1, 2492);
		case 2:
			return "".substring(2535, 2620);
		default:
			return "".substring(0, 2624);
		}
    }
    
	@Override
    public String getFunctionName()
    {
        // Only showRecipe has a name; the script and the listener report an empty name.
        String functionName = "";
        switch(_functionId)
		{
		case 1:
			functionName = "showRecipe";
			break;
		}
        return functionName;
    }
    
	@Override
    public int getLanguageVersion()
    {
    	// 0 is Rhino's default language version.
    	return 0;
    }
    
	@Override
    public int getParamAndVarCount()
    {
    	// The sum of parameters and locals: showRecipe's recipe plus ten locals gives 11, matching
    	// getParamOrVarName's indices 0 to 10; the listener and the script each have one slot.
    	int paramAndVarCount = 1;
    	
        switch(_functionId)
		{
		case 1:
			paramAndVarCount = 11;
			break;
		case 2:
			paramAndVarCount = 1;
			break;
		}
        
        return paramAndVarCount;
    }
    
	@Override
    public int getParamCount()
    {
    	// showRecipe and the listener each take one argument; the script takes none.
    	int paramCount = 0;
        switch(_functionId)
		{
		case 1:
			paramCount = 1;
			break;
		case 2:
			paramCount = 1;
			break;
		}
        return paramCount;
    }
    
	@Override
    public boolean getParamOrVarConst(int index)
    {

    	// No parameter or local is constant in any role, so every index gives false.
    	switch(_functionId)
		{
		case 1:
			switch(index)
			{
			
			}
		}
    	return false;
    }
    
	@Override
    public String getParamOrVarName(int index)
    {
    	// The initial value covers index 0 of showRecipe, its recipe parameter.
    	String paramOrVarName = "recipe";
    	
        switch(_functionId)
		{
		case 1:
			switch(index)
			{
			case 1:
				paramOrVarName = "win";
				break;
			case 2:
				paramOrVarName = "alcoholic";
				break;
			case 3:
				paramOrVarName = "componentString";
				break;
			case 4:
				paramOrVarName = "components";
				break;
			case 5:
				// Slot 5 has an empty name, like slot 10 below.
				paramOrVarName = "";
				break;
			case 6: 
				paramOrVarName = "imageView";
				break;
			case 7: 
				paramOrVarName = "imageHtml";
				break;
			case 8: 
				paramOrVarName = "descriptionHtml";
				break;
			case 9: 
				paramOrVarName = "sourceHtml";
				break;
			case 10:
				paramOrVarName = "";
				break;
			}
			break;
		case 2:
			// The listener's single slot has an empty name.
			paramOrVarName = "";
			break;
		default:
			// The script's single slot holds the declared showRecipe function; the index is not
			// checked.
			paramOrVarName = "showRecipe";
			break;
		}
        
        return paramOrVarName;
    }

}
