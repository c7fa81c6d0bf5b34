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
			int type, Object obj) {
		XmlAttribute attr = new XmlAttribute();
		attr.name = name;
		attr.namespace = namespace;
		attr.resourceId = resourceId;
		attr.type = type;
		attr.value = obj;
		this.attributes.add(attr);
	}

	@Override
	public ElementVisitor visitChild(String ns, String name) {
		XmlElement c = new XmlElement();
		c.namespace = ns;
		c.name = name;
		this.children.add(c);
		return c;
	}

	@Override
	public void visitDepth(int value) {
		this.depth = value;
	}

	@Override
	public void visitNamespaceDecl(int prefixLineNumber, String uri) {
		XmlNamespace ns = new XmlNamespace();
		ns.prefixIndex = prefixLineNumber;
		ns.uri = uri;
		this.namespaceDecl = ns;
	}
}
