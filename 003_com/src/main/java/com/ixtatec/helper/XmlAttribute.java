/*
 * One attribute as passed to XmlElement.visitAttribute; the runtime type of value depends on type.
 */
package com.ixtatec.helper;

public class XmlAttribute {
    public String namespace;
    public String name;
    public int resourceId;
    public int type;
    public Object value;
}
