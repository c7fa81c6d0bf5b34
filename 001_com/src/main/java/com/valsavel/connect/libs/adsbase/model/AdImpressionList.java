/*
 * Keeps a timestamp and a list of impressions in which, when filled through addImpression, each
 * position appears at most once. The list is created lazily by either accessor.
 */
package com.valsavel.connect.libs.adsbase.model;

import java.util.ArrayList;
import java.util.List;

public class AdImpressionList {

    private long timestamp = 0L;
    private List impressions;

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    // Replaces an existing impression with the same position.
    public synchronized void addImpression(AdImpression impression) {
        if (impressions == null) {
            impressions = new ArrayList();
        }

        if (impression != null)
            try {
                int removeIdx = -1;
                // Scans the whole list and keeps the last match; because each add removes any
                // earlier entry of the same position, at most one match exists when entries come
                // only through this method.
                for (int i = 0; i < impressions.size(); ++i) {
                    if (((AdImpression) impressions.get(i)).getPosition() == impression
                            .getPosition()) {
                        removeIdx = i;
                    }
                }

                if ((removeIdx >= 0) && (removeIdx < impressions.size())) {
                    impressions.remove(removeIdx);
                }

                // The new entry goes to the end, so replacing moves it: positions [1, 2] plus a
                // new position 1 become [2, 1].
                impressions.add(impression);
            } catch (Throwable ignored) {
            }
    }

    /**
     * Returns the live list without synchronization, so additions made directly on it bypass the
     * position check.
     */
    public List getImpressions() {
        if (impressions == null) {
            impressions = new ArrayList();
        }
        return impressions;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
