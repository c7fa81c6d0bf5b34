package com.ixtatec.helper;

/**
 * Receives a binary XML document from BinaryXmlReader.
 */
public abstract class DocumentVisitor {
	
	/** Called per top-level element; the returned visitor gets its attributes and children. */
	public abstract ElementVisitor visitElement(String ns, String name);
	
	/** Called per namespace declaration: prefix, uri and line. */
	public abstract void visitNamespace(String prefix, String uri, int lineNumber);
}
