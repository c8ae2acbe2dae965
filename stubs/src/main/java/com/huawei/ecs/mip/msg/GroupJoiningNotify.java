// Stand-in for the message library's message class GroupJoiningNotify.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;

public class GroupJoiningNotify extends BaseMsg
{
    private Invite invite;
    private String from;
    private String name;
    private String nativeName;
    private String id;
    public Invite getInvite() { return invite; }
    public String getFrom() { return from; }
    public String getName() { return name; }
    public String getNativeName() { return nativeName; }
    public String getId() { return id; }

    public static class Invite
    {
        private String to;
        private String name;
        private String announce;
        private String intro;
        public String getTo() { return to; }
        public String getName() { return name; }
        public String getAnnounce() { return announce; }
        public String getIntro() { return intro; }
    }

    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_RequestJoinInGroupNotify; }
}
