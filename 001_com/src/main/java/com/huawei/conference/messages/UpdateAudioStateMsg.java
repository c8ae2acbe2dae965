/*
 * Builds an XML message that carries the local user's access code, ids, SIP number, name, CSTA id
 * and mute status after the shared header.
 */
package com.huawei.conference.messages;

/**
 * Broadcasts the local user's audio state (bound numbers and mute status) to the data conference.
 */
public class UpdateAudioStateMsg extends BaseEConfMessage
{
    private String accesscode;

    private String userid;

    private String sip;

    /**
     * Written as its own usedid element, separate from userid.
     */
    private String usedid;

    private String username;

    private String cstaUserId;

    private int muteStatus;

    public UpdateAudioStateMsg(String accesscode, String userid, String sip, String usedid, String username,
            String cstaUserId, int muteStatus)
    {
        this.accesscode = accesscode;
        this.userid = userid;
        this.sip = sip;
        this.usedid = usedid;
        this.username = username;
        this.cstaUserId = cstaUserId;
        this.muteStatus = muteStatus;
    }

    public String toXML()
    {
        // The elements follow the header in the constructor's argument order, and muteStatus is
        // written as decimal text.
        StringBuffer buf = begin("UpdateAudioStateMsg");
        tag(buf, "accesscode", accesscode);
        tag(buf, "userid", userid);
        tag(buf, "sip", sip);
        tag(buf, "usedid", usedid);
        tag(buf, "username", username);
        tag(buf, "cstaUserId", cstaUserId);
        tag(buf, "muteStatus", muteStatus);
        return buf.append("</MSG>").toString();
    }
}
