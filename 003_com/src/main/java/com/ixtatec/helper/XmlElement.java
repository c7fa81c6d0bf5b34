/*
 * Builds an element tree from parse callbacks. Each visitChild creates a child XmlElement, adds it
 * to children and returns it so the parser fills it next. Attributes, depth and text are stored on
 * this element.
 */
package com.ixtatec.helper;

import java.util.ArrayList;
import java.util.List;

public class XmlElement extends ElementVisitor {

	public XmlNamespace namespaceDecl;

	public Integer depth;
	public String namespace;
	public String name;
	public List attributes = new ArrayList();

	public List children = new ArrayList();

	@Override
	public void visitAttribute(String namespace, String name, int resourceId,
			int type, Object value) {
		XmlAttribute attr = new XmlAttribute();
		attr.name = name;
		attr.namespace = namespace;
		attr.resourceId = resourceId;
		attr.type = type;
		attr.value = value;
		this.attributes.add(attr);
	}

	@Override
	public ElementVisitor visitChild(String ns, String name) {
		XmlElement child = new XmlElement();
		child.namespace = ns;
		child.name = name;
		this.children.add(child);
		return child;
	}

	@Override
	public void visitDepth(int value) {
		this.depth = value;
	}

	/**
	 * Only the last text callback is kept, with its line number in prefixIndex and its text in
	 * uri.
	 */
	@Override
	public void visitText(int lineNumber, String text) {
		XmlNamespace ns = new XmlNamespace();
		ns.prefixIndex = lineNumber;
		ns.uri = text;
		this.namespaceDecl = ns;
	}
}
