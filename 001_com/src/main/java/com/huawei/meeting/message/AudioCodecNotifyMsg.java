/*
 * Immutable record of an audio codec negotiation: whether it succeeded, which codec was chosen and
 * the library's error code, all fixed at construction.
 */
package com.huawei.meeting.message;

import com.huawei.meeting.MeetingCommonParam;

/**
 * Result of the audio codec negotiation.
 */
public class AudioCodecNotifyMsg
{
    private final boolean success;

    private final MeetingCommonParam.AudioNegotiateCodec codec;

    /**
     * Stored exactly as given and never checked against success, so callers read isSuccess before
     * relying on it.
     */
    private final int errorCode;

    public AudioCodecNotifyMsg(boolean success, MeetingCommonParam.AudioNegotiateCodec codec, int errorCode)
    {
        this.success = success;
        this.codec = codec;
        this.errorCode = errorCode;
    }

    public boolean isSuccess()
    {
        return success;
    }

    public MeetingCommonParam.AudioNegotiateCodec getCodec()
    {
        return codec;
    }

    public int getErrorCode()
    {
        return errorCode;
    }
}
