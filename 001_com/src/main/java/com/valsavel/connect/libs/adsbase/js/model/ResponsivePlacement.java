/*
 * A placement whose width and height come from the current screen through ScreenUtils. When both
 * ratios are positive, each size is the matching screen dimension times its ratio. Otherwise fixed
 * fallback sizes are used, chosen by orientation. The ratio setters clamp to 0..1, so a ratio of 0
 * switches both dimensions to fallback mode. Window coordinates and the dynamicSize flag are only
 * stored and returned.
 */
package com.valsavel.connect.libs.adsbase.js.model;

import android.content.Context;
import com.valsavel.connect.libs.core.util.ScreenUtils;

/**
 * 响应式的广告位
 */
public class ResponsivePlacement extends AdPlacement
{

    /**
     * Both coordinates start at -9999 and keep that value until their setters are called.
     */
    private int windowX = -9999;
    private int windowY = -9999;
    private int tallFallback = 0;
    private int wideFallback = 0;
    private double widthRatio = 0.0D;
    private double heightRatio = 0.0D;
    private boolean dynamicSize = false;

    public ResponsivePlacement(int adType, int flags)
    {
        super(adType, flags);
    }

    public int resolveWidth(Context context)
    {
        int width = 0;
        try
        {
            ScreenUtils screen = ScreenUtils.getInstance(context);
            // Both ratios must be positive even though width uses only widthRatio. A
            // 1080-pixel-wide screen with widthRatio 0.5 gives 540, with the int cast truncating
            // fractions. Without ratios, a landscape screen (wider than tall) uses wideFallback,
            // and portrait or square uses tallFallback.
            if((heightRatio > 0.0D) && (widthRatio > 0.0D))
            {
                width = (int) (screen.getScreenWidth() * widthRatio);
            }
            else if(screen.getScreenWidth() > screen.getScreenHeight())
                width = wideFallback;
            else
                width = tallFallback;
        }
        catch(Throwable t)
        {
        }
        // 0 is returned when ScreenUtils throws.
        return width;
    }

    public void setDynamicSize(boolean dynamicSize)
    {
        this.dynamicSize = dynamicSize;
    }

    public void setWidthRatio(double widthRatio)
    {
        // Clamps to 0..1: -0.2 becomes 0 and 1.5 becomes 1. NaN passes unchanged because
        // comparisons with NaN are false, and it later fails the > 0 test, so fallbacks are used.
        if(widthRatio < 0.0D)
            widthRatio = 0.0D;
        else if(widthRatio > 1.0D)
            widthRatio = 1.0D;
        this.widthRatio = widthRatio;
    }

    public int resolveHeight(Context context)
    {
        int height = 0;
        try
        {
            ScreenUtils screen = ScreenUtils.getInstance(context);
            // The fallbacks swap roles compared with resolveWidth. On a 1920x1080 landscape screen
            // without ratios, the width is wideFallback and the height is tallFallback. With
            // ratios, a 1920-high screen and heightRatio 0.25 give 480.
            if((heightRatio > 0.0D) && (widthRatio > 0.0D))
                height = (int) (screen.getScreenHeight() * heightRatio);
            else if(screen.getScreenWidth() > screen.getScreenHeight())
                height = tallFallback;
            else
                height = wideFallback;
        }
        catch(Throwable t)
        {
        }
        // 0 is returned when ScreenUtils throws.
        return height;
    }

    public void setHeightRatio(double heightRatio)
    {
        // Same clamping as setWidthRatio, including NaN passing through unchanged.
        if(heightRatio < 0.0D)
            heightRatio = 0.0D;
        else if(heightRatio > 1.0D)
            heightRatio = 1.0D;
        this.heightRatio = heightRatio;
    }

    public void setWindowX(int windowX)
    {
        this.windowX = windowX;
    }

    public void setWindowY(int windowY)
    {
        this.windowY = windowY;
    }

    public void setTallFallback(int tallFallback)
    {
        this.tallFallback = tallFallback;
    }

    public void setWideFallback(int wideFallback)
    {
        this.wideFallback = wideFallback;
    }

    public int getWindowX()
    {
        return windowX;
    }

    public int getWindowY()
    {
        return windowY;
    }

    public int getTallFallback()
    {
        return tallFallback;
    }

    public int getWideFallback()
    {
        return wideFallback;
    }

    public boolean isDynamicSize()
    {
        return dynamicSize;
    }

    public double getWidthRatio()
    {
        return widthRatio;
    }

    public double getHeightRatio()
    {
        return heightRatio;
    }

}
