/*
 * One namespace declaration from ManifestCollector, where name holds the prefix and value holds
 * the URI.
 */
package com.ixtatec.helper;

public class XmlCharData {
    public int lineNumber;
    public String name;
    public String value;
}
