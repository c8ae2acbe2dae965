// Stand-in for the message library's message class GetConfListAck.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.common.DefaultAckMsg;
import java.util.List;

public class GetConfListAck extends DefaultAckMsg
{
    private String desc;
    private int total;
    private List<ConfInfo> conflist;
    public String getDesc() { return desc; }
    public int getTotal() { return total; }
    public List<ConfInfo> getConflist() { return conflist; }

    public static class ConfInfo
    {
        private String confID;
        private String sbj;
        private String time;
        private String endtime;
        private String cer;
        private int type;
        private int mediaType;
        private int confType;
        private String creator;
        private int status;
        private String timezone;
        private String passcode;
        private String accesscode;
        private String chairmanPwd;
        private String memberPwd;
        private short srtpPolicy;
        private short tlsPolicy;
        public String getConfID() { return confID; }
        public String getSbj() { return sbj; }
        public String getTime() { return time; }
        public String getEndtime() { return endtime; }
        public String getCer() { return cer; }
        public int getType() { return type; }
        public int getMediaType() { return mediaType; }
        public int getConfType() { return confType; }
        public String getCreator() { return creator; }
        public int getStatus() { return status; }
        public String getTimezone() { return timezone; }
        public String getPasscode() { return passcode; }
        public String getAccesscode() { return accesscode; }
        public String getChairmanPwd() { return chairmanPwd; }
        public String getMemberPwd() { return memberPwd; }
        public short getSrtpPolicy() { return srtpPolicy; }
        public short getTlsPolicy() { return tlsPolicy; }
    }

    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_GetConferenceList; }
}
