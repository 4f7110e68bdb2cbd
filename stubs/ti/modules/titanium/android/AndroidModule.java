/*
 * Stand-in for the Titanium runtime (no registry serves it; see README): the module Titanium.Android.
 */
package ti.modules.titanium.android;

import org.appcelerator.titanium.TiContext;
import org.appcelerator.titanium.TiModule;

public class AndroidModule extends TiModule
{
	public AndroidModule(TiContext tiContext)
	{
		super(tiContext, "Android");
	}
}
