/*
 * Stand-in for the Titanium runtime (no registry serves it; see README): a tab; open(window) opens a
 * window on top of the tab's own window.
 */
package ti.modules.titanium.ui;

import java.util.ArrayList;
import java.util.List;

import org.appcelerator.titanium.TiContext;
import org.appcelerator.titanium.TiProxy;
import org.mozilla.javascript.Scriptable;

public class TabProxy extends TiProxy
{
	private final List<ViewProxy> openedWindows = new ArrayList<>();

	public TabProxy(TiContext tiContext, Scriptable properties)
	{
		super(tiContext, properties);
		method("open", args -> {
			ViewProxy window = (ViewProxy) args[0];
			window.setVisible(true);
			openedWindows.add(window);
			return null;
		});
	}

	/** The windows opened in this tab, the newest last. */
	public List<ViewProxy> getOpenedWindows()
	{
		return openedWindows;
	}
}
