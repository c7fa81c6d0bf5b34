package com.valsavel.connect.libs.adsbase.js.model;

import android.content.Context;
import com.valsavel.connect.libs.core.util.MemoryUtil;

/**
 * 响应式的广告位
 */
public class ResponsivePlacement extends AdPlacement
{

    private int minWidth = -9999;
    private int minHeight = -9999;
    private int tallFallback = 0;
    private int wideFallback = 0;
    private double widthRatio = 0.0D;
    private double heightRatio = 0.0D;
    private boolean dynamicSize = false;

    public ResponsivePlacement(int height, int width)
    {
        super(height, width);
    }

    public int resolveWidth(Context context)
    {
        int additionalPadding = 0;
        try
        {
            MemoryUtil mu = MemoryUtil.getInstance(context);
            if((heightRatio > 0.0D) && (widthRatio > 0.0D))
            {
                additionalPadding = (int) (mu.getScreenWidth() * widthRatio);
            }
            else if(mu.getScreenWidth() > mu.getScreenHeight())
                additionalPadding = wideFallback;
            else
                additionalPadding = tallFallback;
        }
        catch(Throwable t)
        {
        }
        return additionalPadding;
    }

    public void setDynamicSize(boolean dynamicSize)
    {
        this.dynamicSize = dynamicSize;
    }

    public void setWidthRatio(double widthRatio)
    {
        if(widthRatio < 0.0D)
            widthRatio = 0.0D;
        else if(widthRatio > 1.0D)
            widthRatio = 1.0D;
        this.widthRatio = widthRatio;
    }

    public int resolveHeight(Context context)
    {
        int additionalPadding = 0;
        try
        {
            MemoryUtil mu = MemoryUtil.getInstance(context);
            if((heightRatio > 0.0D) && (widthRatio > 0.0D))
                additionalPadding = (int) (mu.getScreenHeight() * heightRatio);
            else if(mu.getScreenWidth() > mu.getScreenHeight())
                additionalPadding = tallFallback;
            else
                additionalPadding = wideFallback;
        }
        catch(Throwable t)
        {
        }
        return additionalPadding;
    }

    public void setHeightRatio(double heightRatio)
    {
        if(heightRatio < 0.0D)
            heightRatio = 0.0D;
        else if(heightRatio > 1.0D)
            heightRatio = 1.0D;
        this.heightRatio = heightRatio;
    }

    public void setMinWidth(int minWidth)
    {
        this.minWidth = minWidth;
    }

    public void setMinHeight(int minHeight)
    {
        this.minHeight = minHeight;
    }

    public void setTallFallback(int tallFallback)
    {
        this.tallFallback = tallFallback;
    }

    public void setWideFallback(int wideFallback)
    {
        this.wideFallback = wideFallback;
    }

    public int getMinWidth()
    {
        return minWidth;
    }

    public int getMinHeight()
    {
        return minHeight;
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
