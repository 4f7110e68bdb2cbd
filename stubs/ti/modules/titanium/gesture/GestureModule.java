/*
 * Stand-in for the Titanium runtime (no registry serves it; see README): the module Titanium.Gesture.
 * Its shake events are what a shaken device fires; a test fires them the same way.
 */
package ti.modules.titanium.gesture;

import org.appcelerator.titanium.TiContext;
import org.appcelerator.titanium.TiModule;

public class GestureModule extends TiModule
{
	public GestureModule(TiContext tiContext)
	{
		super(tiContext, "Gesture");
	}
}
