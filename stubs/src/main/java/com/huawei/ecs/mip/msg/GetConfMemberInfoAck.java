// Stand-in for the message library's message class GetConfMemberInfoAck.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.common.DefaultAckMsg;
import java.util.List;

public class GetConfMemberInfoAck extends DefaultAckMsg
{
    private String desc;
    private int num;
    private List<UserInfo> users;
    public String getDesc() { return desc; }
    public int getNum() { return num; }
    public List<UserInfo> getUsers() { return users; }

    public static class UserInfo
    {
        private String cee;
        private int state;
        private String time;
        private String espaceAccount;
        private String displayName;
        private String domain;
        public String getCee() { return cee; }
        public int getState() { return state; }
        public String getTime() { return time; }
        public String getEspaceAccount() { return espaceAccount; }
        public String getDisplayName() { return displayName; }
        public String getDomain() { return domain; }
    }

    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_GetMemberInfo; }
}
