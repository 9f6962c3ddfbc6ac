/* Stand-in for the maker's class com.sx.conf.ReadXml, which cannot be had: reads an attribute of an element of an XML file. */
package com.sx.conf;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ReadXml {
	private Document doc;

	/** path is a file path or a URL. */
	public ReadXml(String path) {
		try {
			String uri = path.indexOf(':') > 1 ? path : new File(path).toURI().toString();
			doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(uri);
		} catch (Exception e) {
			throw new IllegalArgumentException("cannot read " + path, e);
		}
	}

	/** The attribute of the first such element, null where either is absent. */
	public String read(String element, String attribute) {
		Element e = (Element) doc.getElementsByTagName(element).item(0);
		if (e == null || !e.hasAttribute(attribute)) {
			return null;
		}
		return e.getAttribute(attribute);
	}
}
