/*
 * Stand-in for the Titanium runtime (no registry serves it; see README): a table view. With a search bar
 * and a filterAttribute it shows the rows whose attribute holds the bar's value, in any case, once the
 * bar fires change.
 */
package ti.modules.titanium.ui;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.appcelerator.titanium.TiContext;
import org.appcelerator.titanium.TiProxy;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Undefined;

public class TableViewProxy extends ViewProxy
{
	private String filter = "";

	public TableViewProxy(TiContext tiContext, Scriptable properties)
	{
		super(tiContext, properties);
		method("setData", args -> {
			put("data", this, args[0]);
			return null;
		});
		if (property("search") instanceof TiProxy) {
			TiProxy search = (TiProxy) property("search");
			search.addEventListener("change", (cx, scope, thisObj, args) -> {
				Object value = search.property("value");
				filter = value == null ? "" : Context.toString(value).toLowerCase(Locale.ROOT);
				return Undefined.instance;
			});
		}
	}

	public List<Scriptable> getShownRows()
	{
		List<Scriptable> rows = new ArrayList<>();
		Scriptable data = (Scriptable) property("data");
		Object attribute = property("filterAttribute");
		for (Object id : data.getIds()) {
			Scriptable row = (Scriptable) data.get((Integer) id, data);
			Object value = attribute == null ? null : ScriptableObject.getProperty(row, Context.toString(attribute));
			if (filter.isEmpty() || value instanceof CharSequence && value.toString().toLowerCase(Locale.ROOT).contains(filter)) {
				rows.add(row);
			}
		}
		return rows;
	}

	/** The user's tap on a shown row. */
	public void tapRow(int index)
	{
		Scriptable row = getShownRows().get(index);
		fireEvent("click", "index", index, "row", row, "rowData", row);
	}
}
