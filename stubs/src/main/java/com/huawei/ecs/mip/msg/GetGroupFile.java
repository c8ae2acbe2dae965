// Stand-in for the message library's message class GetGroupFile.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.CmdCode;

public class GetGroupFile extends ArgMsg
{
    private String groupId;
    /** files older than this uid; empty for the newest */
    private String fileUid;
    private int count;
    public void setGroupId(String v) { groupId = v; }
    public void setFileUid(String v) { fileUid = v; }
    public void setCount(int v) { count = v; }
    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_GetGroupFile; }
}
