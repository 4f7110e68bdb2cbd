/*
 * Reads recipes.xml from the Titanium resources directory, turns each recipe element into a plain
 * script object, and shows the results in the app's recipe table, with an extra cover-flow photo
 * browser on iPhone. runScript builds table rows, a shopping list and two index-aligned arrays
 * (photo URLs and their recipes), stores them in Titanium.App.Properties, fills recipeTable and
 * opens tabGroup. One class serves as the top-level script and as three event handlers: the
 * functionId given at construction decides which body call runs. The handlers read globals that
 * runScript binds, such as recipeNameLabel, imageNameList2 and coverFlowWindow, through the parent
 * scope they were created with, so runScript must run before any of them fires.
 */
package de.zaldelin.cocktails.js;

import org.appcelerator.titanium.TiScriptRunner;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeFunction;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;
import org.mozilla.javascript.optimizer.OptRuntime;

public class views_initData extends NativeFunction implements Script {
	
	/* Constants */
	private static Integer photoUrlOffset = new Integer("38");
	/**
	 * Font size for recipe table rows. It is applied only when the platform name is not "iPhone
	 * OS".
	 */
	private static Integer fontSize = new Integer("24");
	/**
	 * Width of the recipe name label under the cover-flow view. Together with labelHeight and
	 * labelBottom it is passed to createLabel.
	 */
	private static Integer coverFlowWidth = new Integer("300");
	/**
	 * Height of the recipe name label shown on the cover-flow window.
	 */
	private static Integer labelHeight = new Integer("15");
	/**
	 * Distance of the recipe name label from the bottom edge of the cover-flow window.
	 */
	private static Integer labelBottom = new Integer("20");

