/*
 * Stand-in for the Titanium runtime (no registry serves it; see README): a sound. It plays nothing and
 * counts how often it was played.
 */
package ti.modules.titanium.media;

import org.appcelerator.titanium.TiContext;
import org.appcelerator.titanium.TiProxy;
import org.mozilla.javascript.Scriptable;

public class SoundProxy extends TiProxy
{
	private int playCount;

	public SoundProxy(TiContext tiContext, Scriptable properties)
	{
		super(tiContext, properties);
		method("play", args -> {
			playCount++;
			return null;
		});
	}

	public int getPlayCount()
	{
		return playCount;
	}
}
