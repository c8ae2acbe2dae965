/*
 * Payload for a conference speaker push, holding the conference id and member list; its status is
 * preset to REQUEST_SUCCESS whenever it is built from a message.
 */
package com.huawei.msghandler.pushmsg;

import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.msg.SpeakerNotify;

import java.util.Collection;
import java.util.List;

public class SpeakerNotifyData extends BaseResponseData {

    /**
     * A fixed serialVersionUID keeps the serialized form stable while the object travels as an
     * intent extra.
     */
    private static final long serialVersionUID = -1707032547452235654L;
    
    private String confId;
    
    private List<SpeakerNotify.Member> members;

    public SpeakerNotifyData(BaseMsg notifyMsg) {
        super(notifyMsg);
        setStatus(ResponseCodeHandler.ResponseCode.REQUEST_SUCCESS);
    }

    public String getConfId() {
        return confId;
    }

    public void setConfId(String confId) {
        this.confId = confId;
    }

    public List<SpeakerNotify.Member> getMembers() {
        return members;
    }

    public void setMembers(Collection<SpeakerNotify.Member> members) {
        // The argument is cast, not copied, so it must be a List at runtime, and later changes to
        // it show through getMembers.
        this.members = (List<SpeakerNotify.Member>) members;
    }

}
