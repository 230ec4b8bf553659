package com.quaberia.videodownloaderforfacebook.utillities;

import android.util.Log;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class XMLParser {

	/**
	 * Parses the reply; one that is not XML (an error page, an empty body) gives an empty
	 * document, so callers find no elements in it.
	 */
	public Document getDomElement(String xml) {
		try {
			DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			try {
				return builder.parse(new InputSource(new StringReader(xml)));
			} catch (SAXException e) {
				Log.e("XMLParser", "Not XML: " + e.getMessage());
				return builder.newDocument();
			}
		} catch (Exception e) {
			// Anything else, such as a null reply or a parser that can't be built, becomes an
			// unchecked error.
			throw new IllegalStateException(e);
		}
	}

	public String getValue(Element item, String tag) {
		NodeList n = item.getElementsByTagName(tag);
		// A missing tag gives "", never null; when there are several, the first in document order
		// wins.
		if (n.getLength() == 0)
			return "";
		return n.item(0).getTextContent();
	}
}
