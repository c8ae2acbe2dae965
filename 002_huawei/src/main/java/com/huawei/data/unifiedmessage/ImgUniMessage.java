/*
 * Builds an image part on top of FileUniMessage with TYPE_IMAGE, so name and size are read from
 * the local file before the bounds are.
 */
package com.huawei.data.unifiedmessage;

import android.graphics.BitmapFactory;

/**
 * An image part of a unified message. A local image takes its size from the file and, when
 * asked, its width and height from the image bounds.
 */
public class ImgUniMessage extends FileUniMessage
{
    private static final long serialVersionUID = 2802938012466717730L;

    public ImgUniMessage(String uri, int resourceType, boolean readBounds)
    {
        super(uri, resourceType, TYPE_IMAGE);
        if (readBounds && RES_LOCAL == resourceType && uri != null)
        {
            BitmapFactory.Options o = new BitmapFactory.Options();
            // Decodes only the image header, so no pixels are loaded. When decoding fails,
            // outWidth and outHeight are -1, which the max calls turn into 0.
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(uri, o);
            width = Math.max(o.outWidth, 0);
            height = Math.max(o.outHeight, 0);
        }
    }
}
