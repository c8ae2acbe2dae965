/*
 * Describes one media part of a unified message and renders its wire form. The constructor stores
 * the media type, and initResource puts the uri in localPath for a local part or in remoteUrl
 * otherwise. toString and toLocalString write the fields between the markers, and parseExtraParam
 * reads the width;height;accesscode field back. calculateThumbParam derives the thumbnail size
 * from width and height, so it must run after they are set.
 */
package com.huawei.data.unifiedmessage;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * One media part of a unified message. Its wire form is
 * "/:um_begin{url|type|size|name|duration|width;height;accesscode}/:um_end", where a local file's
 * url starts with "LOCAL_" (see module.um.ResourceParser, which reads it back).
 */
public class MediaResource implements Serializable, Cloneable
{
    private static final long serialVersionUID = 6170125512397306210L;

    public static final int TYPE_TEXT = 0;
    public static final int TYPE_AUDIO = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_IMAGE = 3;
    public static final int TYPE_FILE = 4;
    public static final int TYPE_UNKNOWN = 99;

    /** resource type: on the server (0) or a local file (1) */
    public static final int RES_ONLINE = 0;
    public static final int RES_LOCAL = 1;

    /** source type: cloud storage (1) or plain http (2) */
    public static final int SOURCE_CLOUD = 1;
    public static final int SOURCE_HTTP = 2;

    private static final String BEGIN = "/:um_begin{";
    private static final String END = "}/:um_end";
    private static final String LOCAL = "LOCAL_";
    private static final String DIV = ";";
    private static final int DEF_SIZE = 200;

    /**
     * Indexed by media type code from 0 to 9. Codes 6 and 7 share card, and 8 and 9 share link, so
     * a name maps back only to the lower code.
     */
    private static final String[] TYPE_NAMES = {"text", "audio", "video", "image", "file", "json", "card", "card", "link", "link"};

    protected int mediaId;
    protected int mediaType;
    protected int resourceType;
    protected int sourceType = SOURCE_CLOUD;
    protected String localPath;
    protected String remoteUrl;
    protected String name;
    protected int size;
    protected int duration;
    protected int width;
    protected int height;
    protected int thumbWidth;
    protected int thumbHeight;
    protected String accessCode;
    protected String originalContent;

    public MediaResource(String uri, int resourceType, int mediaType)
    {
        this.mediaType = mediaType;
        initResource(resourceType, uri);
    }

    /** Folder / wire name of a media type. */
    public static String getMediaType(int type)
    {
        // Codes outside 0 to 9 give other: 99 gives other, while 3 gives image.
        return type >= 0 && type < TYPE_NAMES.length ? TYPE_NAMES[type] : "other";
    }

    /** Media type of a wire name (or of its number). */
    public static int getMediaType(String type)
    {
        if (TextUtils.isEmpty(type))
        {
            return TYPE_UNKNOWN;
        }
        // The name match ignores case and returns the first index, so CARD gives 6 and never 7. A
        // string that matches no name is tried as a number: 7 gives 7, and x gives TYPE_UNKNOWN.
        for (int i = 0; i < TYPE_NAMES.length; i++)
        {
            if (TYPE_NAMES[i].equalsIgnoreCase(type))
            {
                return i;
            }
        }
        try
        {
            return Integer.parseInt(type.trim());
        }
        catch (NumberFormatException e)
        {
            return TYPE_UNKNOWN;
        }
    }

    public static int getDefSize()
    {
        return DEF_SIZE;
    }

    /**
     * Final because the constructor calls it. Only the path field for resType is set; the other
     * field keeps its value.
     */
    public final void initResource(int resType, String path)
    {
        resourceType = resType;
        if (RES_LOCAL == resType)
        {
            localPath = path;
        }
        else
        {
            remoteUrl = path;
        }
    }

    public String toString(String url)
    {
        // With url u, image, size 1024, name a.jpg, duration 0, size 640 by 480 and no access
        // code, this gives /:um_begin{u|image|1024|a.jpg|0|640;480;}/:um_end. A null name or
        // access code is written as empty, and the url is written as given.
        return BEGIN + url + '|' + getMediaType(mediaType) + '|' + size + '|' + (name == null ? "" : name)
                + '|' + duration + '|' + width + DIV + height + DIV + (accessCode == null ? "" : accessCode) + END;
    }

