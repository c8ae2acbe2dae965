/*
 * Classifies a file name by the lowercased text after its last dot, matched against one extension
 * list per type constant.
 */
package com.huawei.groupzone.data;

import java.util.Locale;

/**
 * Kind of a shared file, by its name's extension.
 */
public final class FileType
{
    public static final int OTHER = 0;
    public static final int DOCUMENT = 1;
    public static final int PICTURE = 2;
    public static final int VIDEO = 3;
    public static final int AUDIO = 4;
    public static final int ARCHIVE = 5;

    /**
     * A row's index is its type constant, so the rows must stay in the order of the constants; row
     * 0 is empty because OTHER is the fallback.
     */
    private static final String[][] EXTENSIONS = {
        {},
        {"doc", "docx", "xls", "xlsx", "ppt", "pptx", "pdf", "txt"},
        {"jpg", "jpeg", "png", "gif", "bmp"},
        {"mp4", "3gp", "avi", "mov", "mkv"},
        {"mp3", "amr", "wav", "aac", "m4a"},
        {"zip", "rar", "7z", "tar", "gz"}};

    private FileType()
    {
    }

    public static int getFileType(String fileName)
    {
        // No dot, or a null name, gives OTHER; a trailing dot gives an empty extension, which
        // matches nothing.
        int dot = fileName == null ? -1 : fileName.lastIndexOf('.');
        if (dot < 0)
        {
            return OTHER;
        }
        // Locale.ENGLISH keeps lowercasing the same on every device locale; for example Report.PDF
        // gives pdf, so DOCUMENT, and archive.tar.gz gives gz, so ARCHIVE.
        String ext = fileName.substring(dot + 1).toLowerCase(Locale.ENGLISH);
        for (int type = 1; type < EXTENSIONS.length; type++)
        {
            for (String e : EXTENSIONS[type])
            {
                if (e.equals(ext))
                {
                    return type;
                }
            }
        }
        return OTHER;
    }
}
