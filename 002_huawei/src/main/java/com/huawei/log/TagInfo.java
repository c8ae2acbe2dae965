/*
 * Constant log tag strings passed to the logger, so that output from each area can be filtered by
 * its tag.
 */
package com.huawei.log;

/*
 * 输出的日志标签
 */
public class TagInfo {
    public final static String APPTAG    = "eSpaceApp";
    /**
     * The tag that the transfer callback, request and key-derivation classes above all log under.
     */
    public final static String TAG       = "eSpaceService";
    public final static String EMAILTAG  = "eSpaceEmail";
    public final static String FW_TAG    = "FrameWork";
    public final static String CL_TAG    = "Hw_CallLog";
    public final static String PN_TAG    = "Hw_PublicNo";
    public final static String TUP_C30   = "TupC30";
    public final static String TUP_C30D  = "TupC30D";
    public final static String AUTO      = "Hw_Auto";
    public final static String LOCAL     = "Hw_Local";
    public final static String VIDEO   = "Hw_Video";
    public final static String MEDIA   = "Hw_Media";
    
    public final static String FLUENT  = "Hw_Fluent";
    
    /**
     * A separate tag for debug output, apart from the per-area tags above.
     */
    public final static String DEBUG   = "HW_DEBUG";
    
    // 登录日志账号+step
    public final static String LOGIN   = "Login_By_Step->";
    public final static String PUSHTAG = "PushService";
    public final static String TEST_TAG = "TestUI";
}
