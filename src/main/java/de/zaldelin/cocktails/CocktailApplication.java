/*
 * Titanium application entry that wires this app's metadata and stylesheet into the framework
 * during creation and lists the script modules to load. onCreate assigns the inherited appInfo and
 * stylesheet fields between framework callbacks, and bootModules appends one instance of each
 * module to the inherited modules list.
 */
package de.zaldelin.cocktails;

import org.appcelerator.titanium.TiApplication;
import org.appcelerator.titanium.TiContext;

import ti.modules.titanium.analytics.AnalyticsModule;
import ti.modules.titanium.android.AndroidModule;
import ti.modules.titanium.api.APIModule;
import ti.modules.titanium.app.AppModule;
import ti.modules.titanium.filesystem.FilesystemModule;
import ti.modules.titanium.gesture.GestureModule;
import ti.modules.titanium.json.JSONModule;
import ti.modules.titanium.locale.LocaleModule;
import ti.modules.titanium.media.MediaModule;
import ti.modules.titanium.network.NetworkModule;
import ti.modules.titanium.platform.PlatformModule;
import ti.modules.titanium.ui.UIModule;
import ti.modules.titanium.xml.XMLModule;

public final class CocktailApplication extends TiApplication
{
	public void onCreate() {
		super.onCreate();
		
		// The info object is assigned before postAppInfo runs, and the stylesheet before
		// postOnCreate, so keep each field assignment ahead of its post step.
		appInfo = new CocktailAppInfo(this);
		postAppInfo();
		
		stylesheet = new ApplicationStylesheet();
	
        postOnCreate();
	}

	/**
	 * Each module is built with the given context and appended in this order, thirteen in all.
	 */
	protected void bootModules(TiContext tiContext)
	{
		modules.add(new XMLModule(tiContext));
		modules.add(new NetworkModule(tiContext));
		modules.add(new PlatformModule(tiContext));
		modules.add(new LocaleModule(tiContext));
		modules.add(new MediaModule(tiContext));
		modules.add(new AppModule(tiContext));
		modules.add(new AnalyticsModule(tiContext));
		modules.add(new JSONModule(tiContext));
		modules.add(new APIModule(tiContext));
		modules.add(new UIModule(tiContext));
		modules.add(new FilesystemModule(tiContext));
		modules.add(new AndroidModule(tiContext));
		modules.add(new GestureModule(tiContext));
	}
}
