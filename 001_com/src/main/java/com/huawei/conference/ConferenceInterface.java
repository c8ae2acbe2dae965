/*
 * Declares the operations a conference back end provides for audio, data and multimedia
 * conferences, together with a general control call. Most requests take and return strings, while
 * getServerType reports an int.
 */
package com.huawei.conference;

import com.huawei.data.ExecuteResult;

public  interface ConferenceInterface
{
    /**
     * Server-kind codes 0 to 2 that an implementation can report.
     */
    public static final int UNKOWN_SERVER = 0;  
    public static final int HW_UC_SERVER = 1; 
    public static final int UC_ONE_SERVER = 2;
    

    public abstract String startAudioConference(String avParam);

    public abstract String startDataConference(String dataParam);

    public abstract String inviteDataConfAttendees(String members);
    
    public abstract String inviteAudioConfAttendees(String members);  



    public abstract void notifyDataConfInfo(String presenter);

    public abstract void terminateAudioConference();

    public abstract String kickoffAudioConfAttendee(String uri);

    public abstract String kickoffDataConfAttendee(String presenter);

    public abstract String setAudioConfAttendeeMute(String uri);

    public abstract String cancelAudioConfAttendeeMute(String uri);

    public abstract String changeUserAccount(String name);

    public abstract String getSiteID();
    
    public abstract String getConfID(String pin);

    public abstract String getConfKey(String pin);

    public abstract void setRecallID(String confID);
    public abstract String getBindNumber();    
    
    public abstract int getServerType();
    /**
     * Marked deprecated, but still abstract, so every implementation must still provide it.
     */
    @Deprecated  
    public abstract String leaveAudioConf();
    public abstract String convertUserName();
    
    public abstract String terminateDataConference();

    public abstract void terminateMultimediaConference();

    
    public abstract ExecuteResult  conferenceControl(String extParam,String recvUserId,String recvDispalyName,int cmd, int value,String confID, String pin ,String confType);

}
