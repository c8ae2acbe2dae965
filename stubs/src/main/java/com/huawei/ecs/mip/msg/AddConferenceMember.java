// Stand-in for the message library's message class AddConferenceMember.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.CmdCode;
import java.util.List;

public class AddConferenceMember extends ArgMsg
{
    private String actionType;
    private String user;
    private String confID;
    private List<Num> list;
    public void setActionType(String v) { actionType = v; }
    public void setUser(String v) { user = v; }
    public void setConfID(String v) { confID = v; }
    public void setList(List<Num> v) { list = v; }

    public static class Num
    {
        private String displayName;
        private String espaceAccount;
        private String value;
        private int role;
        public void setDisplayName(String v) { displayName = v; }
        public void setEspaceAccount(String v) { espaceAccount = v; }
        public void setValue(String v) { value = v; }
        public void setRole(int v) { role = v; }
    }

    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_AddConferenceMember; }
}
