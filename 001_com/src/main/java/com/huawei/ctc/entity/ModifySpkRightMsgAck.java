/*
 * Carries the acknowledgement for a change to one attendee's spkRight in a conference; the
 * BaseResponseData constructor gets the BaseMsg, and the three string fields stay null until their
 * setters fill them.
 */
package com.huawei.ctc.entity;

import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.common.BaseMsg;

public class ModifySpkRightMsgAck extends BaseResponseData {
    /**
     * Fixed serial version, so serialized instances keep matching this class shape.
     */
    private static final long serialVersionUID = 3619689367297580989L;
    String confID;

    String attendeeNum;

    String spkRight;

    public ModifySpkRightMsgAck(BaseMsg msg) {
        super(msg);
    }

    public String getConfID() {
        return this.confID;
    }

    public void setConfID(String confID) {
        this.confID = confID;
    }

    public String getAttendeeNum() {
        return this.attendeeNum;
    }

    public void setAttendeeNum(String attendeeNum) {
        this.attendeeNum = attendeeNum;
    }

    public String getSpkRight() {
        return this.spkRight;
    }

    public void setSpkRight(String spkRight) {
        this.spkRight = spkRight;
    }

    /**
     * Prints only these three fields, not anything held by BaseResponseData.
     */
    public String toString() {
        return "ModifySpkRightMsgAck [confID=" + this.confID + ", attendeeNum=" + this.attendeeNum + ", spkRight=" + this.spkRight + "]";
    }
}
