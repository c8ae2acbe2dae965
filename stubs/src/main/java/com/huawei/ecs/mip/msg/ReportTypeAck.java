// Stand-in for the message library's message class ReportTypeAck.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.common.DefaultAckMsg;

public class ReportTypeAck extends DefaultAckMsg
{
    private String desc;
    private short mediaType;
    private String dataConfInfo;
    public String getDesc() { return desc; }
    public short getMediaType() { return mediaType; }
    public String getDataConfInfo() { return dataConfInfo; }

    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_ReportType; }
}
