/*
 * Stand-in for the Titanium runtime (no registry serves it; see README): the module Titanium.JSON.
 */
package ti.modules.titanium.json;

import org.appcelerator.titanium.TiContext;
import org.appcelerator.titanium.TiModule;

public class JSONModule extends TiModule
{
	public JSONModule(TiContext tiContext)
	{
		super(tiContext, "JSON");
	}
}
