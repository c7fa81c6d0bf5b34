package com.ixtatec.helper;

/**
 * Receives one element of a binary XML document from BinaryXmlReader.
 */
public abstract class ElementVisitor {
	
	public abstract void visitAttribute(String ns, String name, int resourceId, int type, Object value);
	
	/** Called per nested element; the returned visitor gets its attributes and children. */
	public abstract ElementVisitor visitChild(String ns, String name);
	
	/** The element's depth: 0 for a top-level element. */
	public abstract void visitDepth(int depth);
	
	/** Character data inside the element: its line and text. */
	public abstract void visitText(int lineNumber, String text);
}
