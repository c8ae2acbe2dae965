// Stand-in for the message library's message class ManageGroup.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.CmdCode;
import java.util.List;

public class ManageGroup extends ArgMsg
{
    private String user;
    private short opt;
    private String groupId;
    private int groupType;
    private List<String> members;
    private String name;
    private String announce;
    private String intro;
    private String joinFlag;
    public void setUser(String v) { user = v; }
    public void setOpt(short v) { opt = v; }
    public void setGroupId(String v) { groupId = v; }
    public void setGroupType(int v) { groupType = v; }
    public void setMembers(List<String> v) { members = v; }
    public void setName(String v) { name = v; }
    public void setAnnounce(String v) { announce = v; }
    public void setIntro(String v) { intro = v; }
    public void setJoinFlag(String v) { joinFlag = v; }

    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_ManageGroup; }
}
