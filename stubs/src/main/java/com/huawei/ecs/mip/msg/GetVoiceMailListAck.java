// Stand-in for the message library's message class GetVoiceMailListAck.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.common.DefaultAckMsg;
import java.util.List;

public class GetVoiceMailListAck extends DefaultAckMsg
{
    private String desc;
    private List<Message> list;
    public String getDesc() { return desc; }
    public List<Message> getList() { return list; }

    public static class Message
    {
        private String id;
        private int type;
        private String from;
        private long time;
        private int duration;
        private int status;
        private String name;
        private String shortCode;
        private String importance;
        private String sensitivity;
        private String from_domain;
        public String getId() { return id; }
        public int getType() { return type; }
        public String getFrom() { return from; }
        public long getTime() { return time; }
        public int getDuration() { return duration; }
        public int getStatus() { return status; }
        public String getName() { return name; }
        public String getShortCode() { return shortCode; }
        public String getImportance() { return importance; }
        public String getSensitivity() { return sensitivity; }
        public String getFrom_domain() { return from_domain; }
    }

    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_GetVoiceMailList; }
}
