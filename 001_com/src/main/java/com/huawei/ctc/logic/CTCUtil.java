/*
 * Implements CTCInterface as a singleton facade. Most methods forward to the CTCLogic singleton
 * and drop arguments it does not take, such as mediaType, confType, domain and callId.
 * reportTerminalType adds the location and deploy ID from the call manager's VoIP configuration.
 * conferenceControl and selectSite build their messages here and send them through the
 * EspaceService proxy instead of CTCLogic's.
 */
package com.huawei.ctc.logic;

import com.huawei.data.CtcMemberEntity;
import com.huawei.data.ExecuteResult;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.msghandler.CreateRandomNumHandler;
import com.huawei.msghandler.callas.ConfControlHandler;
import com.huawei.msghandler.callas.SelectSiteHandler;
import com.huawei.service.EspaceService;

import java.util.Collection;

public class CTCUtil implements CTCInterface {
    /**
     * Created eagerly; getInstance always returns this same object.
     */
    private static CTCUtil instance = new CTCUtil();

    @Override
    public ExecuteResult stopConferenceReq(String myEspaceAccount, String confId, int mediaType, int confType) {
        // Only the account and confId reach the request; mediaType and confType are not passed on.
        return CTCLogic.getInstance().sendStopConferenceRequest(myEspaceAccount, confId);
    }

    @Override
    public ExecuteResult addMemberReq(String myEspaceAccount, String confId, Collection<CtcMemberEntity> members, int conftype) {
        // conftype is not passed on; a null members collection is accepted downstream and sends an
        // empty member list.
        return CTCLogic.getInstance().sendAddMemberRequest(myEspaceAccount, confId,
 members);
    }

    @Override
    public ExecuteResult delMemberReq(String myEspaceAccount, String confId, String phoneNum, String toDomain, int type) {
        return CTCLogic.getInstance().sendDelMemberRequest(myEspaceAccount, confId, phoneNum);
    }

    @Override
    public ExecuteResult getConfListReq(String myEspaceAccount, int pageCount, int pageNum) {
        return CTCLogic.getInstance().sendGetConfListRequest(myEspaceAccount, pageCount, pageNum);
    }

    @Override
    public ExecuteResult getConfListReq(String myEspaceAccount, int pageCount, int pageNum, int state) {
        return CTCLogic.getInstance().sendGetConfListRequest(myEspaceAccount, pageCount, pageNum, state);
    }

    @Override
    public ExecuteResult getMemberReq(String myEspaceAccount, String confId) {
        return CTCLogic.getInstance().sendGetMemberRequest(myEspaceAccount, confId);
    }

    @Override
    public ExecuteResult modifyTalkModeReq(String myEspaceAccount, String confId, String number, String domain,
            short auth) {
        return CTCLogic.getInstance().sendModifyTalkModeRequest(myEspaceAccount, confId, number, auth);
    }

    @Override
    public ExecuteResult getConferenceInfo(String myEspaceAccount, String confID, int type) {
        // myEspaceAccount is not passed on to CTCLogic.
        return CTCLogic.getInstance().getConferenceInfo(confID, type);
    }

    @Override
    public ExecuteResult joinConference(String myEspaceAccount, String confID, String joinNumber, String displayName,
            int conftype, String presider) {
        return CTCLogic.getInstance().getJoinConferenceRequest(myEspaceAccount, confID, joinNumber, displayName,
                conftype, presider);
    }

    private CTCUtil() {
    }

    public static CTCUtil getInstance() {
        return instance;
    }

    @Override
    public ExecuteResult createRandomNum(String randomNum) {
        // Calls the handler's SIP notify and does not use randomNum; the method always returns
        // null, so callers must not dereference its result.
        CreateRandomNumHandler.onSipNotify();
        return null;
    }

    @Override
    public ExecuteResult reportTerminalType(String callId, String myEspaceAccount, String confId, boolean subscribe) {
        // The call manager's VoIP config is fetched twice, once for the location and once for the
        // MAA deploy ID; callId is not passed on.
        return CTCLogic.getInstance().reportTerminalType(myEspaceAccount, confId, subscribe,
                EspaceService.getService().callManager.getVoipConfig().getLocation(),
                EspaceService.getService().callManager.getVoipConfig().getMaaDeployID());
    }

    @Override
    public ExecuteResult upgradeConference(String callId, String confId, String myEspaceAccount) {
        // callId is dropped; the argument order (confId, account) matches
        // CTCLogic.upgradeConference.
        return CTCLogic.getInstance().upgradeConference(confId, myEspaceAccount);
    }

    @Override
    public ExecuteResult createConferenceReq(String emcee, String subject, int mediaType,
                                             String myeSpaceAccount, int beginTime, int endTime, int confType, boolean sendMail,
                                             Collection<CtcMemberEntity> users) {
        // users is passed straight through, and CTCLogic loops over it without a null check, so it
        // must not be null.
        return CTCLogic.getInstance().createConferenceResquest(emcee, subject,
mediaType, myeSpaceAccount, beginTime, endTime, confType, sendMail, users);
    }

    @Override
    public ExecuteResult conferenceControl(String from, String subject, String to, int pbxAccess, int oprType, String line,
            String pinNumber, String attendeeNumber) {
        // Built and sent here rather than in CTCLogic, so the result comes from the proxy that
        // EspaceService supplies.
        ArgMsg msg = ConfControlHandler
                .getRequestData(from, subject, to, pbxAccess, oprType, line, pinNumber, attendeeNumber);

        return EspaceService.getService().getServiceProxy().sendRequest(msg);
    }

    @Override
    public ExecuteResult selectSite(String from, String line, String cmdString) {
        // Follows the same path as conferenceControl: the handler builds the message and the
        // EspaceService proxy sends it.
        ArgMsg msg = SelectSiteHandler.getRequestData(from, line, cmdString);

        return EspaceService.getService().getServiceProxy().sendRequest(msg);

    }
}
