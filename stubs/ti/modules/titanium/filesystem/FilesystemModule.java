/*
 * Stand-in for the Titanium runtime (no registry serves it; see README): the module Titanium.Filesystem;
 * the resources directory is the app's assets folder Resources.
 */
package ti.modules.titanium.filesystem;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.appcelerator.titanium.TiContext;
import org.appcelerator.titanium.TiModule;
import org.appcelerator.titanium.TiProxy;
import org.mozilla.javascript.Context;

public class FilesystemModule extends TiModule
{
	public FilesystemModule(TiContext tiContext)
	{
		super(tiContext, "Filesystem");
		put("resourcesDirectory", this, "Resources");
		method("getFile", args -> {
			String path = Context.toString(args[0]) + "/" + Context.toString(args[1]);
			TiProxy file = new TiProxy(tiContext);
			file.method("read", none -> {
				TiProxy blob = new TiProxy(tiContext);
				blob.put("text", blob, read(path));
				return blob;
			});
			return file;
		});
	}

	private String read(String path)
	{
		try (InputStream in = tiContext.getActivity().getAssets().open(path)) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new IllegalStateException("cannot read " + path, e);
		}
	}
}
