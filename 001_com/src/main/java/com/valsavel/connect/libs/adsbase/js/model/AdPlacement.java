/*
 * Describes one ad placement on top of AdBaseInfo. It adds an ad type and flags fixed at
 * construction, a slot name, an ad item, layout gravity and horizontal offset, and a status and
 * listener. The constructor's arguments replace the field defaults for type and flags. Gravity
 * starts centered, and setGravity maps 0 back to centered. isValidStatus accepts statuses 1
 * through 4 only.
 */
package com.valsavel.connect.libs.adsbase.js.model;

import android.view.Gravity;
import com.valsavel.connect.libs.adsbase.AdsStrings;
import com.valsavel.connect.libs.adsbase.js.base.listener.AdListener;
import com.valsavel.connect.libs.adsbase.popup.AdItem;

public class AdPlacement extends AdBaseInfo
{

    /**
     * Read once when the class loads, through AdsStrings, and shared by every placement.
     */
    public static final String sdkVersion = AdsStrings.getSdkVersion();

    private int requestCount;
    /**
     * The only constructor overwrites this 100 and the adType default of 0, so neither initial
     * value survives construction.
     */
    private int flags = 100;
    private int adType = 0;
    private String slotName;
    private AdItem adItem;
    private int gravity = Gravity.CENTER;
    private int offsetX = 0;
    private int status = 0;
    private AdListener listener;
    private int delta;
    private int rotate;
    private String image;

    public AdPlacement(int adType, int flags)
    {
        this.adType = adType;
        this.flags = flags;
    }

    public void setDelta(int delta)
    {
        this.delta = delta;
    }

    public void setRotate(int rotate)
    {
        this.rotate = rotate;
    }

    public void setImage(String image)
    {
        this.image = image;
    }

    public void setStatus(int status)
    {
        this.status = status;
    }

    public void setAdItem(AdItem adItem)
    {
        this.adItem = adItem;
    }

    public void setListener(AdListener listener)
    {
        this.listener = listener;
    }

    public void setSlotName(String slotName)
    {
        this.slotName = slotName;
    }

    public boolean isValidStatus()
    {
        // Equivalent to 1 <= status <= 4; the default 0, and for example 5, count as invalid.
        return status == 2 || status == 1 || status == 4 || status == 3;
    }

    public String getSlotName()
    {
        return slotName;
    }

    public void setOffsetX(int offsetX)
    {
        this.offsetX = offsetX;
    }

    public int getStatus()
    {
        return status;
    }

    public void setGravity(int gravity)
    {
        // Zero is Gravity.NO_GRAVITY, so it is replaced with CENTER; any other value is kept
        // exactly as given.
        this.gravity = (gravity == 0 ? Gravity.CENTER : gravity);
    }

    public int getOffsetX()
    {
        return offsetX;
    }

    public int getFlags()
    {
        return flags;
    }

    public int getAdType()
    {
        return adType;
    }

    public int getGravity()
    {
        return gravity;
    }

    public AdListener getListener()
    {
        return listener;
    }

    public int getRequestCount()
    {
        return requestCount;
    }

    public AdItem getAdItem()
    {
        return adItem;
    }

}
