/*
 * Declares the callbacks a conference implementation uses to report audio and data conference
 * results, member join and leave outcomes and stop events. It also lets that implementation query
 * the caller side for a call-in number, VoIP status, invite state, callee role and overall status.
 * The int constants form two code sets: conference lifecycle values and call status values.
 */
package com.huawei.conference;

/**
 * ClassName:ConfCallbackInterface 
 * 
 */
public interface ConfCallbackInterface
{
    
    /**
     * Lifecycle codes run from -1 to 4, and closing is the only negative value.
     */
    public static final int CONFERENCE_CLOSING = -1;
    
    public static final int CONFERENCE_CLOSED = 0;
    
    public static final int CONFERENCE_INIT = 1;
    
    public static final int CONFERENCE_AUDIO_SUCCEED = 2;
    
    public static final int CONFERENCE_DATA_SUCCEED = 3;
    /** 
     * CONFERENCEING (值为4) <br/> 
     * 
     */
    public static final int CONFERENCEING = 4;
    /** 
     * STATUS_TALKING(值为1) <br/> 
     *  
     */
    public static final int STATUS_TALKING = 1;
    
    /**
     * STATUS_TALKING and WAITING reuse the values 1 and 2 from the lifecycle codes, so an int
     * alone does not show which set it belongs to.
     */
    public static final int WAITING = 2;
    
    void onCreateAudioConfFailed();
    
    void onCreateDataConfFailed();
    
    /**
     * @param host
     */
    void onCreateAudioSucceed(String host);
    
    /**
     * @param memberNumber
     */
    void onMemberJoinAudioConfSucced(String memberNumber);
    
    /**
     * @param memberNumber
     */
    void onMemberJoinAudioConfFailed(String memberNumber);
    
    /**
     * @param memberNumber 
     * void[返回类型]
     */
    void onMemberLeaveAudioConf(String memberNumber);
    
    /**
     * @param dataConfID
     * @param confKey
     * @param siteID
     * @param protalURL
     */
    void onCreateDataConferenceSucced(String dataConfID, String confKey, String siteID, String protalURL);

    /**
     * 创建数据会议无优先级
     */
    void onCreateDataConfNoPriority();

    /**
     * 创建音频会议无优先级
     */
    void onCreateAudioConfNoPriority();

    /**
     * 呼入方的会议是否断开
     * @param isConned    true 表示断开, false 呼入方的会议还没断开
     * void[返回类型]
     */
    void onConferenceStop(boolean isConned);
    
    String getCallInNumber(String ppi);
    
    int getVoipStatus();
    
    void onMemberJoinDataConfFailed(String memberNumber);
    
    /**
     * Paired with onDataConfInviteIncoming, which reports a data conference invite; this getter
     * lets the implementation ask the caller side about invite state.
     */
    boolean getDataInviteIncoming();
    
    void onDataConfInviteIncoming();

    boolean isCallee();

    int getStatus();

    /**
     * Hands a JoinDataConfData object to the callback side.
     */
    void setJoinDataConfData(JoinDataConfData ddata);
}
