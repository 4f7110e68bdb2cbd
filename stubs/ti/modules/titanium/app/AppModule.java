/*
 * Stand-in for the Titanium runtime (no registry serves it; see README): the module Titanium.App, with
 * the app's Properties.
 */
package ti.modules.titanium.app;

import org.appcelerator.titanium.TiContext;
import org.appcelerator.titanium.TiModule;
import org.appcelerator.titanium.TiProperties;
import org.appcelerator.titanium.TiProxy;
import org.mozilla.javascript.Context;

public class AppModule extends TiModule
{
	public AppModule(TiContext tiContext)
	{
		super(tiContext, "App");
		TiProperties properties = new TiProperties(tiContext.getActivity(), "properties");
		TiProxy propertiesProxy = new TiProxy(tiContext);
		// Unlike Titanium's Ti.App.Properties, which also has getString, setBool and similar
		// methods, this stub offers only setList and getList.
		propertiesProxy.method("setList", args -> {
			properties.setList(Context.getCurrentContext(), tiContext.getScope(), Context.toString(args[0]), args[1]);
			return null;
		});
		propertiesProxy.method("getList", args -> properties.getList(Context.getCurrentContext(), tiContext.getScope(), Context.toString(args[0])));
		put("Properties", this, propertiesProxy);
	}
}
