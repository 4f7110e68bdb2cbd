/*
 * Supplies fixed application metadata to Titanium: id, name, version, publisher, link,
 * description, icon and display flags. The constructor also writes one system property on the
 * application it is given.
 */
package de.zaldelin.cocktails;

import org.appcelerator.titanium.ITiAppInfo;
import org.appcelerator.titanium.TiApplication;

public final class CocktailAppInfo implements ITiAppInfo
{
	private static final String LCAT = "AppInfo";

	public CocktailAppInfo(TiApplication app)
	{
        // Every construction overwrites ti.deploytype with production on the application's system
        // properties.
        app.getSystemProperties().setString("ti.deploytype", "production");
	}

	public String getId()
	{
		return "de.zaldelin.cocktails";
	}
	
	public String getName()
	{
		return "Cocktail";
	}
	
	public String getVersion()
	{
		return "1.3";
	}
	
	public String getPublisher()
	{
		return "sample_publisher";
	}
	
	public String getUrl()
	{
		return "http://www.drinkguide.example";
	}
	
	public String getCopyright()
	{
		return "2011 by sample_publisher";
	}
	
	public String getDescription()
	{
		return "Cocktailrezepte, Hausbar, Einkaufsliste, Quiz";
	}
	
	public String getIcon()
	{
		return "appicon.png";
	}
	
	/**
	 * Analytics reporting is switched off here, while bootModules in CocktailApplication still
	 * registers AnalyticsModule.
	 */
	public boolean isAnalyticsEnabled()
	{
		return false;
	}
	
	public String getGUID()
	{
		return "";
	}
	
	public boolean isFullscreen()
	{
		return false;
	}
	public boolean isNavBarHidden()
    {
        return false;
    }
}
