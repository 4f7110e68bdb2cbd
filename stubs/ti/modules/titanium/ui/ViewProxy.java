/*
 * Stand-in for the Titanium runtime (no registry serves it; see README): a window or view. It keeps its
 * properties and children, and whether it is open (shown) or closed (hidden).
 */
package ti.modules.titanium.ui;

import java.util.ArrayList;
import java.util.List;

import org.appcelerator.titanium.TiContext;
import org.appcelerator.titanium.TiProxy;
import org.mozilla.javascript.Scriptable;

public class ViewProxy extends TiProxy
{
	private final List<Object> children = new ArrayList<>();
	private boolean visible;

	public ViewProxy(TiContext tiContext, Scriptable properties)
	{
		super(tiContext, properties);
		method("add", args -> {
			children.add(args[0]);
			return null;
		});
		for (String name : new String[] {"open", "show"}) {
			method(name, args -> {
				visible = true;
				return null;
			});
		}
		for (String name : new String[] {"close", "hide"}) {
			method(name, args -> {
				visible = false;
				return null;
			});
		}
	}

	public List<Object> getChildren()
	{
		return children;
	}

	public boolean isVisible()
	{
		return visible;
	}

	void setVisible(boolean visible)
	{
		this.visible = visible;
	}
}
