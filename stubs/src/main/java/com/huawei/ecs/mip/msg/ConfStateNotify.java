// Stand-in for the message library's message class ConfStateNotify.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;

public class ConfStateNotify extends BaseMsg
{
    private String confID;
    private int confType;
    private String sbj;
    private long time;
    private long endTime;
    private String cer;
    private int op;
    private short srtpPolicy;
    private short tlsPolicy;
    private int type;
    private String chairmanPwd;
    private String memberPwd;
    private String accesscode;
    public String getConfID() { return confID; }
    public int getConfType() { return confType; }
    public String getSbj() { return sbj; }
    public long getTime() { return time; }
    public long getEndTime() { return endTime; }
    public String getCer() { return cer; }
    public int getOp() { return op; }
    public short getSrtpPolicy() { return srtpPolicy; }
    public short getTlsPolicy() { return tlsPolicy; }
    public int getType() { return type; }
    public String getChairmanPwd() { return chairmanPwd; }
    public String getMemberPwd() { return memberPwd; }
    public String getAccesscode() { return accesscode; }

    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_ConfNotify; }
}
