/*
 * Stand-in for the Titanium runtime (no registry serves it; see README): the tab group. It opens on its
 * first tab; setActiveTab is the user choosing a tab, which fires focus.
 */
package ti.modules.titanium.ui;

import java.util.ArrayList;
import java.util.List;

import org.appcelerator.titanium.TiContext;
import org.appcelerator.titanium.TiProxy;
import org.mozilla.javascript.Scriptable;

public class TabGroupProxy extends ViewProxy
{
	private final List<TabProxy> tabs = new ArrayList<>();
	private TabProxy activeTab;

	public TabGroupProxy(TiContext tiContext, Scriptable properties)
	{
		super(tiContext, properties);
		method("addTab", args -> {
			tabs.add((TabProxy) args[0]);
			return null;
		});
		method("open", args -> {
			setVisible(true);
			activate(0);
			return null;
		});
	}

	public List<TabProxy> getTabs()
	{
		return tabs;
	}

	public void setActiveTab(int index)
	{
		TabProxy previousTab = activeTab;
		activate(index);
		fireEvent("focus", "index", index, "previousIndex", tabs.indexOf(previousTab), "tab", activeTab, "previousTab", previousTab);
	}

	private void activate(int index)
	{
		activeTab = tabs.get(index);
		put("activeTab", this, activeTab);
		tiContext.setActiveWindow((TiProxy) activeTab.property("window"));
	}
}
