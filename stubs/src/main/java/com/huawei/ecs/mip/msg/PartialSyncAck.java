// Stand-in for the message library's message class PartialSyncAck.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.common.DefaultAckMsg;
import java.util.List;

public class PartialSyncAck extends DefaultAckMsg
{
    private boolean simplifyMode;
    private List<Group> groups;
    private List<User> users;
    private List<Relation> relations;
    private String timestamp;
    private List<Team> grplist;
    public boolean isSimplifyMode() { return simplifyMode; }
    public List<Group> getGroups() { return groups; }
    public List<User> getUsers() { return users; }
    public List<Relation> getRelations() { return relations; }
    public String getTimestamp() { return timestamp; }
    public List<Team> getGrplist() { return grplist; }

    public static class Group
    {
        private String id;
        private int idx;
        private String name;
        private int opt;
        public String getId() { return id; }
        public int getIdx() { return idx; }
        public String getName() { return name; }
        public int getOpt() { return opt; }
    }

    public static class Relation
    {
        private int opt;
        private String contactId;
        private String teamId;
        public int getOpt() { return opt; }
        public String getContactId() { return contactId; }
        public String getTeamId() { return teamId; }
    }

    public static class Team
    {
        private int opt;
        private String id;
        private String name;
        private int recvmsg;
        private String announce;
        private String intro;
        private String owner;
        private int joinFlag;
        private long timestamp;
        public int getOpt() { return opt; }
        public String getId() { return id; }
        public String getName() { return name; }
        public int getRecvmsg() { return recvmsg; }
        public String getAnnounce() { return announce; }
        public String getIntro() { return intro; }
        public String getOwner() { return owner; }
        public int getJoinFlag() { return joinFlag; }
        public long getTimestamp() { return timestamp; }
    }

    public static class User extends FullSyncAck.User
    {
        private int opt;
        public int getOpt() { return opt; }
    }

    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_PartialSync; }
}
