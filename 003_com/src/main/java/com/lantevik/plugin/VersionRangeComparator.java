package com.lantevik.plugin;

import java.util.Comparator;

/**********************************************
 * Package name: com.lantevik.plugin
 * Description: compare version range by start version.
 **********************************************/
class VersionRangeComparator implements Comparator {
    
    @Override
    public int compare(Object lhs, Object rhs) {
        return compareStart((int[])lhs,(int[])rhs);
    }
    
    /**
     * Orders ranges by start only. Ranges with equal starts compare equal.
     */
    public int compareStart(int[] vr1, int[] vr2) {
        return vr1[0] - vr2[0];
    }
    
}
