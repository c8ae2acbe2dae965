// Stand-in for the message library's message class DelVoiceMail.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.CmdCode;
import java.util.List;

public class DelVoiceMail extends ArgMsg
{
    private String user;
    private List<String> list;
    private String mailBoxNum;
    private String password;
    private short delType;
    public void setUser(String v) { user = v; }
    public void setList(List<String> v) { list = v; }
    public void setMailBoxNum(String v) { mailBoxNum = v; }
    public void setPassword(String v) { password = v; }
    public void setDelType(short v) { delType = v; }

    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_DelVoiceMail; }
}
