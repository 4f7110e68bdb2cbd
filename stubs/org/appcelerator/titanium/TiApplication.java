/*
 * Stand-in for the Titanium runtime (no registry serves it; see README): the application that boots
 * the modules into each TiContext.
 */
package org.appcelerator.titanium;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

public abstract class TiApplication extends Application
{
	protected ITiAppInfo appInfo;
	protected TiStylesheet stylesheet;
	protected final List<TiModule> modules = new ArrayList<>();
	private TiProperties systemProperties;

	@Override
	public void onCreate()
	{
		super.onCreate();
		systemProperties = new TiProperties(this, "titanium");
	}

	public TiProperties getSystemProperties()
	{
		return systemProperties;
	}

	/** Called once appInfo is set; the stand-in has nothing to do then. */
	protected void postAppInfo()
	{
	}

	/** Called at the end of onCreate; the stand-in has nothing to do then. */
	protected void postOnCreate()
	{
	}

	protected abstract void bootModules(TiContext tiContext);
}
