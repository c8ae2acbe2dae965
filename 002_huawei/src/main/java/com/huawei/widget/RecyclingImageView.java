/*
 * Keeps a RecyclingRotateBitmapDrawable's displayed flag matching whether this view holds it:
 * every image change goes through setImageDrawable, which marks the incoming drawable shown and
 * the outgoing one not shown.
 */
package com.huawei.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that lets go of its image when it leaves the window, so the bitmap can be freed.
 * It tells a RecyclingRotateBitmapDrawable when it starts and stops showing it.
 */
public class RecyclingImageView extends ImageView
{
    public RecyclingImageView(Context context)
    {
        super(context);
    }

    public RecyclingImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    protected void onDetachedFromWindow()
    {
        // Clearing through the override, before the superclass detach, is what marks the last
        // drawable as no longer displayed.
        setImageDrawable(null);
        super.onDetachedFromWindow();
    }

    @Override
    public void setImageDrawable(Drawable drawable)
    {
        // Read before the super call, since afterwards getDrawable returns the new drawable.
        Drawable previous = getDrawable();
        super.setImageDrawable(drawable);
        if (drawable instanceof RecyclingRotateBitmapDrawable)
        {
            ((RecyclingRotateBitmapDrawable) drawable).setIsDisplayed(true);
        }
        if (previous instanceof RecyclingRotateBitmapDrawable)
        {
            ((RecyclingRotateBitmapDrawable) previous).setIsDisplayed(false);
        }
    }
}
