/*
 * One impression entry with a url, a position and a weight; AdImpressionList keys entries by
 * position, replacing any earlier entry with the same one.
 */
package com.valsavel.connect.libs.adsbase.model;

public class AdImpression {
    private String url;
    private int position;
    private int weight;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public int getWeight() {
        return weight;
    }
}
