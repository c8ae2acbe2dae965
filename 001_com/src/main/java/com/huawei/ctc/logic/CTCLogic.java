/*
 * Builds outgoing conference request messages and sends them. Each method asks a handler's static
 * getRequestData for an ArgMsg or BaseMsg, passes it to the one ServiceProxy held by the
 * singleton, and returns that proxy's ExecuteResult unchanged. The two methods that carry members
 * first copy each CtcMemberEntity into the handler's Num type. Instances come only from
 * getInstance, since the constructor is private.
 */
package com.huawei.ctc.logic;

import com.huawei.data.CtcMemberEntity;
import com.huawei.data.ExecuteResult;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.msg.AddConferenceMember;
import com.huawei.ecs.mip.msg.CreateConference;
import com.huawei.msghandler.callas.AddConfMemberHandler;
import com.huawei.msghandler.callas.CreateConferenceCTCHandler;
import com.huawei.msghandler.callas.GetConferenceListHandler;
import com.huawei.msghandler.callas.GetMemberInfoHandler;
import com.huawei.msghandler.callas.JoinConferenceHandler;
import com.huawei.msghandler.callas.ModifyMemberRightHandler;
import com.huawei.msghandler.callas.QueryConfInfoHandler;
import com.huawei.msghandler.callas.RemoveConferenceMemberHandler;
import com.huawei.msghandler.callas.ReportTypeHandler;
import com.huawei.msghandler.callas.StopConferenceHandler;
import com.huawei.msghandler.callas.UpgradeConferenceHandler;
import com.huawei.service.ServiceProxy;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CTCLogic {
    /**
     * Created when the class loads, so getInstance never returns null and needs no locking.
     */
    private static CTCLogic instance = new CTCLogic();

    /**
     * Created here with new, so every request sent through this class goes through this proxy
     * instance.
     */
    private ServiceProxy serviceProxy = new ServiceProxy();

    public ExecuteResult sendStopConferenceRequest(String myEspaceAccount, String confId) {
        ArgMsg msg = StopConferenceHandler.getRequestData(myEspaceAccount, confId);

        return this.serviceProxy.sendRequest(msg);
    }

    /**
     * Copies each member's display name, eSpace number (as account), number (as value) and role
     * into AddConferenceMember.Num. A null collection yields an empty list, so the request is
     * still sent, with no members.
     */
    public ExecuteResult sendAddMemberRequest(String myEspaceAccount, String confId, Collection<CtcMemberEntity> members) {
        List<AddConferenceMember.Num> users = new ArrayList<AddConferenceMember.Num>();
        if (null != members) {
            for (CtcMemberEntity member : members) {
                AddConferenceMember.Num num = new AddConferenceMember.Num();
                num.setDisplayName(member.getDispalyName());
                num.setEspaceAccount(member.getEspaceNumber());
                num.setValue(member.getNumber());
                num.setRole(member.getRole());
                users.add(num);
            }
        }
        BaseMsg msg = AddConfMemberHandler.getRequestData(myEspaceAccount, confId, users);

        return this.serviceProxy.sendRequest(msg);
    }

    public ExecuteResult sendDelMemberRequest(String myEspaceAccount, String confId, String phoneNum) {
        ArgMsg msg = RemoveConferenceMemberHandler.getRequestData(myEspaceAccount, confId, phoneNum);

        return this.serviceProxy.sendRequest(msg);
    }

    public ExecuteResult sendGetConfListRequest(String myEspaceAccount, int pageCount, int pageNum) {
        // The three-argument form always sends state 1 as a short; calling the other overload with
        // state 1 builds the same message.
        ArgMsg msg = GetConferenceListHandler.getRequestData(myEspaceAccount, pageCount, pageNum, (short) 1);

        return this.serviceProxy.sendRequest(msg);
    }

    public ExecuteResult sendGetConfListRequest(String myEspaceAccount, int pageCount, int pageNum, int state) {
        // The int state is narrowed to short, so values outside the short range wrap, e.g. 65537
        // becomes 1.
        ArgMsg msg = GetConferenceListHandler.getRequestData(myEspaceAccount, pageCount, pageNum, (short) state);

        return this.serviceProxy.sendRequest(msg);
    }

    public ExecuteResult sendGetMemberRequest(String myEspaceAccount, String confId) {
        BaseMsg msg = GetMemberInfoHandler.getRequestData(myEspaceAccount, confId);

        return this.serviceProxy.sendRequest(msg);
    }

    public ExecuteResult sendModifyTalkModeRequest(String myEspaceAccount, String confId, String number, short auth) {
        ArgMsg msg = ModifyMemberRightHandler.getRequestData(myEspaceAccount, confId, number, auth);

        return this.serviceProxy.sendRequest(msg);
    }

    /**
     * No account is sent; the query carries only the conference ID and type.
     */
    public ExecuteResult getConferenceInfo(String confID, int type) {
        ArgMsg msg = QueryConfInfoHandler.getRequestData(confID, type);
        return this.serviceProxy.sendRequest(msg);
    }

    public ExecuteResult getJoinConferenceRequest(String account, String confID, String joinNumber, String displayNumber,
            int conftype, String presider) {
        // conftype is narrowed to short in the same way as state; CTCUtil passes its displayName
        // argument in as displayNumber.
        BaseMsg msg = JoinConferenceHandler.getRequestData(account, confID, joinNumber, displayNumber, (short) conftype,
                presider);

        return this.serviceProxy.sendRequest(msg);
    }

    public static CTCLogic getInstance() {
        return instance;
    }

    private CTCLogic() {
    }

    /**
     * location and maaDeployId come from the caller; CTCUtil reads both from the VoIP
     * configuration.
     */
    public ExecuteResult reportTerminalType(String myEspaceAccount, String confId, boolean subscribe, short location,
            String maaDeployId) {
        ArgMsg msg = ReportTypeHandler.getRequestData(myEspaceAccount, confId, subscribe, location, maaDeployId);
        return this.serviceProxy.sendRequest(msg);
    }

    public ExecuteResult upgradeConference(String confId, String myEspaceAccount) {
        // This method takes (confId, account), but the handler takes (account, confId); the order
        // is swapped on this line.
        ArgMsg msg = UpgradeConferenceHandler.getRequestData(myEspaceAccount, confId);
        return this.serviceProxy.sendRequest(msg);
    }

    /**
     * Also copies email and account for each member, which the add-member path does not. members
     * must be non-null, because the loop dereferences it directly, whereas sendAddMemberRequest
     * accepts null.
     */
    public ExecuteResult createConferenceResquest(String emcee, String subject, int mediaType,
                                                  String myeSpaceAccount, int beginTime, int endTime, int confType, boolean sendMail,
                                                  Collection<CtcMemberEntity> members) {

        ArrayList<CreateConference.Num> users = new ArrayList<CreateConference.Num>();
        for (CtcMemberEntity member : members) {
            CreateConference.Num num = new CreateConference.Num();
            num.setDisplayName(member.getDispalyName());
            num.setEmail(member.getEmail());
            num.setValue(member.getNumber());
            num.setAccount(member.getAccount());
            num.setEspaceAccount(member.getEspaceNumber());
            num.setRole(member.getRole());
            users.add(num);
        }
        ArgMsg msg = CreateConferenceCTCHandler.getRequestData(emcee, subject, mediaType, myeSpaceAccount, beginTime,
                endTime, confType, sendMail, users);
        return this.serviceProxy.sendRequest(msg);
    }

}
