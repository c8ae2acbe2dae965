// Stand-in for the message library's message class DeleteGroupFile.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.CmdCode;

public class DeleteGroupFile extends ArgMsg
{
    private String groupId;
    private String fileUid;
    public void setGroupId(String v) { groupId = v; }
    public void setFileUid(String v) { fileUid = v; }
    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_DeleteGroupFile; }
}
