package com.renronex.imrich.utils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

/**
 * XML text to plain maps.
 */
public class XmlUtils {

	/**
	 * Reads xml into a java.util.HashMap holding one entry, the root element's name with its
	 * value. An element's value is:
	 * - its trimmed text, when it has neither attributes nor child elements;
	 * - otherwise a java.util.HashMap of its attributes (String values) and its child elements.
	 *   A child element with attributes or children of its own is always put as a List of such
	 *   maps, even when it occurs once; a text-only child is put as its String, or as a List of
	 *   Strings when the name repeats.
	 * So <map><a r="1" c="2"><b n="1"/></a></map> gives {map={a=[{r=1, c=2, b=[{n=1}]}]}}.
	 * Null or malformed text gives an empty map.
	 */
	public static Map Dom2Map(String xml) {
		HashMap<String, Object> result = new HashMap<String, Object>();
		if (xml == null || xml.trim().length() == 0) {
			return result;
		}
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document doc = builder.parse(new InputSource(new StringReader(xml.trim())));
			Element root = doc.getDocumentElement();
			result.put(root.getNodeName(), elementValue(root));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	private static boolean isComplex(Element e) {
		if (e.getAttributes().getLength() > 0) {
			return true;
		}
		NodeList children = e.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			if (children.item(i).getNodeType() == Node.ELEMENT_NODE) {
				return true;
			}
		}
		return false;
	}

	@SuppressWarnings("unchecked")
	private static Object elementValue(Element e) {
		if (!isComplex(e)) {
			return e.getTextContent().trim();
		}
		HashMap<String, Object> map = new HashMap<String, Object>();
		NamedNodeMap attrs = e.getAttributes();
		for (int i = 0; i < attrs.getLength(); i++) {
			Node attr = attrs.item(i);
			map.put(attr.getNodeName(), attr.getNodeValue());
		}
		// Children grouped by name in document order.
		Map<String, List<Element>> groups = new LinkedHashMap<String, List<Element>>();
		NodeList children = e.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			Node child = children.item(i);
			if (child.getNodeType() != Node.ELEMENT_NODE) {
				continue;
			}
			List<Element> group = groups.get(child.getNodeName());
			if (group == null) {
				group = new ArrayList<Element>();
				groups.put(child.getNodeName(), group);
			}
			group.add((Element) child);
		}
		for (Map.Entry<String, List<Element>> entry : groups.entrySet()) {
			List<Element> group = entry.getValue();
			boolean complex = false;
			for (int i = 0; i < group.size(); i++) {
				if (isComplex(group.get(i))) {
					complex = true;
				}
			}
			if (!complex && group.size() == 1) {
				map.put(entry.getKey(), elementValue(group.get(0)));
			} else {
				List list = new ArrayList();
				for (int i = 0; i < group.size(); i++) {
					list.add(elementValue(group.get(i)));
				}
				map.put(entry.getKey(), list);
			}
		}
		return map;
	}
}
