/*
 * Stand-in for the Titanium runtime (no registry serves it; see README): the module Titanium.Analytics.
 */
package ti.modules.titanium.analytics;

import org.appcelerator.titanium.TiContext;
import org.appcelerator.titanium.TiModule;

public class AnalyticsModule extends TiModule
{
	public AnalyticsModule(TiContext tiContext)
	{
		super(tiContext, "Analytics");
	}
}
