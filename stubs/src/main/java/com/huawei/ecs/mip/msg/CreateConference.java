// Stand-in for the message library's message class CreateConference.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.CmdCode;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CreateConference extends ArgMsg
{
    private String actionType;
    private String emcee;
    private int endTime;
    private List<Num> list;
    private int mediaType;
    private String sbj;
    private int sendMail;
    private int startTime;
    private int type;
    private String user;
    private int confCallingSwitch;
    public void setActionType(String v) { actionType = v; }
    public void setEmcee(String v) { emcee = v; }
    public void setEndTime(int v) { endTime = v; }
    public void setList(Collection<Num> v) { list = v == null ? null : new ArrayList<Num>(v); }
    public void setMediaType(int v) { mediaType = v; }
    public void setSbj(String v) { sbj = v; }
    public void setSendMail(int v) { sendMail = v; }
    public void setStartTime(int v) { startTime = v; }
    public void setType(int v) { type = v; }
    public void setUser(String v) { user = v; }
    public void setConfCallingSwitch(int v) { confCallingSwitch = v; }

    public static class Num
    {
        private String espaceAccount;
        private String displayName;
        private String value;
        private int role;
        private String email;
        private String account;
        public void setEspaceAccount(String v) { espaceAccount = v; }
        public void setDisplayName(String v) { displayName = v; }
        public void setValue(String v) { value = v; }
        public void setRole(int v) { role = v; }
        public void setEmail(String v) { email = v; }
        public void setAccount(String v) { account = v; }
    }

    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_CreateConferenceCTC; }
}
