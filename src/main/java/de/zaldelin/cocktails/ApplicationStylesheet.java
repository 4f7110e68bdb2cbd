/*
 * Subclasses the Titanium stylesheet without adding any members.
 */
package de.zaldelin.cocktails;

import org.appcelerator.titanium.TiStylesheet;

public final class ApplicationStylesheet extends TiStylesheet
{
	
}
