/*
 * Ordered list of placements under a group name; addPlacement appends and getPlacement reads by
 * position.
 */
package com.valsavel.connect.libs.adsbase.js.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 广告位列表
 */
public class AdPlacementList implements Serializable
{

    private ArrayList placements = new ArrayList();
    private String groupName;

    public AdPlacement getPlacement(int index)
    {
        // The list is raw, so each read casts. An index outside 0..size-1 throws
        // IndexOutOfBoundsException.
        return (AdPlacement) placements.get(index);
    }

    public void setGroupName(String groupName)
    {
        this.groupName = groupName;
    }

    public boolean addPlacement(AdPlacement placement)
    {
        return placements.add(placement);
    }
}
