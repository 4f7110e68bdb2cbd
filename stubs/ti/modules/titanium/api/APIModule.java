/*
 * Stand-in for the Titanium runtime (no registry serves it; see README): the module Titanium.API.
 */
package ti.modules.titanium.api;

import org.appcelerator.titanium.TiContext;
import org.appcelerator.titanium.TiModule;

public class APIModule extends TiModule
{
	public APIModule(TiContext tiContext)
	{
		super(tiContext, "API");
	}
}
