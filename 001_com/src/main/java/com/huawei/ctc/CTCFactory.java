/*
 * Maps a version number to one of two singleton controllers that share the CTCInterface type.
 */
package com.huawei.ctc;

import com.huawei.ctc.logic.CTCInterface;
import com.huawei.ctc.logic.CTCUtil;
import com.huawei.ctc.logic.SIPUtil;

/**
 * Chooses how phone conferences are controlled: 0 through the server (CTCUtil sends CTC requests),
 * any other version over SIP INFO (SIPUtil).
 */
public final class CTCFactory
{
    public static final int CTC_SERVER = 0;

    private CTCFactory()
    {
    }

    public static CTCInterface getCTCInstance(int version)
    {
        // Only exactly 0 selects CTCUtil; a negative or any other version falls through to
        // SIPUtil.
        return version == CTC_SERVER ? CTCUtil.getInstance() : SIPUtil.getInstance();
    }
}
