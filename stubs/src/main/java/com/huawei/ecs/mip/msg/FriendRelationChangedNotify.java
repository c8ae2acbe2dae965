// Stand-in for the message library's message class FriendRelationChangedNotify.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;

public class FriendRelationChangedNotify extends BaseMsg
{
    private String type;
    private String from;
    private String to;
    private String timestamp;
    private String en;
    private String name;
    private String m;
    private String m2;
    private String op;
    private String bd;
    private String domain;
    private String homePhone;
    private String voip;
    private String voip2;
    private String voipDomain;
    private String voip2Domain;
    private String sp;
    private String sp2;
    private String spDomain;
    private String sp2Domain;
    private String softClientExtPhone;
    private String softClientExtPhoneDomain;
    private String e;
    private String si;
    private String headid;
    private String deptDesc;
    private String phone;
    private int newProcessIdx;
    public String getType() { return type; }
    public String getFrom() { return from; }
    public String getTo() { return to; }
    public String getTimestamp() { return timestamp; }
    public String getEn() { return en; }
    public String getName() { return name; }
    public String getM() { return m; }
    public String getM2() { return m2; }
    public String getOp() { return op; }
    public String getBd() { return bd; }
    public String getDomain() { return domain; }
    public String getHomePhone() { return homePhone; }
    public String getVoip() { return voip; }
    public String getVoip2() { return voip2; }
    public String getVoipDomain() { return voipDomain; }
    public String getVoip2Domain() { return voip2Domain; }
    public String getSp() { return sp; }
    public String getSp2() { return sp2; }
    public String getSpDomain() { return spDomain; }
    public String getSp2Domain() { return sp2Domain; }
    public String getSoftClientExtPhone() { return softClientExtPhone; }
    public String getSoftClientExtPhoneDomain() { return softClientExtPhoneDomain; }
    public String getE() { return e; }
    public String getSi() { return si; }
    public String getHeadid() { return headid; }
    public String getDeptDesc() { return deptDesc; }
    public String getPhone() { return phone; }
    public int getNewProcessIdx() { return newProcessIdx; }

    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_FriendRelationChanged; }
}
