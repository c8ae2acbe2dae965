/*
 * Declares the conference operations a caller can ask for: create and stop, adding and removing
 * members, changing talk mode, list, member and info queries, join, terminal-type report, upgrade,
 * control and site selection, each returning an ExecuteResult. Which arguments reach the outgoing
 * request is up to the implementation.
 */
package com.huawei.ctc.logic;

import com.huawei.data.CtcMemberEntity;
import com.huawei.data.ExecuteResult;

import java.util.Collection;

public interface CTCInterface {
    ExecuteResult createConferenceReq(String emcee, String subject, int mediaType, String myeSpaceAccount,
            int beginTime, int endTime, int confType, boolean sendMail, Collection<CtcMemberEntity> users);

    ExecuteResult stopConferenceReq(String myEspaceAccount, String confId, int mediaType, int confType);

    ExecuteResult addMemberReq(String myEspaceAccount, String confId, Collection<CtcMemberEntity> members, int conftype);

    ExecuteResult delMemberReq(String myEspaceAccount, String confId, String phoneNum, String domain, int type);

    ExecuteResult modifyTalkModeReq(String myEspaceAccount, String confId, String number, String domain, short auth);

    /**
     * Without a state argument, the implementation picks the state filter itself.
     */
    ExecuteResult getConfListReq(String myEspaceAccount, int pageCount, int pageNum);

    /**
     * Same query with an explicit state filter given as an int.
     */
    ExecuteResult getConfListReq(String myEspaceAccount, int pageCount, int pageNum, int state);

    ExecuteResult getMemberReq(String myEspaceAccount, String confId);

    ExecuteResult getConferenceInfo(String myEspaceAccount, String confID, int type);

    ExecuteResult joinConference(String myEspaceAccount, String confID, String joinNumber, String displayName,
            int conftype, String presider);

    ExecuteResult createRandomNum(String randomNum);

    ExecuteResult reportTerminalType(String callId, String myEspaceAccount, String confId, boolean subscribe);

    ExecuteResult upgradeConference(String callId, String confId, String myEspaceAccount);

    /**
     * pbxAccess and oprType are integer codes whose meaning is defined by the implementation's
     * message handler.
     */
    ExecuteResult conferenceControl(String from, String subject, String to, int pbxAccess, int oprType, String line,
            String pinNumber, String attendeeNumber);

    ExecuteResult selectSite(String from, String line, String cmdString);
}
