/*
 * Stand-in for the Titanium runtime (no registry serves it; see README): properties kept in the app's
 * shared preferences; lists are kept as JSON.
 */
package org.appcelerator.titanium;

import android.content.Context;
import android.content.SharedPreferences;

import org.mozilla.javascript.NativeJSON;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.json.JsonParser;

public class TiProperties
{
	private final SharedPreferences preferences;

	public TiProperties(Context context, String name)
	{
		preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	public void setString(String key, String value)
	{
		preferences.edit().putString(key, value).apply();
	}

	public void setList(org.mozilla.javascript.Context cx, Scriptable scope, String key, Object list)
	{
		setString(key, (String) NativeJSON.stringify(cx, scope, list, null, null));
	}

	public Object getList(org.mozilla.javascript.Context cx, Scriptable scope, String key)
	{
		String json = preferences.getString(key, null);
		try {
			return json == null ? null : new JsonParser(cx, scope).parseValue(json);
		} catch (JsonParser.ParseException e) {
			throw new IllegalStateException("property " + key + " holds no list", e);
		}
	}
}
