// Stand-in for the message library's message class PrepareUploadFile.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.CmdCode;

public class PrepareUploadFile extends ArgMsg
{
    private String groupId;
    private String fileName;
    private int fileSize;
    public void setGroupId(String v) { groupId = v; }
    public void setFileName(String v) { fileName = v; }
    public void setFileSize(int v) { fileSize = v; }
    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_PrepareUploadFile; }
}
