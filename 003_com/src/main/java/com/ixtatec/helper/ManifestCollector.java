/*
 * Turns parse callbacks into plain objects. Each visitElement call adds a new XmlElement to
 * elements and returns it, so that element receives its own attributes and children. Each
 * namespace becomes an XmlCharData.
 */
package com.ixtatec.helper;

import java.util.ArrayList;
import java.util.List;

public class ManifestCollector extends DocumentVisitor {
	public List elements = new ArrayList();

	public List namespaces = new ArrayList();

	@Override
	public ElementVisitor visitElement(String ns, String name) {
		XmlElement element = new XmlElement();
		element.namespace = ns;
		element.name = name;
		this.elements.add(element);
		return element;
	}

	@Override
	public void visitNamespace(String prefix, String uri, int lineNumber) {
		XmlCharData namespace = new XmlCharData();
		namespace.name = prefix;
		namespace.value = uri;
		namespace.lineNumber = lineNumber;
		this.namespaces.add(namespace);
	}
}
