/*
 * Stand-in for the Titanium runtime (no registry serves it; see README): the module Titanium.Media;
 * audioPlaying is what Android's audio service says.
 */
package ti.modules.titanium.media;

import android.content.Context;
import android.media.AudioManager;

import org.appcelerator.titanium.TiContext;
import org.appcelerator.titanium.TiModule;
import org.mozilla.javascript.Scriptable;

public class MediaModule extends TiModule
{
	public MediaModule(TiContext tiContext)
	{
		super(tiContext, "Media");
		method("createSound", args -> new SoundProxy(tiContext, (Scriptable) args[0]));
	}

	@Override
	public Object get(String name, Scriptable start)
	{
		if (name.equals("audioPlaying")) {
			return ((AudioManager) tiContext.getActivity().getSystemService(Context.AUDIO_SERVICE)).isMusicActive();
		}
		return super.get(name, start);
	}
}
