/*
 * Turns the engine's list of message-waiting entries into two totals that callers read through
 * getters.
 */
package com.huawei.voip.data;

import object.TupMsgWaitInfo;

import java.util.List;

/**
 * Voice mail waiting on the server (SIP message-waiting indication): new and old message counts,
 * summed over the indications of voice type.
 */
public class VoiceMailNotifyData
{
    private int newMsgNum;

    private int oldMsgNum;

    public int getNewMsgNum()
    {
        return newMsgNum;
    }

    public int getOldMsgNum()
    {
        return oldMsgNum;
    }

    /**
     * True for any positive count of new messages; old messages alone return false.
     */
    public boolean hasNewMessage()
    {
        return newMsgNum > 0;
    }

    /**
     * A null list gives zero counts. An entry counts when its type is missing, empty or
     * voice-message in any letter case. Example: a voice-message entry with 2 new and 1 old, an
     * untyped entry with 1 new, and an entry of another type with 5 new give 3 new and 1 old.
     */
    public static VoiceMailNotifyData parserVoiceMailData(List<TupMsgWaitInfo> infos)
    {
        VoiceMailNotifyData data = new VoiceMailNotifyData();
        if (infos != null)
        {
            for (TupMsgWaitInfo info : infos)
            {
                String type = info.getMsgType();
                if (type == null || type.isEmpty() || "voice-message".equalsIgnoreCase(type))
                {
                    data.newMsgNum += info.getNewMsgNum();
                    data.oldMsgNum += info.getOldMsgNum();
                }
            }
        }
        return data;
    }
}
