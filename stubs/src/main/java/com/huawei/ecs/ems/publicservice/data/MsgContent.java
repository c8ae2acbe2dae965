// Stand-in for the maker's public-account protocol library (ecs.ems.publicservice): the content of a public-account
// message: its type and, by type, text, picture path, media file path, articles or JSON service data.
package com.huawei.ecs.ems.publicservice.data;

import java.util.ArrayList;
import java.util.List;

public class MsgContent
{
    public enum MsgType
    {
        UNKNOWN(-1), TEXT(0), PIC(1), VOICE(2), VIDEO(3), MULTIMEDIA(4), MICRO(5), EMAIL(7);

        private final int value;

        MsgType(int value)
        {
            this.value = value;
        }

        public int value()
        {
            return value;
        }

        /** the type with this code, UNKNOWN for any other code */
        public static MsgType get(int value)
        {
            for (MsgType t : values())
            {
                if (t.value == value)
                {
                    return t;
                }
            }
            return UNKNOWN;
        }
    }

    public MsgType type_ = MsgType.TEXT;
    public long chatID_;
    public int publicSource_;
    /** ms since 1970, 0 = not given */
    public long createTime_;
    public String text_;
    public String imagePath_;
    public String filePath_;
    public String servicedata_;
    public List<Article> articlelist_ = new ArrayList<Article>();
}
