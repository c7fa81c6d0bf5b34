package com.ixtatec.helper;

import java.util.ArrayList;
import java.util.List;

public class ManifestCollector extends DocumentVisitor {
	public List elements = new ArrayList();

	public List extras = new ArrayList();

	@Override
	public ElementVisitor visitElement(String ns, String name) {
		XmlElement e = new XmlElement();
		e.namespace = ns;
		e.name = name;
		this.elements.add(e);
		return e;
	}

	@Override
	public void visitEntry(String key, String value, int lineNumber) {
		XmlCharData s = new XmlCharData();
		s.name = key;
		s.value = value;
		s.lineNumber = lineNumber;
		this.extras.add(s);
	}
}
