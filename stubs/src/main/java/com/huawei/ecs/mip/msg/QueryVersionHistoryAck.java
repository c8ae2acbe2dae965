// Stand-in for the message library's message class QueryVersionHistoryAck: the server's answer to QueryVersionHistory: its return value and the versions, oldest first.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.common.DefaultAckMsg;
import java.util.List;

public class QueryVersionHistoryAck extends DefaultAckMsg
{
    private List<Version> versions;
    public List<Version> getVersions() { return versions; }

    public static class Version
    {
        private String version;
        private String desc;
        public String getVersion() { return version; }
        public String getDesc() { return desc; }
    }

    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_QueryVersionHistory; }
}
