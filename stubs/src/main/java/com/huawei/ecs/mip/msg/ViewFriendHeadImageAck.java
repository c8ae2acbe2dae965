// Stand-in for the message library's message class ViewFriendHeadImageAck.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.common.DefaultAckMsg;
import java.util.List;

public class ViewFriendHeadImageAck extends DefaultAckMsg
{
    private String type;
    private String to;
    private List<Headpicture> headpictures;
    public String getType() { return type; }
    public String getTo() { return to; }
    public List<Headpicture> getHeadpictures() { return headpictures; }

    public static class Headpicture
    {
        private String jid;
        private String headid;
        private byte[] data;
        public String getJid() { return jid; }
        public String getHeadid() { return headid; }
        public byte[] getData() { return data; }
    }

    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_ViewFriendHeadImage; }
}