	/**
	 * Top-level body, run when functionId is 0. It parses the recipes, publishes the lists through
	 * App.Properties, fills the table, builds the iPhone cover flow and registers its handlers,
	 * and returns whatever tabGroup.open() returns. Every variable it sets is a script name on
	 * scope, so the handlers can see them later.
	 */
	private static Object runScript(views_initData self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
		// Declares the script's top-level variables on the scope before any assignment below binds
		// them.
		ScriptRuntime.initScript(self, thisObj, cx, scope, false);
		Object result;
		result = Undefined.instance;
		// images and imagesRecipe are parallel arrays that share imageIndex. images[i] holds a
		// photo URL and imagesRecipe[i] holds the recipe that photo belongs to, so the cover-flow
		// index maps straight to a recipe.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "images"), OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, cx, scope), cx, scope, "images");
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "imagesRecipe"), OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, cx, scope), cx, scope, "imagesRecipe");
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "imageIndex"), OptRuntime.zeroObj, cx, scope, "imageIndex");
		// Opens recipes.xml inside Titanium.Filesystem.resourcesDirectory. The getFile call
		// receives the directory and the file name as two separate arguments.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "recipesFile"), OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "Filesystem", cx, scope), "getFile", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "Filesystem", cx, scope), "resourcesDirectory", cx, scope), "recipes.xml", cx, scope), cx, scope, "recipesFile");
		// Reads the whole file as text and parses it into a DOM document in one step. A missing or
		// malformed file fails here, before any list is built.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "xml"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "XML", cx, scope), "parseString", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.getObjectProp(OptRuntime.callProp0(ScriptRuntime.name(cx, scope, "recipesFile"), "read", cx, scope), "text", cx, scope), cx, scope), cx, scope, "xml");
		// rows collects one table row per recipe, and shoppingList collects one {name,
		// ingredients, ingredientArray} item per recipe, in the same order.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "rows"), OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, cx, scope), cx, scope, "rows");
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "shoppingList"), OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, cx, scope), cx, scope, "shoppingList");
		// lastHeader holds the first letter of the last row that got a section header. Starting it
		// at "" lets the first non-empty title always start a section.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "lastHeader"), "", cx, scope, "lastHeader");
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "doc"), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "xml"), "documentElement", cx, scope), cx, scope, "doc");
		// Every recipe element anywhere under the document root, in document order. That order
		// decides row order, header grouping and image order.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "elements"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "doc"), "getElementsByTagName", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "recipe", cx, scope), cx, scope, "elements");
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "recipeIndex"), OptRuntime.zeroObj, cx, scope, "recipeIndex");
		// Loops over the recipe elements by index. The length is read again on every check, so
		// recipeIndex runs from 0 to length minus 1.
		while (ScriptRuntime.toBoolean(ScriptRuntime.cmp_LT(ScriptRuntime.name(cx, scope, "recipeIndex"), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "elements"), "length", cx, scope))))
		{
			// New objects are made on each pass because row and shoppingList keep references to
			// them. Reusing one object would make every row point at the last recipe.
			ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "recipe"), ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs, ScriptRuntime.emptyArgs, new int[] {}, cx, scope), cx, scope, "recipe");
			ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "shoppingItem"), ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs, ScriptRuntime.emptyArgs, new int[] {}, cx, scope), cx, scope, "shoppingItem");
			// Each recipe property is copied from an attribute of the current element: name
			// becomes title, and caloriesKcal and volumeCl become calories and volume. The values
			// stay as the strings getAttribute returns.
			ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "recipe"), "title", OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "elements"), "item", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "recipeIndex"), cx, scope), "getAttribute", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "name", cx, scope), cx);
			// The shopping item is named after the recipe title read just above, so this line must
			// stay after the title assignment.
			ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "shoppingItem"), "name", ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "recipe"), "title", cx, scope), cx);
			ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "recipe"), "description", OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "elements"), "item", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "recipeIndex"), cx, scope), "getAttribute", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "description", cx, scope), cx);
			ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "recipe"), "instruction", OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "elements"), "item", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "recipeIndex"), cx, scope), "getAttribute", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "instruction", cx, scope), cx);
			ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "recipe"), "source", OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "elements"), "item", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "recipeIndex"), cx, scope), "getAttribute", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "source", cx, scope), cx);
			ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "recipe"), "calories", OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "elements"), "item", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "recipeIndex"), cx, scope), "getAttribute", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "caloriesKcal", cx, scope), cx);
			ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "recipe"), "volume", OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "elements"), "item", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "recipeIndex"), cx, scope), "getAttribute", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "volumeCl", cx, scope), cx);
			ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "recipe"), "workMin", OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "elements"), "item", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "recipeIndex"), cx, scope), "getAttribute", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "workMin", cx, scope), cx);
			ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "recipe"), "alcoholLevel", OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "elements"), "item", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "recipeIndex"), cx, scope), "getAttribute", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "alcoholLevel", cx, scope), cx);
			if (!ScriptRuntime.eq(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "elements"), "item", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "recipeIndex"), cx, scope), "getAttribute", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "difficulty", cx, scope), "advanced"))
			{
				if (!ScriptRuntime.eq(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "elements"), "item", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "recipeIndex"), cx, scope), "getAttribute", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "difficulty", cx, scope), "beginner"))
				{
					if (ScriptRuntime.eq(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "elements"), "item", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "recipeIndex"), cx, scope), "getAttribute", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "difficulty", cx, scope), "profi"))
					{
						ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "recipe"), "difficulty", "Profi", cx);
					}
				} else
				{
					ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "recipe"), "difficulty", "Anf\u00e4nger", cx);
				}
			} else
			{
				ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "recipe"), "difficulty", "Fortgeschritten", cx);
			}
			// isAlcoholic is stored as the raw attribute string and is not turned into a boolean.
			ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "recipe"), "isAlcoholic", OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "elements"), "item", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "recipeIndex"), cx, scope), "getAttribute", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "isAlcoholic", cx, scope), cx);
			ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "recipe"), "glass", ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs, ScriptRuntime.emptyArgs, new int[] {}, cx, scope), cx);
			// The glass name comes from the name attribute of the first glass child, item(0). Each
			// recipe element is expected to contain at least one glass element.
			ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "recipe"), "glass", cx, scope), "name", OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "elements"), "item", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "recipeIndex"), cx, scope), "getElementsByTagName", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "glass", cx, scope), "item", cx, scope), ScriptRuntime.lastStoredScriptable(cx), OptRuntime.zeroObj, cx, scope), "getAttribute", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "name", cx, scope), cx);
			// recipe.components receives one {amount, unit, name} object per component element.
			// The script variable components holds the DOM node list being walked.
			ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "recipe"), "components", OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, cx, scope), cx);
			ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "components"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "elements"), "item", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "recipeIndex"), cx, scope), "getElementsByTagName", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "component", cx, scope), cx, scope, "components");
			// ingredients is built up as a comma-separated string, and ingredientArray gets the
			// same names as separate entries.
			ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "shoppingItem"), "ingredients", "", cx);
			ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "shoppingItem"), "ingredientArray", OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, cx, scope), cx);
			ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "componentIndex"), OptRuntime.zeroObj, cx, scope, "componentIndex");
			// Walks the component elements of the current recipe. componentIndex is reset to 0 for
			// each recipe just above.
			while (ScriptRuntime.toBoolean(ScriptRuntime.cmp_LT(ScriptRuntime.name(cx, scope, "componentIndex"), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "components"), "length", cx, scope))))
			{
				// Every component is pushed with its raw amount, unit and name attributes,
				// whatever the name turns out to be.
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "recipe"), "components", cx, scope), "push", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {"amount", "unit", "name"}, new Object[] {OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "components"), "item", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "componentIndex"), cx, scope), "getAttribute", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "amount", cx, scope), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "components"), "item", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "componentIndex"), cx, scope), "getAttribute", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "unit", cx, scope), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "components"), "item", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "componentIndex"), cx, scope), "getAttribute", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "name", cx, scope)}, new int[] {0, 0, 0}, cx, scope), cx, scope);
				// A name that compares equal to the string "undefined" is kept out of the shopping
				// item's string and array. It is still pushed into recipe.components above.
				if (!ScriptRuntime.eq(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "components"), "item", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "componentIndex"), cx, scope), "getAttribute", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "name", cx, scope), "undefined")) 
				{
					Object shoppingItem;
					shoppingItem = ScriptRuntime.name(cx, scope, "shoppingItem");
					ScriptRuntime.setObjectProp(shoppingItem, "ingredients", ScriptRuntime.add(ScriptRuntime.getObjectProp(shoppingItem, "ingredients", cx), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "components"), "item", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "componentIndex"), cx, scope), "getAttribute", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "name", cx, scope), cx), cx);
					OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "shoppingItem"), "ingredientArray", cx, scope), "push", cx, scope), ScriptRuntime.lastStoredScriptable(cx), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "components"), "item", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "componentIndex"), cx, scope), "getAttribute", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "name", cx, scope), cx, scope);
				}
				// A separator is added after every component except the last one. For example,
				// three components "Rum", "Lime", "Mint" give "Rum, Lime, Mint": the separator
				// goes in at indexes 0 and 1, not at 2, which equals length minus 1.
				if (!ScriptRuntime.eq(ScriptRuntime.name(cx, scope, "componentIndex"), OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "components"), "length", cx, scope)) - ScriptRuntime.toNumber(OptRuntime.oneObj))))
				{
					Object shoppingItem;
					shoppingItem = ScriptRuntime.name(cx, scope, "shoppingItem");
					ScriptRuntime.setObjectProp(shoppingItem, "ingredients", ScriptRuntime.add(ScriptRuntime.getObjectProp(shoppingItem, "ingredients", cx), ", "), cx);
				}
				// Flag 2 means post-increment, so componentIndex grows by one after its current
				// value is used.
				ScriptRuntime.nameIncrDecr(scope, "componentIndex", cx, 2);
			}
			ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "recipe"), "photos", OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, cx, scope), cx);
			// Looks for photos elements under the current recipe. Only the first container is
			// used, and only the first photo inside it, so each recipe adds at most one entry to
			// images.
			ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "photoContainer"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "elements"), "item", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "recipeIndex"), cx, scope), "getElementsByTagName", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "photos", cx, scope), cx, scope, "photoContainer");
			Object photoContainer = ScriptRuntime.name(cx, scope, "photoContainer");
			// getElementsByTagName is expected to return a list, and the length check below
			// handles the empty case. This null and undefined test only guards against no list at
			// all.
			if (photoContainer != null && photoContainer != Undefined.instance)
			{
				if (ScriptRuntime.toBoolean(ScriptRuntime.cmp_LT(OptRuntime.zeroObj, ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "photoContainer"), "length", cx, scope))))
				{
					ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "photos"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "photoContainer"), "item", cx, scope), ScriptRuntime.lastStoredScriptable(cx), OptRuntime.zeroObj, cx, scope), "getElementsByTagName", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "photo", cx, scope), cx, scope, "photos");
					Object photos = ScriptRuntime.name(cx, scope, "photos");
					if (photos != null && photos != Undefined.instance)
					{
						if (ScriptRuntime.toBoolean(ScriptRuntime.cmp_LT(OptRuntime.zeroObj, ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "photos"), "length", cx, scope))))
						{
							// Stores the photo with url set to "images" followed by the original
							// URL from index photoUrlOffset (38) onward. A 50-character URL
							// therefore keeps its last 12 characters. The name attribute is copied
							// as it is.
							OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "recipe"), "photos", cx, scope), "push", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {"url", "name"}, new Object[] {ScriptRuntime.add("images", OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "photos"), "item", cx, scope), ScriptRuntime.lastStoredScriptable(cx), OptRuntime.zeroObj, cx, scope), "getAttribute", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "url", cx, scope), "substr", cx, scope), ScriptRuntime.lastStoredScriptable(cx), photoUrlOffset, cx, scope)), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "photos"), "item", cx, scope), ScriptRuntime.lastStoredScriptable(cx), OptRuntime.zeroObj, cx, scope), "getAttribute", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "name", cx, scope)}, new int[] {0, 0}, cx, scope), cx, scope);
							ScriptRuntime.setObjectElem(ScriptRuntime.name(cx, scope, "imagesRecipe"), ScriptRuntime.name(cx, scope, "imageIndex"), ScriptRuntime.name(cx, scope, "recipe"), cx);
							// images[imageIndex++] gets the same prefixed URL as the photo object.
							// Flag 2 is post-increment, so the old index is used and then raised
							// by one. The first photo found therefore lands at 0 in both arrays.
							ScriptRuntime.setObjectElem(ScriptRuntime.name(cx, scope, "images"), ScriptRuntime.nameIncrDecr(scope, "imageIndex", cx, 2), ScriptRuntime.add("images", OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "photos"), "item", cx, scope), ScriptRuntime.lastStoredScriptable(cx), OptRuntime.zeroObj, cx, scope), "getAttribute", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "url", cx, scope), "substr", cx, scope), ScriptRuntime.lastStoredScriptable(cx), photoUrlOffset, cx, scope)), cx);
						}
					}
				}
			}
			// recipe.glass.photos starts empty for every recipe. Unlike recipe photos, every photo
			// of the first glass element is kept.
			ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "recipe"), "glass", cx, scope), "photos", OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, cx, scope), cx);
			// Reads the same glass elements used for the glass name, this time to collect their
			// photo children.
			ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "glassPhotoContainer"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "elements"), "item", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "recipeIndex"), cx, scope), "getElementsByTagName", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "glass", cx, scope), cx, scope, "glassPhotoContainer");
			Object glassPhotoContainer = ScriptRuntime.name(cx, scope, "glassPhotoContainer");
			if (glassPhotoContainer != null && glassPhotoContainer != Undefined.instance)
			{
				if (ScriptRuntime.toBoolean(ScriptRuntime.cmp_LT(OptRuntime.zeroObj, ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "glassPhotoContainer"), "length", cx, scope))))
				{
					ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "glassPhotos"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "glassPhotoContainer"), "item", cx, scope), ScriptRuntime.lastStoredScriptable(cx), OptRuntime.zeroObj, cx, scope), "getElementsByTagName", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "photo", cx, scope), cx, scope, "glassPhotos");
					Object glassPhotos = ScriptRuntime.name(cx, scope, "glassPhotos");
					if (glassPhotos != null && glassPhotos != Undefined.instance)
					{
						if (ScriptRuntime.toBoolean(ScriptRuntime.cmp_LT(OptRuntime.zeroObj, ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "glassPhotos"), "length", cx, scope))))
						{
							// Copies each glass photo, with the same "images" prefix and the same
							// offset as recipe photos. These photos are not added to images or
							// imagesRecipe, so they never appear in the cover flow.
							ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "glassPhotoIndex"), OptRuntime.zeroObj, cx, scope, "glassPhotoIndex");
							while (ScriptRuntime.toBoolean(ScriptRuntime.cmp_LT(ScriptRuntime.name(cx, scope, "glassPhotoIndex"), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "glassPhotos"), "length", cx, scope))))
							{
								OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "recipe"), "glass", cx, scope), "photos", cx, scope), "push", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {"url", "name"}, new Object[] {ScriptRuntime.add("images", OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "glassPhotos"), "item", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "glassPhotoIndex"), cx, scope), "getAttribute", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "url", cx, scope), "substr", cx, scope), ScriptRuntime.lastStoredScriptable(cx), photoUrlOffset, cx, scope)), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "glassPhotos"), "item", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "glassPhotoIndex"), cx, scope), "getAttribute", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "name", cx, scope)}, new int[] {0, 0}, cx, scope), cx, scope);
								ScriptRuntime.nameIncrDecr(scope, "glassPhotoIndex", cx, 2);
							}
						}
					}
				}
			}
			// Picks the row thumbnail: the recipe's own photo first, otherwise the first glass
			// photo, otherwise the empty string set here.
			ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "photo"), "", cx, scope, "photo");
			Object firstPhoto = ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "recipe"), "photos", cx, scope), OptRuntime.zeroObj, cx, scope);
			if (firstPhoto != null && firstPhoto != Undefined.instance)
			{
				ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "photo"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "recipe"), "photos", cx, scope), OptRuntime.zeroObj, cx, scope), "url", cx, scope), cx, scope, "photo");
			} else if (ScriptRuntime.toBoolean(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "recipe"), "glass", cx, scope), "photos", cx, scope), OptRuntime.zeroObj, cx, scope)))
			{
				ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "photo"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "recipe"), "glass", cx, scope), "photos", cx, scope), OptRuntime.zeroObj, cx, scope), "url", cx, scope), cx, scope, "photo");
			}
			// A row holds the title for display and the full recipe object, so whatever handles a
			// row selection can get the recipe back from the row.
			ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "row"), ScriptRuntime.newObjectLiteral(new Object[] {"title", "recipe"}, new Object[] {ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "recipe"), "title", cx, scope), ScriptRuntime.name(cx, scope, "recipe")}, new int[] {0, 0}, cx, scope), cx, scope, "row");
			// Platforms other than iPhone OS get a larger row font. iPhone rows instead get the
			// chosen photo as leftImage and also bind the script name left.
			if (!ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "Platform", cx, scope), "name", cx, scope), "iPhone OS")) 
			{
				ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "row"), "font", ScriptRuntime.newObjectLiteral(new Object[] {"fontSize"}, new Object[] {fontSize}, new int[] {0}, cx, scope), cx);
			} else 
			{
				ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "left"), new java.lang.String("50%"), cx, scope, "left");
				ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "row"), "leftImage", ScriptRuntime.name(cx, scope, "photo"), cx);
			}
			// Adds a section header when the first letter of the title differs from the previous
			// header. For titles "Mai Tai", "Mojito", "Negroni" in that order, the first row gets
			// "M", the second none and the third "N". An empty title gives "" from charAt(0),
			// which matches the starting lastHeader, so no header appears.
			if (!ScriptRuntime.eq(ScriptRuntime.name(cx, scope, "lastHeader"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "recipe"), "title", cx, scope), "charAt", cx, scope), ScriptRuntime.lastStoredScriptable(cx), OptRuntime.zeroObj, cx, scope)))
			{
				// setObjectProp returns the value it stored. One expression therefore sets
				// row.header and lastHeader to the same letter.
				ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "lastHeader"), ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "row"), "header", OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "recipe"), "title", cx, scope), "charAt", cx, scope), ScriptRuntime.lastStoredScriptable(cx), OptRuntime.zeroObj, cx, scope), cx), cx, scope, "lastHeader");
			}
			// Rows are stored by recipeIndex, so rows[i] matches elements[i]. shoppingList is
			// filled by push, which gives it the same order.
			ScriptRuntime.setObjectElem(ScriptRuntime.name(cx, scope, "rows"), ScriptRuntime.name(cx, scope, "recipeIndex"), ScriptRuntime.name(cx, scope, "row"), cx);
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "shoppingList"), "push", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "shoppingItem"), cx, scope);
			ScriptRuntime.nameIncrDecr(scope, "recipeIndex", cx, 2);
		}
		// All four lists are stored under fixed property keys. The table is then filled from the
		// stored "recipeRows" list rather than from the local rows variable, and the cover flow
		// also reads its lists back from storage.
		OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "App", cx, scope), "Properties", cx, scope), "setList", cx, scope), ScriptRuntime.lastStoredScriptable(cx), new java.lang.String("images"), ScriptRuntime.name(cx, scope, "images"), cx, scope);
		OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "App", cx, scope), "Properties", cx, scope), "setList", cx, scope), ScriptRuntime.lastStoredScriptable(cx), new java.lang.String("imagesRecipe"), ScriptRuntime.name(cx, scope, "imagesRecipe"), cx, scope);
		OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "App", cx, scope), "Properties", cx, scope), "setList", cx, scope), ScriptRuntime.lastStoredScriptable(cx), new java.lang.String("recipeRows"), ScriptRuntime.name(cx, scope, "rows"), cx, scope);
		OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "App", cx, scope), "Properties", cx, scope), "setList", cx, scope), ScriptRuntime.lastStoredScriptable(cx), new java.lang.String("recipeList"), ScriptRuntime.name(cx, scope, "shoppingList"), cx, scope);
		// The loading UI is hidden here, before the table data is set, and hidden again just
		// before tabGroup opens.
		OptRuntime.callProp0(ScriptRuntime.name(cx, scope, "loadingWindow"), "hide", cx, scope);
		OptRuntime.callProp0(ScriptRuntime.name(cx, scope, "loadingIndicator"), "hide", cx, scope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "recipeTable"), "setData", cx, scope), ScriptRuntime.lastStoredScriptable(cx), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "App", cx, scope), "Properties", cx, scope), "getList", cx, scope), ScriptRuntime.lastStoredScriptable(cx), new java.lang.String("recipeRows"), cx, scope), cx, scope);
		
		// ------ Nur am iPhone ausfuehren -----
		if (ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "Platform", cx, scope), "name", cx, scope), "iPhone OS")) 
		{
			// The cover-flow window accepts only the two landscape orientations.
			// onOrientationChange opens it in landscape and closes it in portrait.
			ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "coverFlowWindow"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "createWindow", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs, ScriptRuntime.emptyArgs, new int[] {}, cx, scope), cx, scope), cx, scope, "coverFlowWindow");
			ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "coverFlowWindow"), "orientationModes", OptRuntime.newArrayLiteral(new Object[] {ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "LANDSCAPE_LEFT", cx, scope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "LANDSCAPE_RIGHT", cx, scope)}, null, 0, cx, scope), cx);
			// imageList2 and imageNameList2 are the stored images and imagesRecipe lists read
			// back, so index i in the view's images matches the recipe at index i.
			ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "imageList2"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "App", cx, scope), "Properties", cx, scope), "getList", cx, scope), ScriptRuntime.lastStoredScriptable(cx), new java.lang.String("images"), cx, scope), cx, scope, "imageList2");
			ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "imageNameList2"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "App", cx, scope), "Properties", cx, scope), "getList", cx, scope), ScriptRuntime.lastStoredScriptable(cx), new java.lang.String("imagesRecipe"), cx, scope), cx, scope, "imageNameList2");
			ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "coverFlowView"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "createCoverFlowView", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {"images", "backgroundColor"}, new Object[] {ScriptRuntime.name(cx, scope, "imageList2"), new java.lang.String("")}, new int[] {0, 0}, cx, scope), cx, scope), cx, scope, "coverFlowView");
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "coverFlowWindow"), "add", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "coverFlowView"), cx, scope);
			// The label starts with empty text and is filled by the change and orientation
			// handlers with the title of the recipe in view.
			ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "recipeNameLabel"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "createLabel", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {"text", "width", "height", "bottom", "color", "textAlign"}, new Object[] {"", coverFlowWidth, labelHeight, labelBottom, new java.lang.String("#000"), new java.lang.String("center")}, new int[] {0, 0, 0, 0, 0, 0}, cx, scope), cx, scope), cx, scope, "recipeNameLabel");
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "coverFlowWindow"), "add", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "recipeNameLabel"), cx, scope);
			// Each handler is a new instance of this class with its own functionId: 1 for change,
			// 2 for orientationchange and 3 for click. Creating it with this scope lets the
			// handler later find the globals bound above.
			OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "coverFlowView"), "addEventListener", cx, scope), ScriptRuntime.lastStoredScriptable(cx), new java.lang.String("change"), new views_initData(scope, cx, 1), cx, scope);
			OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "Gesture", cx, scope), "addEventListener", cx, scope), ScriptRuntime.lastStoredScriptable(cx), new java.lang.String("orientationchange"), new views_initData(scope, cx, 2), cx, scope);
			OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "coverFlowView"), "addEventListener", cx, scope), ScriptRuntime.lastStoredScriptable(cx), new java.lang.String("click"), new views_initData(scope, cx, 3), cx, scope);
		}
		OptRuntime.callProp0(ScriptRuntime.name(cx, scope, "loadingIndicator"), "hide", cx, scope);
		OptRuntime.callProp0(ScriptRuntime.name(cx, scope, "loadingWindow"), "hide", cx, scope);
		// The script's result is the return value of tabGroup.open().
		result = OptRuntime.callProp0(ScriptRuntime.name(cx, scope, "tabGroup"), "open", cx, scope);
		return result;
	}

	/**
	 * Handler for functionId 1. It puts the title of the recipe at the view's new index into
	 * recipeNameLabel.
	 */
	private static Object onCoverFlowChange(views_initData self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
		// Ignores the caller's scope and uses the scope the function was created with, because
		// recipeNameLabel and imageNameList2 are bound there.
		scope = self.getParentScope();
		// Pads a call with no arguments, so event becomes undefined instead of indexing past the
		// end of an empty array.
		Object event = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
		// The placeholder text is replaced in the next statement within the same call.
		ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "recipeNameLabel"), "text", new java.lang.String("lade Name"), cx);
		// event.index selects the recipe in imageNameList2 that matches the image now in front.
		// Its title becomes the label text.
		ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "recipeNameLabel"), "text", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "imageNameList2"), ScriptRuntime.getObjectProp(event, "index", cx, scope), cx, scope), "title", cx, scope), cx);
		return Undefined.instance;
	}

	/**
	 * Handler for functionId 2. It shows or hides the cover flow when the device turns, but only
	 * while the active tab has the same title as cocktailTab.
	 */
	private static Object onOrientationChange(views_initData self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
		scope = self.getParentScope();
		Object event = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
		// Landscape while on the cocktail tab opens the window and sets the label from
		// coverFlowView.selected, because no change event has run to fill it yet.
		if (ScriptRuntime.toBoolean(OptRuntime.callProp0(ScriptRuntime.getObjectProp(event, "source", cx, scope), "isLandscape", cx, scope)) && ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "tabGroup"), "activeTab", cx, scope), "title", cx, scope), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "cocktailTab"), "title", cx, scope))) 
		{
			OptRuntime.callProp0(ScriptRuntime.name(cx, scope, "coverFlowWindow"), "open", cx, scope);
			ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "recipeNameLabel"), "text", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "imageNameList2"), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "coverFlowView"), "selected", cx, scope), cx, scope), "title", cx, scope), cx);
		}
		// Portrait on the same tab closes the window. When the active tab is another tab, neither
		// branch runs and the window stays as it is.
		if (ScriptRuntime.toBoolean(OptRuntime.callProp0(ScriptRuntime.getObjectProp(event, "source", cx, scope), "isPortrait", cx, scope)) && ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "tabGroup"), "activeTab", cx, scope), "title", cx, scope), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "cocktailTab"), "title", cx, scope))) 
		{
			OptRuntime.callProp0(ScriptRuntime.name(cx, scope, "coverFlowWindow"), "close", cx, scope);
		}
		return Undefined.instance;
	}

	/**
	 * Handler for functionId 3. A click opens the recipe under the tapped image on the cocktail
	 * tab and then closes the cover flow.
	 */
	private static Object onCoverFlowClick(views_initData self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
		scope = self.getParentScope();
		Object event = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
		// Reads imagesRecipe from App.Properties again, takes the entry at event.index and passes
		// it to the script function showRecipe. The window that call returns is opened on
		// cocktailTab with animation.
		OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "cocktailTab"), "open", cx, scope), ScriptRuntime.lastStoredScriptable(cx), OptRuntime.callName(new Object[] {ScriptRuntime.getObjectElem(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "App", cx, scope), "Properties", cx, scope), "getList", cx, scope), ScriptRuntime.lastStoredScriptable(cx), new java.lang.String("imagesRecipe"), cx, scope), ScriptRuntime.getObjectProp(event, "index", cx, scope), cx, scope)}, new java.lang.String("showRecipe"), cx, scope), ScriptRuntime.newObjectLiteral(new Object[] {"animated"}, new Object[] {ScriptRuntime.wrapBoolean(true)}, new int[] {0}, cx, scope), cx, scope);
		OptRuntime.callProp0(ScriptRuntime.name(cx, scope, "coverFlowWindow"), "close", cx, scope);
		return Undefined.instance;
	}

	/**
	 * functionId 0 selects the top-level script body in call. main uses this constructor.
	 */
	public views_initData() {
		this.functionId = 0;
	}

	/**
	 * Builds one of the event handler functions. Every id, including unknown ones, goes through
	 * the same scope setup, which records scope as the parent scope that the handlers read.
	 */
	public views_initData(Scriptable scope, Context cx, int functionId) {
		this.functionId = functionId;
		switch (functionId) {
			case 1:
				initFunction1(cx, scope);
				break;
			case 2:
				initFunction2(cx, scope);
				break;
			case 3:
				initFunction3(cx, scope);
				break;
			default:
				initFunction1(cx, scope);
				break;
		}
	}

	private final void initFunction1(Context cx, Scriptable scope) {
		initScriptFunction(cx, scope);
	}

	private final void initFunction2(Context cx, Scriptable scope) {
		initScriptFunction(cx, scope);
	}

	private final void initFunction3(Context cx, Scriptable scope) {
		initScriptFunction(cx, scope);
	}

	/**
	 * Runs the top-level script through Titanium's script runner, using a fresh instance with
	 * functionId 0.
	 */
	public static void main(String[] args) {
		TiScriptRunner.main(new views_initData(), args);
	}

	/**
	 * Entry point for the script body and for all handlers. When no top-level call is active,
	 * doTopCall sets one up and calls back into this method, so the dispatch below always runs
	 * inside one.
	 */
	public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
		Object result;
		if (!ScriptRuntime.hasTopCall(cx)) {
			result = ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
		} else {
			// Ids 1 to 3 select the event handlers. Any other id, including 0, runs the top-level
			// script.
			switch (functionId) {
				case 1:
					result = onCoverFlowChange(this, cx, scope, thisObj, args);
					break;
				case 2:
					result = onOrientationChange(this, cx, scope, thisObj, args);
					break;
				case 3:
					result = onCoverFlowClick(this, cx, scope, thisObj, args);
					break;
				default:
					result = runScript(this, cx, scope, thisObj, args);
					break;
			}
		}
		return result;
	}

	/**
	 * Runs the script with scope as both scope and this, and with no arguments. runScript never
	 * reads its args.
	 */
	public final Object exec(Context cx, Scriptable scope) {
		return call(cx, scope, scope, null);
	}

	public String getEncodedSource() {
		String encodedSource = "";
		String result;
		switch (functionId) {
			case 1:
				result = encodedSource.substring(4942, 5054);
				break;
			case 2:
				result = encodedSource.substring(5112, 5433);
				break;
			case 3:
				result = encodedSource.substring(5480, 5640);
				break;
			default:
				result = encodedSource.substring(0, 5709);
				break;
		}
		return result;
	}

	/**
	 * Every function id reports an empty name.
	 */
	public String getFunctionName() {
		String name;
		switch (functionId) {
			default:
				name = "";
				break;
		}
		return name;
	}

	/**
	 * Reports language version 0 for every function.
	 */
	public int getLanguageVersion() {
		return 0;
	}

	/**
	 * The top-level script reports 27 variables, matching the names at indexes 0 to 26 in
	 * getParamOrVarName. Each handler reports one slot, for its event parameter.
	 */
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
				count = 1;
				break;
			default:
				count = 27;
				break;
		}
		return count;
	}

	/**
	 * Each handler takes one parameter (event), while the top-level script takes none.
	 */
	public int getParamCount() {
		int count;
		switch (functionId) {
			case 1:
				count = 1;
				break;
			case 2:
				count = 1;
				break;
			case 3:
				count = 1;
				break;
			default:
				count = 0;
				break;
		}
		return count;
	}

	/**
	 * No parameter or variable of any function is marked constant.
	 */
	public boolean getParamOrVarConst(int index) {
		boolean result;
		switch (functionId) {
			case 1:
			case 2:
			case 3:
			default:
				switch (index) {
					default:
						result = false;
						break;
				}
		}
		return result;
	}

	/**
	 * Handlers report an empty name for their parameter. For the top-level script, index 0 and any
	 * index without its own case map to "images", and indexes 1 to 26 map to the other script
	 * variables.
	 */
	public String getParamOrVarName(int index) {
		String name;
		switch (functionId) {
			case 1:
				name = "";
				break;
			case 2:
				name = "";
				break;
			case 3:
				name = "";
				break;
			default:
				switch (index) {
					case 1:
						name = "imagesRecipe";
						break;
					case 2:
						name = "imageIndex";
						break;
					case 3:
						name = "recipesFile";
						break;
					case 4:
						name = "xml";
						break;
					case 5:
						name = "rows";
						break;
					case 6:
						name = "shoppingList";
						break;
					case 7:
						name = "lastHeader";
						break;
					case 8:
						name = "doc";
						break;
					case 9:
						name = "elements";
						break;
					case 10:
						name = "recipeIndex";
						break;
					case 11:
						name = "recipe";
						break;
					case 12:
						name = "shoppingItem";
						break;
					case 13:
						name = "components";
						break;
					case 14:
						name = "componentIndex";
						break;
					case 15:
						name = "photoContainer";
						break;
					case 16:
						name = "photos";
						break;
					case 17:
						name = "glassPhotoContainer";
						break;
					case 18:
						name = "glassPhotos";
						break;
					case 19:
						name = "glassPhotoIndex";
						break;
					case 20:
						name = "photo";
						break;
					case 21:
						name = "row";
						break;
					case 22:
						name = "coverFlowWindow";
						break;
					case 23:
						name = "imageList2";
						break;
					case 24:
						name = "imageNameList2";
						break;
					case 25:
						name = "coverFlowView";
						break;
					case 26:
						name = "recipeNameLabel";
						break;
					default:
						name = "images";
						break;
				}
				break;
		}
		return name;
	}

	/**
	 * Chosen once per instance: 0 for the top-level script, 1 for change, 2 for orientationchange
	 * and 3 for click. call and the metadata methods switch on it.
	 */
	private int functionId;
}
