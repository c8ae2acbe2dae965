/*
 * Picks the MediaResource subclass for a media type: images and files get their own classes, and
 * every other type gets a plain MediaResource that keeps the type it was given.
 */
package com.huawei.data.unifiedmessage;

/**
 * Makes the resource class that fits a media type.
 */
public final class MediaResourceFactory
{
    private MediaResourceFactory()
    {
    }

    public static MediaResource createMedia(String uri, int resourceType, int mediaType)
    {
        switch (mediaType)
        {
            case MediaResource.TYPE_IMAGE:
                // Images made here always get false for the third flag; ResourceGenerator builds
                // local images itself, with true.
                return new ImgUniMessage(uri, resourceType, false);
            case MediaResource.TYPE_FILE:
                return new FileUniMessage(uri, resourceType);
            default:
                return new MediaResource(uri, resourceType, mediaType);
        }
    }
}
