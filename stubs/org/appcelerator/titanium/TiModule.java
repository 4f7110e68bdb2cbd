/*
 * Stand-in for the Titanium runtime (no registry serves it; see README): a module, bound on the
 * Titanium object under its name.
 */
package org.appcelerator.titanium;

public class TiModule extends TiProxy
{
	private final String name;

	public TiModule(TiContext tiContext, String name)
	{
		super(tiContext);
		this.name = name;
	}

	public String getName()
	{
		return name;
	}
}
