// Stand-in for the message library's message class PrepareUploadFileAck.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.common.DefaultAckMsg;

public class PrepareUploadFileAck extends DefaultAckMsg
{
    private String desc;
    private String fileId;
    public String getDesc() { return desc; }
    public String getFileId() { return fileId; }

    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_PrepareUploadFile; }
}
