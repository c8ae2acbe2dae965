/*
 * Builds a file media part and defaults the media type to TYPE_FILE; subclasses pass their own
 * type through the package-private constructor.
 */
package com.huawei.data.unifiedmessage;

import java.io.File;

/**
 * A file part of a unified message. A local file takes its name and size from the file.
 */
public class FileUniMessage extends MediaResource
{
    private static final long serialVersionUID = -2236507165713940871L;

    public FileUniMessage(String uri, int resourceType)
    {
        this(uri, resourceType, TYPE_FILE);
    }

    FileUniMessage(String uri, int resourceType, int mediaType)
    {
        super(uri, resourceType, mediaType);
        if (RES_LOCAL == resourceType && uri != null)
        {
            File f = new File(uri);
            name = f.getName();
            // File.length() is 0 for a missing file. The long result is cast to int.
            size = (int) f.length();
        }
    }
}