    public String toLocalString(String path)
    {
        // Calls the overridable toString, so a subclass's rendering also applies to the prefixed
        // path.
        return toString(LOCAL + path);
    }

    /** The text this part stands for in a plain-text view of the message. */
    public String getReplacedData()
    {
        return "[" + getMediaType(mediaType) + "]";
    }

    public void parseExtraParam(String extra)
    {
        if (TextUtils.isEmpty(extra))
        {
            return;
        }
        // The -1 limit keeps trailing empty parts. So 640;480; yields an empty third part and
        // leaves accessCode unchanged, while 640;480;abc sets it to abc.
        String[] p = extra.split(DIV, -1);
        // Width and height are always overwritten, using 0 for a missing or non-numeric part;
        // abc;480 gives width 0 and height 480.
        width = toInt(p, 0);
        height = toInt(p, 1);
        if (p.length > 2 && !TextUtils.isEmpty(p[2]))
        {
            accessCode = p[2];
        }
    }

    private static int toInt(String[] p, int i)
    {
        try
        {
            // An index past the end yields 0 without throwing, and values are trimmed before
            // parsing.
            return i < p.length ? Integer.parseInt(p[i].trim()) : 0;
        }
        catch (NumberFormatException e)
        {
            return 0;
        }
    }

    /** Scales width x height so the longer side is getDefSize(), keeping the ratio. */
    public void calculateThumbParam()
    {
        // An unset or non-positive width or height falls back to a DEF_SIZE square, 200 by 200.
        if (width <= 0 || height <= 0)
        {
            thumbWidth = DEF_SIZE;
            thumbHeight = DEF_SIZE;
            return;
        }
        // Caps the longer side at DEF_SIZE without ever enlarging it, and scales the other side by
        // integer division. 800x600 gives 200x150, 100x50 stays 100x50, and 4000x10 gives 200x1
        // because the 0 from the division is raised to 1.
        if (width >= height)
        {
            thumbWidth = Math.min(width, DEF_SIZE);
            thumbHeight = Math.max(1, thumbWidth * height / width);
        }
        else
        {
            thumbHeight = Math.min(height, DEF_SIZE);
            thumbWidth = Math.max(1, thumbHeight * width / height);
        }
    }

    public boolean isSameMediaType(int type)
    {
        return mediaType == type;
    }

    public int getMediaType()
    {
        return mediaType;
    }

    public void setMediaType(int mediaType)
    {
        this.mediaType = mediaType;
    }

    public int getMediaId()
    {
        return mediaId;
    }

    public void setMediaId(int mediaId)
    {
        this.mediaId = mediaId;
    }

    public int getResourceType()
    {
        return resourceType;
    }

    public int getSourceType()
    {
        return sourceType;
    }

    public void setSourceType(int sourceType)
    {
        this.sourceType = sourceType;
    }

    public String getLocalPath()
    {
        return localPath;
    }

    public String getRemoteUrl()
    {
        return remoteUrl;
    }

    /**
     * Returns the same remoteUrl as getRemoteUrl.
     */
    public String getRemotePath()
    {
        return remoteUrl;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public int getSize()
    {
        return size;
    }

    public void setSize(int size)
    {
        this.size = size;
    }

    public int getDuration()
    {
        return duration;
    }

    public void setDuration(int duration)
    {
        this.duration = duration;
    }

    public int getWidth()
    {
        return width;
    }

    public int getHeight()
    {
        return height;
    }

    public int getThumbWidth()
    {
        return thumbWidth;
    }

    public int getThumbHeight()
    {
        return thumbHeight;
    }

    public String getAccessCode()
    {
        return accessCode;
    }

    public void setAccessCode(String accessCode)
    {
        this.accessCode = accessCode;
    }

    public String getOriginalContent()
    {
        return originalContent;
    }

    public void setOriginalContent(String originalContent)
    {
        this.originalContent = originalContent;
    }
}
