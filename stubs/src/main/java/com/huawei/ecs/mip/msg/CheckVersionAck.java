// Stand-in for the message library's message class CheckVersionAck.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.common.DefaultAckMsg;

public class CheckVersionAck extends DefaultAckMsg
{
    private Ability ability;
    private short uflag;
    private String desc;
    private String url;
    private String forwardAddress;
    private String vr;
    private Integer length;
    private String deviceType;
    public Ability getAbility() { return ability; }
    public short getUflag() { return uflag; }
    public void setUflag(short v) { uflag = v; }
    public String getDesc() { return desc; }
    public String getUrl() { return url; }
    public String getForwardAddress() { return forwardAddress; }
    public String getVr() { return vr; }
    public Integer getLength() { return length; }
    public String getDeviceType() { return deviceType; }

    public static class Ability
    {
        private String serverType;
        private boolean dataConf;
        private boolean CTD_allowPhoneCall;
        private boolean callForward;
        private boolean CTC;
        private boolean CTD;
        private boolean transPhone;
        private boolean voip;
        private boolean voip_userDomain;
        private int transPhone_num;
        private int sensitive;
        private int encrypt;
        private int login3G;
        private byte[] key;
        private int networkType;
        private int tcpv3GroupSupport;
        private String serviceName;
        private int encrypt2;
        private int tmpRlsFlag;
        private int batterySaveFlag;
        public String getServerType() { return serverType; }
        public boolean isDataConf() { return dataConf; }
        public boolean isCTD_allowPhoneCall() { return CTD_allowPhoneCall; }
        public boolean isCallForward() { return callForward; }
        public boolean isCTC() { return CTC; }
        public boolean isCTD() { return CTD; }
        public boolean isTransPhone() { return transPhone; }
        public boolean isVoip() { return voip; }
        public boolean isVoip_userDomain() { return voip_userDomain; }
        public int getTransPhone_num() { return transPhone_num; }
        public int getSensitive() { return sensitive; }
        public int getEncrypt() { return encrypt; }
        public int getLogin3G() { return login3G; }
        public byte[] getKey() { return key; }
        public int getNetworkType() { return networkType; }
        public int getTcpv3GroupSupport() { return tcpv3GroupSupport; }
        public String getServiceName() { return serviceName; }
        public int getEncrypt2() { return encrypt2; }
        public int getTmpRlsFlag() { return tmpRlsFlag; }
        public int getBatterySaveFlag() { return batterySaveFlag; }
    }

    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_VersionCheck; }
}
