/*
 * Fetches a conference's details and its attendee list, and broadcasts them as a CtcEntity.
 * getRequestData builds a ViewMediaX "GetConf" request. onResponse hands the reply to
 * parserConferenceInfoRespone, which copies the status, the description, the conference fields and
 * one CtcMemberEntity per attendee from ViewMediaXAck. The intent posted on getAction() carries
 * result 1 with that entity, or result 0 when the parser returned null.
 */
package com.huawei.msghandler.callas;

import android.content.Intent;

import com.huawei.common.IpMessageHandler;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.conference.entity.CtcEntity;
import com.huawei.data.CtcMemberEntity;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.ViewMediaX;
import com.huawei.ecs.mip.msg.ViewMediaXAck;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.service.EspaceService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class QueryConfInfoHandler extends IpMessageHandler {
    private static int cmdId = CmdCode.CC_ViewMediaX.value();

    @Override
    public int cmdID() {
        return cmdId;
    }

    @Override
    public String getAction() {
        return "com.huawei.espace.module.ctc.get_conf_info";
    }

    @Override
    public void onResponse(BaseMsg msg) {
        Intent intent = new Intent(getAction());
        // The parser returns null only for a null message, so result 0 means that no reply
        // arrived.
        CtcEntity response = parserConferenceInfoRespone(msg);

        if (response != null) {
            intent.putExtra("result", 1);
            intent.putExtra("data", response);
        } else {
            intent.putExtra("result", 0);
        }
        EspaceService.postBroadcast(intent);
    }

    public CtcEntity parserConferenceInfoRespone(BaseMsg msg) {
        if (msg != null) {
            ViewMediaXAck ack = (ViewMediaXAck) msg;
            CtcEntity response = new CtcEntity(msg);
            response.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.MAA, ack.getRetval()));
            response.setDesc(ack.getDesc());

            // When the ack carries no conference info, the entity is still returned with its
            // status and description set. A log line is written, and receivers still get result 1
            // but with no conference fields.
            if (ack.getConfinfo() != null) {
                ViewMediaXAck.ConfInfo conf = ack.getConfinfo();
                response.setConfId(conf.getConfID());
                response.setCreator(conf.getCAccount());
                response.setSubject(conf.getAgenda());
                response.setRoom(conf.getRoom());
                Collection<ViewMediaXAck.ConfInfo.User> users = conf.getAttendees();
                // Participants are set only when at least one attendee exists. For a null or empty
                // collection, setParticates is never called, and the entity keeps whatever its
                // default is.
                if (users != null && users.size() > 0) {
                    List<CtcMemberEntity> members = new ArrayList<CtcMemberEntity>();
                    for (ViewMediaXAck.ConfInfo.User user : users) {
                        CtcMemberEntity member = new CtcMemberEntity();
                        // The conference id is taken from the enclosing ConfInfo, not from the
                        // attendee, so every member in one reply carries the same id.
                        member.setConfId(conf.getConfID());
                        member.setEspaceNumber(user.getCee());
                        member.setNativeName(user.getNativeName());
                        member.setDispalyName(user.getName());
                        member.setNumber(user.getNumber());
                        members.add(member);
                    }
                    response.setParticates(members);
                }

                return response;
            } else {
                Logger.beginDebug("eSpaceService").p("error : confinfo is null").end();
                return response;
            }
        }
        return null;
    }

    /**
     * type is narrowed to a short by the cast, so values outside the short range wrap: 40000
     * becomes 40000 - 65536 = -25536.
     */
    public static ArgMsg getRequestData(String confid, int type) {
        ViewMediaX request = new ViewMediaX();
        request.setActionType("GetConf");
        request.setConfid(confid);
        request.setType((short) type);
        return request;
    }
}
