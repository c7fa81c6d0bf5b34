/*
 * Holds one parsed banner response; parseResponse fills it and stores it in BannerManager by id,
 * and the display code reads it back.
 */
package com.valsavel.connect.browser;

public class BannerInfo {
    private int id = 0;
    /**
     * Strings default to empty, not null, so an unset field reads as empty. Each field holds the
     * response key mapped to it by parseResponse, for example extraData from plc.
     */
    private String sourceUrl = "";
    private String html = "";
    private String jsScript = "";
    private String jsFallback = "";
    private String placement = "";
    private String extraData = "";
    private int timeout = 30;

    protected int getId(){
        return id;
    }

    protected void setId(int id){
        this.id = id;
    }

    protected void setSourceUrl(String sourceUrl){
        this.sourceUrl = sourceUrl;
    }

    protected String getSourceUrl(){
        return sourceUrl;
    }

    protected void setTimeout(int timeout){
        this.timeout = timeout;
    }


    protected void setHtml(String html){
        this.html = html;
    }

    protected String getHtml(){
        return html;
    }

    protected void setJsScript(String jsScript){
        this.jsScript = jsScript;
    }

    protected String getJsScript(){
        return jsScript;
    }

    protected void setJsFallback(String jsFallback){
        this.jsFallback = jsFallback;
    }

    protected String getJsFallback(){
        return jsFallback;
    }

    protected void setPlacement(String placement){
        this.placement = placement;
    }

    protected String getPlacement(){
        return placement;
    }

    protected void setExtraData(String extraData){
        this.extraData = extraData;
    }

    protected String getExtraData(){
        return extraData;
    }
}
