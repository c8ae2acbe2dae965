/*
 * Wraps an LruCache whose size unit is kilobytes of bitmap memory.
 */
package com.huawei.common.library.asyncimage;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.LruCache;

/**
 * Memory cache of decoded images by path, bounded in kilobytes; the least recently used go first.
 */
public class ImageCache
{
    private final LruCache<String, BitmapDrawable> memCache;

    public ImageCache(int maxSizeKb)
    {
        // The size is at least 1 KB, because LruCache rejects a maximum of zero or less.
        memCache = new LruCache<String, BitmapDrawable>(Math.max(1, maxSizeKb))
        {
            @Override
            protected int sizeOf(String key, BitmapDrawable value)
            {
                Bitmap bitmap = value.getBitmap();
                // A 200x200 ARGB_8888 bitmap is 160000 bytes and counts as 156. Small or missing
                // bitmaps count as 1, so every entry costs something. An entry larger than the
                // whole cache is evicted at once.
                return null == bitmap ? 1 : Math.max(1, bitmap.getByteCount() / 1024);
            }
        };
    }

    public void addBitmapToCache(String key, BitmapDrawable drawable)
    {
        // Null keys or drawables are ignored rather than passed on, because LruCache throws on
        // null.
        if (null != key && null != drawable)
        {
            memCache.put(key, drawable);
        }
    }

    public BitmapDrawable getBitmapFromMemCache(String key)
    {
        return null == key ? null : memCache.get(key);
    }

    public void clearCaches()
    {
        memCache.evictAll();
    }
}
