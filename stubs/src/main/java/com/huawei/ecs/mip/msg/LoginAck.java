// Stand-in for the message library's message class LoginAck.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.common.DefaultAckMsg;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoginAck extends DefaultAckMsg
{
    private String imuserver;
    private String imuport;
    private short maxconfnum;
    private short maxsmsnum;
    private String voipunm;
    private String voippin;
    private String serverip;
    private String serverport;
    private String countrycode;
    private String useragent;
    private String outgoingacccode;
    private short entvlevel;
    private short update;
    private String ucnum;
    private String ucpin;
    private String imnum;
    private String impin;
    private String confaddr;
    private String staffNo;
    private String oldstaffNo;
    private short pwdExpireFlag;
    private List<LoginDevice> deviceList;
    private Backup backup;
    private int msgSize;
    private int picSize;
    private String confCode;
    private short location;
    private String maaDeployID;
    private String audioCodec;
    private String voiceMailAccessCode;
    private String lastLocation;
    private short callLimitType;
    private String bindNo;
    private int ANR;
    private int audioDSCP;
    private int sipDSCP;
    private int videoDSCP;
    private int dataDSCP;
    private int maaDSCP;
    private int controlCFU;
    private int holdDuration;
    private int ILBCMode;
    private String SNRNumber;
    private String password;
    private String passwordCallAccessCode;
    private String SNRAccessCode;
    private String enterpriseID;
    private String emsAddress1;
    private String emsAddress2;
    private String emsAccount;
    private String emsPassword;
    private int userID;
    private String umServerHttp;
    private String umServerHttps;
    private String digitMap;
    private String help;
    private int confUpdate;
    private String notesMail;
    private String otherInfo;
    private String contact;
    private int groupCapacity;
    private VideoCodec videoCodec;
    private int regExpires;
    private int sessionExpires;
    private int maxContact;
    private int netate;
    private String rejectResponse;
    private String confMediaXNumber;
    private int heartBeatTime;
    private String audioCodecMobile;
    private int SCoreNetDeployModel;
    private float mosthreshold;
    private int vqminterval;
    private int bindnoHideFlag;
    private String SSLSouthTLSAddress;
    private String SSLNorthTLSAddress;
    private String DNDActive;
    private String DNDDeactive;
    private int DNDConfig;
    private int DNDStatus;
    private float mosValue;
    private int friendCircleFirstUsed;
    private String umHttpList;
    private String umHttpsList;
    private String posterId;
    private long posterTimestamp;
    private long posterBeginTime;
    private long posterEndTime;
    private PushConfig pushConfig;
    private String headid;
    private String signature;
    private String name;
    private String nativeName;
    private String ESpaceNumber;
    private String serverdomain;
    private String mobile;
    private String m2;
    private String softClientExtPhone;
    private String softClientExtPhoneDomain;
    private String homePhone;
    private String officePhone;
    private String phone;
    private String foreignName;
    private String displayName;
    private String shortPhone;
    private String spDomain;
    private String sp2;
    private String sp2Domain;
    private String sp3;
    private String sp3Domain;
    private String sp4;
    private String sp4Domain;
    private String sp5;
    private String sp5Domain;
    private String sp6;
    private String sp6Domain;
    private String voip;
    private String voip2;
    private String voip3;
    private String voip4;
    private String voip5;
    private String voip6;
    private String voipDomain;
    private String voip2Domain;
    private String deptDesc;
    private String position;
    private String deptName;
    private String deptDescEnglish;
    private String fax;
    private String room;
    private String email;
    private String address;
    private String homepage;
    private String postalcode;
    private String sex;
    private String id;
    private String desc;
    private String funcid;
    private int opusSamplingFreq;
    private String callno;
    private String mailaddress;
    private String mailBoxNum;
    private int fec;
    private String faxList;
    private String assistantList;
    private String voipList;
    private String interPhoneList;
    private String mobileList;
    private String phoneList;
    private int otherLoginType;
    public String getImuserver() { return imuserver; }
    public String getImuport() { return imuport; }
    public short getMaxconfnum() { return maxconfnum; }
    public short getMaxsmsnum() { return maxsmsnum; }
    public String getVoipunm() { return voipunm; }
    public String getVoippin() { return voippin; }
    public void setVoippin(String v) { voippin = v; }
    public String getServerip() { return serverip; }
    public String getServerport() { return serverport; }
    public String getCountrycode() { return countrycode; }
    public String getUseragent() { return useragent; }
    public String getOutgoingacccode() { return outgoingacccode; }
    public short getEntvlevel() { return entvlevel; }
    public short getUpdate() { return update; }
    public void setUpdate(short v) { update = v; }
    public String getUcnum() { return ucnum; }
    public String getUcpin() { return ucpin; }
    public String getImnum() { return imnum; }
    public String getImpin() { return impin; }
    public String getConfaddr() { return confaddr; }
    public String getStaffNo() { return staffNo; }
    public String getOldstaffNo() { return oldstaffNo; }
    public short getPwdExpireFlag() { return pwdExpireFlag; }
    public List<LoginDevice> getDeviceList() { return deviceList; }
    public Backup getBackup() { return backup; }
    public int getMsgSize() { return msgSize; }
    public int getPicSize() { return picSize; }
    public String getConfCode() { return confCode; }
    public short getLocation() { return location; }
    public String getMaaDeployID() { return maaDeployID; }
    public String getAudioCodec() { return audioCodec; }
    public String getVoiceMailAccessCode() { return voiceMailAccessCode; }
    public String getLastLocation() { return lastLocation; }
    public void setLastLocation(String v) { lastLocation = v; }
    public short getCallLimitType() { return callLimitType; }
    public String getBindNo() { return bindNo; }
    public int getANR() { return ANR; }
    public int getAudioDSCP() { return audioDSCP; }
    public int getSipDSCP() { return sipDSCP; }
    public int getVideoDSCP() { return videoDSCP; }
    public int getDataDSCP() { return dataDSCP; }
    public int getMaaDSCP() { return maaDSCP; }
    public int getControlCFU() { return controlCFU; }
    public int getHoldDuration() { return holdDuration; }
    public int getILBCMode() { return ILBCMode; }
    public String getSNRNumber() { return SNRNumber; }
    public String getPassword() { return password; }
    public String getPasswordCallAccessCode() { return passwordCallAccessCode; }
    public String getSNRAccessCode() { return SNRAccessCode; }
    public String getEnterpriseID() { return enterpriseID; }
    public String getEmsAddress1() { return emsAddress1; }
    public String getEmsAddress2() { return emsAddress2; }
    public String getEmsAccount() { return emsAccount; }
    public String getEmsPassword() { return emsPassword; }
    public int getUserID() { return userID; }
    public String getUmServerHttp() { return umServerHttp; }
    public String getUmServerHttps() { return umServerHttps; }
    public String getDigitMap() { return digitMap; }
    public String getHelp() { return help; }
    public int getConfUpdate() { return confUpdate; }
    public String getNotesMail() { return notesMail; }
    public String getOtherInfo() { return otherInfo; }
    public String getContact() { return contact; }
    public int getGroupCapacity() { return groupCapacity; }
    public VideoCodec getVideoCodec() { return videoCodec; }
    public int getRegExpires() { return regExpires; }
    public int getSessionExpires() { return sessionExpires; }
    public int getMaxContact() { return maxContact; }
    public int getNetate() { return netate; }
    public String getRejectResponse() { return rejectResponse; }
    public String getConfMediaXNumber() { return confMediaXNumber; }
    public int getHeartBeatTime() { return heartBeatTime; }
    public String getAudioCodecMobile() { return audioCodecMobile; }
    public int getSCoreNetDeployModel() { return SCoreNetDeployModel; }
    public float getMosthreshold() { return mosthreshold; }
    public int getVqminterval() { return vqminterval; }
    public int getBindnoHideFlag() { return bindnoHideFlag; }
    public String getSSLSouthTLSAddress() { return SSLSouthTLSAddress; }
    public String getSSLNorthTLSAddress() { return SSLNorthTLSAddress; }
    public String getDNDActive() { return DNDActive; }
    public String getDNDDeactive() { return DNDDeactive; }
    public int getDNDConfig() { return DNDConfig; }
    public int getDNDStatus() { return DNDStatus; }
    public float getMosValue() { return mosValue; }
    public int getFriendCircleFirstUsed() { return friendCircleFirstUsed; }
    public String getUmHttpList() { return umHttpList; }
    public String getUmHttpsList() { return umHttpsList; }
    public String getPosterId() { return posterId; }
    public long getPosterTimestamp() { return posterTimestamp; }
    public long getPosterBeginTime() { return posterBeginTime; }
    public long getPosterEndTime() { return posterEndTime; }
    public PushConfig getPushConfig() { return pushConfig; }
    public String getHeadid() { return headid; }
    public void setHeadid(String v) { headid = v; }
    public String getSignature() { return signature; }
    public void setSignature(String v) { signature = v; }
    public String getName() { return name; }
    public String getNativeName() { return nativeName; }
    public String getESpaceNumber() { return ESpaceNumber; }
    public String getServerdomain() { return serverdomain; }
    public String getMobile() { return mobile; }
    public String getM2() { return m2; }
    public String getSoftClientExtPhone() { return softClientExtPhone; }
    public String getSoftClientExtPhoneDomain() { return softClientExtPhoneDomain; }
    public String getHomePhone() { return homePhone; }
    public String getOfficePhone() { return officePhone; }
    public String getPhone() { return phone; }
    public String getForeignName() { return foreignName; }
    public String getDisplayName() { return displayName; }
    public String getShortPhone() { return shortPhone; }
    public String getSpDomain() { return spDomain; }
    public String getSp2() { return sp2; }
    public String getSp2Domain() { return sp2Domain; }
    public String getSp3() { return sp3; }
    public String getSp3Domain() { return sp3Domain; }
    public String getSp4() { return sp4; }
    public String getSp4Domain() { return sp4Domain; }
    public String getSp5() { return sp5; }
    public String getSp5Domain() { return sp5Domain; }
    public String getSp6() { return sp6; }
    public String getSp6Domain() { return sp6Domain; }
    public String getVoip() { return voip; }
    public String getVoip2() { return voip2; }
    public String getVoip3() { return voip3; }
    public String getVoip4() { return voip4; }
    public String getVoip5() { return voip5; }
    public String getVoip6() { return voip6; }
    public String getVoipDomain() { return voipDomain; }
    public String getVoip2Domain() { return voip2Domain; }
    public String getDeptDesc() { return deptDesc; }
    public String getPosition() { return position; }
    public String getDeptName() { return deptName; }
    public String getDeptDescEnglish() { return deptDescEnglish; }
    public String getFax() { return fax; }
    public String getRoom() { return room; }
    public String getEmail() { return email; }
    public String getAddress() { return address; }
    public String getHomepage() { return homepage; }
    public String getPostalcode() { return postalcode; }
    public String getSex() { return sex; }
    public String getId() { return id; }
    public String getDesc() { return desc; }
    public String getFuncid() { return funcid; }
    public int getOpusSamplingFreq() { return opusSamplingFreq; }
    public String getCallno() { return callno; }
    public String getMailaddress() { return mailaddress; }
    public String getMailBoxNum() { return mailBoxNum; }
    public int getFec() { return fec; }
    public String getFaxList() { return faxList; }
    public String getAssistantList() { return assistantList; }
    public String getVoipList() { return voipList; }
    public String getInterPhoneList() { return interPhoneList; }
    public String getMobileList() { return mobileList; }
    public String getPhoneList() { return phoneList; }
    public int getOtherLoginType() { return otherLoginType; }
    private List<Param> componentParams;
    public Map<String, String> getComponentParams()
    {
        if (componentParams == null) return null;
        Map<String, String> m = new HashMap<String, String>();
        for (Param p : componentParams) m.put(p.key, p.value);
        return m;
    }

    public static class Backup
    {
        private String serverip;
        private String serverport;
        private String umServerHttp;
        private String umServerHttps;
        public String getServerip() { return serverip; }
        public String getServerport() { return serverport; }
        public String getUmServerHttp() { return umServerHttp; }
        public String getUmServerHttps() { return umServerHttps; }
    }

    public static class LoginDevice
    {
        private String deviceType;
        public String getDeviceType() { return deviceType; }
    }

    public static class Param
    {
        private String key;
        private String value;
    }

    public static class PushConfig
    {
        private boolean enable;
        private String noPushStart;
        private String noPushEnd;
        private boolean timeEnable;
        public boolean isEnable() { return enable; }
        public String getNoPushStart() { return noPushStart; }
        public String getNoPushEnd() { return noPushEnd; }
        public boolean isTimeEnable() { return timeEnable; }
    }

    public static class VideoCodec
    {
        private DataRate dataRate;
        private FrameRate frameRate;
        private FrameSize frameSize;
        public DataRate getDataRate() { return dataRate; }
        public void setDataRate(DataRate v) { dataRate = v; }
        public FrameRate getFrameRate() { return frameRate; }
        public void setFrameRate(FrameRate v) { frameRate = v; }
        public FrameSize getFrameSize() { return frameSize; }
        public void setFrameSize(FrameSize v) { frameSize = v; }

        public static class DataRate
        {
            private int mcuSoft;
            private int p2pSoft;
            private int mcuHard;
            private int p2pHard;
            private int confSoft;
            private int confHard;
            public int getMcuSoft() { return mcuSoft; }
            public void setMcuSoft(int v) { mcuSoft = v; }
            public int getP2pSoft() { return p2pSoft; }
            public void setP2pSoft(int v) { p2pSoft = v; }
            public int getMcuHard() { return mcuHard; }
            public void setMcuHard(int v) { mcuHard = v; }
            public int getP2pHard() { return p2pHard; }
            public void setP2pHard(int v) { p2pHard = v; }
            public int getConfSoft() { return confSoft; }
            public void setConfSoft(int v) { confSoft = v; }
            public int getConfHard() { return confHard; }
            public void setConfHard(int v) { confHard = v; }
        }

        public static class FrameRate
        {
            private int mcuSoft;
            private int p2pSoft;
            private int mcuHard;
            private int p2pHard;
            private int confSoft;
            private int confHard;
            public int getMcuSoft() { return mcuSoft; }
            public void setMcuSoft(int v) { mcuSoft = v; }
            public int getP2pSoft() { return p2pSoft; }
            public void setP2pSoft(int v) { p2pSoft = v; }
            public int getMcuHard() { return mcuHard; }
            public void setMcuHard(int v) { mcuHard = v; }
            public int getP2pHard() { return p2pHard; }
            public void setP2pHard(int v) { p2pHard = v; }
            public int getConfSoft() { return confSoft; }
            public void setConfSoft(int v) { confSoft = v; }
            public int getConfHard() { return confHard; }
            public void setConfHard(int v) { confHard = v; }
        }

        public static class FrameSize
        {
            private int mcuSoft;
            private int p2pSoft;
            private int mcuHard;
            private int p2pHard;
            private int confSoft;
            private int confHard;
            public int getMcuSoft() { return mcuSoft; }
            public void setMcuSoft(int v) { mcuSoft = v; }
            public int getP2pSoft() { return p2pSoft; }
            public void setP2pSoft(int v) { p2pSoft = v; }
            public int getMcuHard() { return mcuHard; }
            public void setMcuHard(int v) { mcuHard = v; }
            public int getP2pHard() { return p2pHard; }
            public void setP2pHard(int v) { p2pHard = v; }
            public int getConfSoft() { return confSoft; }
            public void setConfSoft(int v) { confSoft = v; }
            public int getConfHard() { return confHard; }
            public void setConfHard(int v) { confHard = v; }
        }
    }

    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_Login; }
}
