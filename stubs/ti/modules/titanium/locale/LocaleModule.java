/*
 * Stand-in for the Titanium runtime (no registry serves it; see README): the module Titanium.Locale.
 */
package ti.modules.titanium.locale;

import org.appcelerator.titanium.TiContext;
import org.appcelerator.titanium.TiModule;

public class LocaleModule extends TiModule
{
	public LocaleModule(TiContext tiContext)
	{
		super(tiContext, "Locale");
	}
}
