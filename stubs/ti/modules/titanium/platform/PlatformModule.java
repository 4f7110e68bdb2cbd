/*
 * Stand-in for the Titanium runtime (no registry serves it; see README): the module Titanium.Platform.
 */
package ti.modules.titanium.platform;

import org.appcelerator.titanium.TiContext;
import org.appcelerator.titanium.TiModule;

public class PlatformModule extends TiModule
{
	public PlatformModule(TiContext tiContext)
	{
		super(tiContext, "Platform");
		put("name", this, "android");
	}
}
