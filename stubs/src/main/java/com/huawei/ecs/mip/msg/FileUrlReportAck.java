// Stand-in for the message library's message class FileUrlReportAck.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.common.DefaultAckMsg;

public class FileUrlReportAck extends DefaultAckMsg
{
    private String desc;
    private String id;
    private long uploadTime;
    public String getDesc() { return desc; }
    public String getId() { return id; }
    public long getUploadTime() { return uploadTime; }

    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_FileUrlReport; }
}
