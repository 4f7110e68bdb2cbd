/*
 * Stand-in for the Titanium runtime (no registry serves it; see README): the module Titanium.XML. The
 * JDK's DOM parses; the scripts read elements and node lists through the members below.
 */
package ti.modules.titanium.xml;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.appcelerator.titanium.TiContext;
import org.appcelerator.titanium.TiModule;
import org.appcelerator.titanium.TiProxy;
import org.mozilla.javascript.Context;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class XMLModule extends TiModule
{
	public XMLModule(TiContext tiContext)
	{
		super(tiContext, "XML");
		method("parseString", args -> {
			Document document;
			try {
				document = DocumentBuilderFactory.newInstance().newDocumentBuilder()
						.parse(new InputSource(new StringReader(Context.toString(args[0]))));
			} catch (Exception e) {
				throw new IllegalArgumentException("no XML document", e);
			}
			TiProxy documentProxy = new TiProxy(tiContext);
			// Unlike Titanium's Ti.XML, whose documents and elements offer the W3C DOM, this stub
			// gives the document only documentElement and each element only getElementsByTagName
			// and getAttribute.
			documentProxy.put("documentElement", documentProxy, element(document.getDocumentElement()));
			return documentProxy;
		});
	}

	private TiProxy element(Element element)
	{
		TiProxy proxy = new TiProxy(tiContext);
		proxy.method("getElementsByTagName", args -> nodeList(element.getElementsByTagName(Context.toString(args[0]))));
		proxy.method("getAttribute", args -> element.getAttribute(Context.toString(args[0])));
		return proxy;
	}

	private TiProxy nodeList(NodeList nodes)
	{
		TiProxy proxy = new TiProxy(tiContext);
		proxy.put("length", proxy, nodes.getLength());
		proxy.method("item", args -> element((Element) nodes.item((int) Context.toNumber(args[0]))));
		return proxy;
	}
}
