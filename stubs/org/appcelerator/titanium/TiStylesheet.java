/*
 * Stand-in for the Titanium runtime (no registry serves it; see README): the app's stylesheet, which
 * this app leaves empty.
 */
package org.appcelerator.titanium;

public class TiStylesheet
{
}
