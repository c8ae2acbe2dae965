// Stand-in for the message library's message class CtcStateNotify.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;

public class CtcStateNotify extends BaseMsg
{
    private String confID;
    private String cee;
    private int state;
    private int ucType;
    private int mediaType;
    private String displayName;
    private String espaceAccount;
    private int role;
    private String domain;
    public String getConfID() { return confID; }
    public String getCee() { return cee; }
    public int getState() { return state; }
    public int getUcType() { return ucType; }
    public int getMediaType() { return mediaType; }
    public String getDisplayName() { return displayName; }
    public String getEspaceAccount() { return espaceAccount; }
    public int getRole() { return role; }
    public String getDomain() { return domain; }

    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_CTCState; }
}
