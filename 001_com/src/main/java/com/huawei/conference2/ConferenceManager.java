/*
 * Front for conference operations. Phone-conference requests go straight to the CTC interface
 * picked at construction, each stamped with the current user account. Data-conference calls go to
 * a ConferenceData built on demand over the ConferenceBase for the given type.
 * initializeDataConference must run first; until then, and after unIntializeDataConference, every
 * data-conference method returns without doing anything.
 */
package com.huawei.conference2;

import com.huawei.common.CommonVariables;
import com.huawei.conference.ConferenceBase;
import com.huawei.conference.ConferenceData;
import com.huawei.conference.ConferenceFactory;
import com.huawei.conference.IpConferenceDataNotification;
import com.huawei.ctc.CTCFactory;
import com.huawei.ctc.logic.CTCInterface;
import com.huawei.data.CtcMemberEntity;

import java.util.Collection;

public class ConferenceManager {

    private ConferenceBase confBase;
    private ConferenceData dataConf;
    /** Phone-conference control: through the server for creatType 0, over SIP otherwise. */
    private final CTCInterface ctc;

    public ConferenceManager(String maaType, int creatType) {
        // 创建maaType对应的接口实现
        confBase = ConferenceFactory.getConferenceBase(maaType);
        ctc = CTCFactory.getCTCInstance(creatType);
    }

    /**
     * Read on every call, so requests carry the account current at call time, not at construction.
     */
    private static String account() {
        return CommonVariables.getIns().getUserAccount();
    }

    public void createCTCConference(String emcee, String subject, int mediaType, int beginTime, int endTime, int confType,
            boolean sendMail, Collection<CtcMemberEntity> members) {
        ctc.createConferenceReq(emcee, subject, mediaType, account(), beginTime, endTime, confType, sendMail, members);
    }

    public void cancelBookingConference(String confId) {
        // Booked conferences are cancelled with media type 0 and the RESERVATION type.
        ctc.stopConferenceReq(account(), confId, 0, ConfData.ConfType.RESERVATION);
    }

    public void getConferenceList(int pageCount, int pageNum, int type) {
        ctc.getConfListReq(account(), pageCount, pageNum, type);
    }

    public void getConferenceInfo(String confId) {
        // Always asks with the REALTIME type, whatever kind the conference is.
        ctc.getConferenceInfo(account(), confId, ConfData.ConfType.REALTIME);
    }

    public void getAttendeesList(String confId) {
        ctc.getMemberReq(account(), confId);
    }

    /** An instant conference hosted by this user; type is the media type. */
    public void startConference(int type, Collection<CtcMemberEntity> users) {
        // The account is both host and creator; the subject is empty, begin and end times are 0,
        // and no mail is sent.
        ctc.createConferenceReq(account(), "", type, account(), 0, 0, ConfData.ConfType.REALTIME, false, users);
    }

    public void inviteAttendees(String confID, Collection<CtcMemberEntity> members, int mediaType) {
        ctc.addMemberReq(account(), confID, members, mediaType);
    }

    public void deletAttendees(String confId, String audioNumber, String domain, int mediaType) {
        ctc.delMemberReq(account(), confId, audioNumber, domain, mediaType);
    }

    public void modifyAttendeeSpeakMode(String confId, String audioNumber, String domain, short auth) {
        ctc.modifyTalkModeReq(account(), confId, audioNumber, domain, auth);
    }

    public void stopConference(String confId, int mediaType, int confType) {
        ctc.stopConferenceReq(account(), confId, mediaType, confType);
    }

    /** Removes this user's own number (the bound one, else the account) from the conference. */
    public void leaveConference(String confId) {
        // Falls back to the account when there is no ConferenceBase or its bound number is null or
        // empty; for example, bound number "" leads to deleting the account itself. The domain is
        // null and the media type 0.
        String self = confBase == null ? null : confBase.getBindNumber();
        ctc.delMemberReq(account(), confId, self == null || self.isEmpty() ? account() : self, null, 0);
    }

    /**
     * 初始化数据会议类
     * 
     * @param confNotification
     */
    public void initializeDataConference(IpConferenceDataNotification confNotification) {
        // A second call keeps the existing instance and ignores the new notification listener.
        if (dataConf == null) {
            dataConf = new ConferenceData(confBase, confNotification);
        }
    }

    /**
     * 释放数据会议类
     */
    public void unIntializeDataConference() {
        // Clears the old instance before dropping it; calling this again when nothing is
        // initialised just leaves the field null.
        if (dataConf != null) {
            dataConf.clear();
        }
        dataConf = null;
    }

    /**
     * 加入数据会议
     */
    public void joinDataConference(int flag, String confID, String username, String userID, String serverIP,
            String confKey, String siteID, String passcode, String portalip) {
        // Does nothing when the data conference has not been initialised, and no error is
        // reported.
        if (dataConf != null) {
            dataConf.joinConf(flag, confID, username, userID, serverIP, confKey, siteID, passcode, portalip);
        }
    }

    /**
     * 设置主持人
     * 
     * @param userNodeID
     * @param username
     */
    public void setPrsedent(String userNodeID, String username) {
        if (dataConf != null) {
            dataConf.setPresenter(userNodeID, username);
        }
    }

    /**
     * 从门户获取数据会议参数
     * 
     * @param passCode
     * @param portalIp
     */
    public void getParamFromPortal(String passCode, String portalIp) {
        if (dataConf != null) {
            dataConf.getParamFromPortal(passCode, portalIp);
        }
    }

    /**
     * 广播音频状态
     */
    public void broadcastAudioStatus(String accessNum, String bindNum, String mobile, String shortNum, String username,
            String pinNum, int status) {
        if (dataConf != null) {
            dataConf.updateAudioState(accessNum, bindNum, mobile, shortNum, username, pinNum, status);
        }
    }
}
