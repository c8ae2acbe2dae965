/*
 * Turns a file path and a media type into a local MediaResource ready to send. It checks that the
 * file exists and is not empty, builds an image or a factory-made resource, and can tag it with a
 * media id.
 */
package com.huawei.factory;

import com.huawei.data.unifiedmessage.ImgUniMessage;
import com.huawei.data.unifiedmessage.MediaResource;
import com.huawei.data.unifiedmessage.MediaResourceFactory;
import com.huawei.ecs.mtk.log.Logger;

import java.io.File;

/**
 * Makes the local media resource for a file about to be sent (topic picture, group-zone file).
 */
public class ResourceGenerator
{
    private final String path;

    private final int mediaType;

    public ResourceGenerator(String path, int mediaType)
    {
        this.path = path;
        this.mediaType = mediaType;
    }

    /**
     * @param owner the account or group the file is sent for
     * @param mediaId the resource's number within its message, or negative for none
     * @return null when the file is missing or empty
     */
    public MediaResource parseMediaResource(String owner, int mediaId)
    {
        // A null path, a directory or a zero-length file all end here, with a warning and null.
        File file = null == path ? null : new File(path);
        if (null == file || !file.isFile() || file.length() == 0)
        {
            Logger.warn("eSpaceService", "no file to send for " + owner + ": " + path);
            return null;
        }
        // Images are built directly with true as the third flag; the factory would pass false, so
        // it is used only for the other types.
        MediaResource res = MediaResource.TYPE_IMAGE == mediaType
                ? new ImgUniMessage(path, MediaResource.RES_LOCAL, true)
                : MediaResourceFactory.createMedia(path, MediaResource.RES_LOCAL, mediaType);
        // A negative id leaves the resource's own id as it is.
        if (mediaId >= 0)
        {
            res.setMediaId(mediaId);
        }
        return res;
    }
}
