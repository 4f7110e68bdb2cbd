/*
 * Root Titanium activity for the app, inheriting all behaviour unchanged.
 */
package de.zaldelin.cocktails;

import org.appcelerator.titanium.TiRootActivity;

public final class CocktailActivity extends TiRootActivity
{
}
