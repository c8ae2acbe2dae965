/*
 * Pulls the orientation tag from the first Exif block found in a raw image byte array. parseExif
 * calls doParseExif, which finds the ASCII "Exif" marker, reads the byte-order mark into
 * byteOrder, reads the entry count of the first directory into tagCount and hands off to parseTag,
 * which walks 12-byte entries. getShort and getInt read through byteOrder, so it must be set
 * before either is used. The result is stored in orientation and read afterwards with
 * getOrientation; the fields persist across calls on the same instance.
 */
package com.huawei.utils;

import com.huawei.ecs.mtk.log.Logger;

public class ExifHelper {
    /**
     * ASCII bytes that mark the start of the Exif block.
     */
    private final byte[] EXIF_HEADER = new byte[] {'E', 'x', 'i', 'f'};

    static final int BYTE_ORDER_INTEL = 0;

    static final int BYTE_ORDER_INTEL_FLAG = 0x49;

    static final int BYTE_ORDER_MOTOROLA = 1;

    static final byte BYTE_ORDER_MOTOROLA_FLAG = 0x4d;

    static final int EXIF_TAG_ORIENTATION = 0x0112;

    /**
     * Shared by getShort and getInt to choose little-endian ("II") or big-endian ("MM") reading.
     */
    private int byteOrder = BYTE_ORDER_INTEL;

    private int tagCount = 0;

    /**
     * Stays 0 when no orientation entry is found, or keeps a value from an earlier parse on this
     * instance.
     */
    private int orientation = 0;

    public int getOrientation() {
        return orientation;
    }

    public boolean parseExif(byte[] buffer) {
        try {
            // Reads past the buffer end on truncated data are caught here and reported as false;
            // doParseExif itself does not catch them.
            return doParseExif(buffer);
        }
        catch (ArrayIndexOutOfBoundsException e) {
            Logger.error("eSpaceApp", e.toString());
        }
        return false;
    }

    public boolean doParseExif(byte[] buffer) {
        if (buffer == null || buffer.length == 0) {
            return false;
        }

        boolean getExifHeaderFlag = false;
        int len = buffer.length;
        int offset = 0, i = 0;

        // Returns false when the marker is missing, for example in a buffer of four bytes or
        // fewer.
        for (i = 0; i < len - 4; i++) {
            if (buffer[i] == EXIF_HEADER[0] && buffer[i + 1] == EXIF_HEADER[1]
                    && buffer[i + 2] == EXIF_HEADER[2] && buffer[i + 3] == EXIF_HEADER[3]) {
                getExifHeaderFlag = true;
                offset = i;
                break;
            }
        }

        // found exif header
        if (!getExifHeaderFlag) {
            return false;
        }
        // exif header length is 4, and 2 blank bytes(0, 0). the real start is
        // after 6 bytes
        offset += 6;

        // byte order
        if (buffer[offset] == BYTE_ORDER_INTEL_FLAG && buffer[offset + 1] == BYTE_ORDER_INTEL_FLAG) // intel
                                                                                           // Flag:0x49/73
        {
            byteOrder = BYTE_ORDER_INTEL;
        }
        else if (buffer[offset] == BYTE_ORDER_MOTOROLA_FLAG
                && buffer[offset + 1] == BYTE_ORDER_MOTOROLA_FLAG) // Motorola
                                                                   // Flag:0x4d/77
        {
            byteOrder = BYTE_ORDER_MOTOROLA;
        }
        else {
            return false;
        }

        // skip the byte order length 2 bytes
        offset += 2;

        // skip the TAG mark (0x002A, 2 bytes) and the first IFD offset (4 bytes)
        offset += 6;

        // get tag count
        tagCount = getShort(buffer, offset);

        // skip the tag count length, 2 bytes
        offset += 2;

        // The offset now points at the first 12-byte directory entry.
        return parseTag(buffer, offset);
    }

    /**
     * parse the tag
     * 
     * @param buffer
     * @param offset the offset of the first tag
     * @return true if success, or false.
     */
    private boolean parseTag(byte[] buffer, int offset) {
        int tagId = 0;

        // tagCount is a signed short, so a count above 32767 is read as negative and no entries
        // are visited.
        for (int i = 0; i < tagCount; i++) {
            // Each entry holds a 2-byte tag, 2-byte type, 4-byte count and a 4-byte value field,
            // per the TIFF layout Exif uses, so the value starts 8 bytes in.
            tagId = getShort(buffer, offset + i * 12);

            switch (tagId) {
                case EXIF_TAG_ORIENTATION:
                    orientation = (int)getShort(buffer, offset + i * 12 + 8); // orientation
                                                                              // tag
                                                                              // id.
                    break;
                default:
                    break;
            }
        }

        return true;
    }

    private short getShort(byte[] buffer, int offset) {
        short value;

        // Big-endian: bytes 0x01 0x12 give tag 0x0112; little-endian files store the same tag as
        // 0x12 0x01.
        if (byteOrder == BYTE_ORDER_MOTOROLA) {
            value = (short)(buffer[offset] << 8 | (buffer[offset + 1] & 0xff));
        }
        else {
            value = (short)(buffer[offset + 1] << 8 | (buffer[offset] & 0xff));
        }

        return value;
    }

    public int getInt(byte[] buffer, int offset) {
        int value = 0;
        if (byteOrder == BYTE_ORDER_MOTOROLA) {
            value = (buffer[offset] << 24 | (buffer[offset + 1] & 0xff) << 16 | (buffer[offset + 2] & 0xff) << 8
                    | (buffer[offset + 3] & 0xff));
        }
        else {
            // Little-endian assembly puts the last byte highest; only the top byte keeps its sign.
            value = (buffer[offset + 3] << 24 | (buffer[offset + 2] & 0xff) << 16 | (buffer[offset + 1] & 0xff) << 8
                    | (buffer[offset] & 0xff));
        }

        return value;
    }

}
