/*
 * Stand-in for the Titanium runtime (no registry serves it; see README): the module Titanium.Network;
 * online is what Android's connectivity service says.
 */
package ti.modules.titanium.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.appcelerator.titanium.TiContext;
import org.appcelerator.titanium.TiModule;
import org.mozilla.javascript.Scriptable;

public class NetworkModule extends TiModule
{
	public NetworkModule(TiContext tiContext)
	{
		super(tiContext, "Network");
	}

	@Override
	public Object get(String name, Scriptable start)
	{
		if (name.equals("online")) {
			ConnectivityManager connectivity = (ConnectivityManager) tiContext.getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo network = connectivity.getActiveNetworkInfo();
			return network != null && network.isConnected();
		}
		return super.get(name, start);
	}
}
