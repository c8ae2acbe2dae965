package com.huawei.widget;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;

import com.huawei.ecs.mtk.log.Logger;

/**
 * Draws its bitmap rotated by degree and recycles the bitmap once it is neither cached nor
 * displayed.
 */
public class RecyclingRotateBitmapDrawable extends BitmapDrawable
{
	private boolean supportRecycling = true;

	private int degree = 0;
    
    private int mCacheRefCount = 0;
    private int mDisplayRefCount = 0;

    private boolean mHasBeenDisplayed;

    public RecyclingRotateBitmapDrawable(Resources res, Bitmap bitmap)
    {

        super(res, bitmap);
    }

    public RecyclingRotateBitmapDrawable(Resources res, Bitmap bitmap, int degree)
    {
        super(res, bitmap);
        this.degree = degree;
    }

    public RecyclingRotateBitmapDrawable(Resources res, String filepath, int degree)
    {
        super(res, filepath);
        this.degree = degree;
    }

	public boolean canDivide180()
	{
		return 0 == degree % 180;
	}

    @Override
    public void draw(Canvas canvas)
    {
		// Restoring to the saved count keeps the rotation from affecting later drawing on this
		// canvas.
		int saveCount = canvas.save();

		if (0 != degree % 360)
		{
			float cx = super.getIntrinsicWidth();
			float cy = super.getIntrinsicHeight();
			// Pivots on the intrinsic center, e.g. a 200x100 bitmap rotates about (100, 50).
			canvas.rotate(degree, cx / 2.0f, cy / 2.0f);
		}

		super.draw(canvas);
		canvas.restoreToCount(saveCount);
    }

    public synchronized void setSupportRecycling(boolean canRecycling) {
		this.supportRecycling = canRecycling;
	}

    /**
     * Notifies the drawable that it's displayed state has changed.
     *
     * @param isDisplayed
     */
    public void setIsDisplayed(boolean isDisplayed) {
        synchronized (this) {
            if (isDisplayed) {
                mDisplayRefCount++;
                // Keeps a bitmap that was cached but never shown from being recycled.
                mHasBeenDisplayed = true;
            } else {
                mDisplayRefCount--;
            }
        }
        // Check to see if recycle() can be called.
		checkState();
    }

	public int getDegree()
	{
		return degree;
	}

	/**
     * Notify the drawable that the cached state has changed. Internally a
     * count is kept so that the drawable knows when it is no longer being
     * cached.
     *
     * @param isCached
     */
    public void setIsCached(boolean isCached) {
        synchronized (this) {
            if (isCached) {
                mCacheRefCount++;
            } else {
                mCacheRefCount--;
            }
        }
        // Check to see if recycle() can be called.
        checkState();
    }

    /**
     * Recycles only when recycling is on, both counts are zero or below, the drawable was shown
     * once, and the bitmap is not yet recycled. This last test keeps recycle from running twice.
     */
    private synchronized void checkState() {
        if (!supportRecycling) {
            return;
        }

        // If the drawable cache and display ref counts = 0, and this drawable
        // has been displayed, then recycle.
        if (mCacheRefCount <= 0 && mDisplayRefCount <= 0 && mHasBeenDisplayed && hasValidBitmap()) {
            Logger.debug("eSpaceService", "No longer being used or cached so recycling. " + toString());

            getBitmap().recycle();
        }
    }

    private synchronized boolean hasValidBitmap()
	{
		Bitmap bitmap = getBitmap();
		return null != bitmap && !bitmap.isRecycled();
    }
}
