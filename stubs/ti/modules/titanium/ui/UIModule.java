/*
 * Stand-in for the Titanium runtime (no registry serves it; see README): the module Titanium.UI. It
 * renders nothing: each object keeps what the scripts give it.
 */
package ti.modules.titanium.ui;

import org.appcelerator.titanium.TiContext;
import org.appcelerator.titanium.TiModule;
import org.appcelerator.titanium.TiProxy;
import org.mozilla.javascript.Scriptable;

public class UIModule extends TiModule
{
	public static final int PORTRAIT = 1;
	public static final int ACTIVITY_INDICATOR_STYLE_PLAIN = 0;

	public UIModule(TiContext tiContext)
	{
		super(tiContext, "UI");
		put("PORTRAIT", this, PORTRAIT);
		TiProxy activityIndicatorStyle = new TiProxy(tiContext);
		activityIndicatorStyle.put("PLAIN", activityIndicatorStyle, ACTIVITY_INDICATOR_STYLE_PLAIN);
		TiProxy iPhone = new TiProxy(tiContext);
		iPhone.put("ActivityIndicatorStyle", iPhone, activityIndicatorStyle);
		put("iPhone", this, iPhone);

		method("createWindow", args -> {
			ViewProxy window = new ViewProxy(tiContext, properties(args));
			window.put("activity", window, new TiProxy(tiContext));
			return window;
		});
		// Unlike Titanium's Ti.UI, which also has factories such as createView and
		// createTextField, this stub defines only these and the ones below, so a script calling
		// another one gets a TypeError from Rhino.
		for (String view : new String[] {"ImageView", "ActivityIndicator", "SearchBar", "WebView", "Button", "Label"}) {
			method("create" + view, args -> new ViewProxy(tiContext, properties(args)));
		}
		method("createAlertDialog", args -> new AlertDialogProxy(tiContext, properties(args)));
		method("createTabGroup", args -> new TabGroupProxy(tiContext, properties(args)));
		method("createTab", args -> new TabProxy(tiContext, properties(args)));
		method("createTableView", args -> new TableViewProxy(tiContext, properties(args)));
	}

	private static Scriptable properties(Object[] args)
	{
		return args.length > 0 && args[0] instanceof Scriptable ? (Scriptable) args[0] : null;
	}
}
