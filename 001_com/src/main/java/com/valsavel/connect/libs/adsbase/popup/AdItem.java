/*
 * Holds one ad's data in public fields; index starts at -1 and enabled starts true until a caller
 * sets them.
 */
package com.valsavel.connect.libs.adsbase.popup;

import java.io.Serializable;

/**
 * Ad item data
 * 
 */
public class AdItem implements Serializable {

    public int                index            = -1;
    public boolean            enabled          = true;
    public String             title;
    public String             description;

    public int                duration;
    public String             linkUrl;
}
