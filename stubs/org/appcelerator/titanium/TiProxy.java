/*
 * Stand-in for the Titanium runtime (no registry serves it; see README): a scriptable object that
 * keeps the properties the scripts give it, and calls the listeners of its events.
 */
package org.appcelerator.titanium;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.mozilla.javascript.BaseFunction;
import org.mozilla.javascript.Callable;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Undefined;

public class TiProxy extends ScriptableObject
{
	public interface Method
	{
		Object call(Object[] args);
	}

	protected final TiContext tiContext;
	private final Map<String, List<Callable>> listeners = new HashMap<>();

	public TiProxy(TiContext tiContext)
	{
		this(tiContext, null);
	}

	public TiProxy(TiContext tiContext, Scriptable properties)
	{
		this.tiContext = tiContext;
		Scriptable scope = tiContext.getScope();
		setParentScope(scope);
		setPrototype(ScriptableObject.getObjectPrototype(scope));
		if (properties != null) {
			for (Object id : properties.getIds()) {
				put(id.toString(), this, properties.get(id.toString(), properties));
			}
		}
		method("addEventListener", args -> {
			addEventListener(Context.toString(args[0]), (Callable) args[1]);
			return null;
		});
	}

	@Override
	public String getClassName()
	{
		return getClass().getSimpleName();
	}

	/** A function that the scripts call. */
	public static BaseFunction function(Scriptable scope, Method body)
	{
		return new BaseFunction(scope, ScriptableObject.getFunctionPrototype(scope)) {
			@Override
			public Object call(Context cx, Scriptable callScope, Scriptable thisObj, Object[] args)
			{
				Object result = body.call(args);
				return result == null ? Undefined.instance : result;
			}
		};
	}

	/** Defines a function property that the scripts call. */
	public void method(String name, Method body)
	{
		defineProperty(name, function(getParentScope(), body), DONTENUM);
	}

	/** The property as the scripts set it (a string as a Java String), or null. */
	public Object property(String name)
	{
		return property(this, name);
	}

	/** The property of a script object (a string as a Java String), or null. */
	public static Object property(Scriptable object, String name)
	{
		Object value = ScriptableObject.getProperty(object, name);
		if (value instanceof CharSequence) {
			return value.toString();
		}
		return value == NOT_FOUND || value == Undefined.instance ? null : value;
	}

	public void addEventListener(String type, Callable listener)
	{
		listeners.computeIfAbsent(type, key -> new ArrayList<>()).add(listener);
	}

	/** Fires an event whose properties are the given names and values. */
	public void fireEvent(String type, Object... namesAndValues)
	{
		tiContext.call(cx -> {
			Scriptable event = cx.newObject(tiContext.getScope());
			for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
				event.put((String) namesAndValues[i], event, namesAndValues[i + 1]);
			}
			event.put("type", event, type);
			event.put("source", event, this);
			for (Callable listener : new ArrayList<>(listeners.getOrDefault(type, List.of()))) {
				listener.call(cx, tiContext.getScope(), this, new Object[] {event});
			}
			return null;
		});
	}
}
