/*
 * Stand-in for the Titanium runtime (no registry serves it; see README): an alert dialog; a tap on one
 * of its buttons closes it and fires click with the button's index.
 */
package ti.modules.titanium.ui;

import org.appcelerator.titanium.TiContext;
import org.mozilla.javascript.Scriptable;

public class AlertDialogProxy extends ViewProxy
{
	public AlertDialogProxy(TiContext tiContext, Scriptable properties)
	{
		super(tiContext, properties);
	}

	public void tapButton(int index)
	{
		setVisible(false);
		fireEvent("click", "index", index);
	}
}
