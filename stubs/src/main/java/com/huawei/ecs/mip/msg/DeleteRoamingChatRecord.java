// Stand-in for the message library's message class DeleteRoamingChatRecord.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.CmdCode;

public class DeleteRoamingChatRecord extends ArgMsg
{
    private String user;
    private String account;
    private int isEnterprise;
    private int customerService;
    public void setUser(String v) { user = v; }
    public void setAccount(String v) { account = v; }
    public void setIsEnterprise(int v) { isEnterprise = v; }
    public void setCustomerService(int v) { customerService = v; }

    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_DeleteRoamingChatRecord; }
}
