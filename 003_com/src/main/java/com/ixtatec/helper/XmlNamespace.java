/*
 * Filled by XmlElement.visitText: prefixIndex holds the line number, uri the text.
 */
package com.ixtatec.helper;

public class XmlNamespace {
    public int prefixIndex;
    public String uri;	
}
