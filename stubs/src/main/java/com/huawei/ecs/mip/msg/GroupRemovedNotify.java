// Stand-in for the message library's message class GroupRemovedNotify.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;

public class GroupRemovedNotify extends BaseMsg
{
    private String type;
    private String id;
    private int groupType;
    private String from;
    private String name;
    private int admin;
    private String opUser;
    public String getType() { return type; }
    public String getId() { return id; }
    public int getGroupType() { return groupType; }
    public String getFrom() { return from; }
    public String getName() { return name; }
    public int getAdmin() { return admin; }
    public String getOpUser() { return opUser; }

    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_GroupChangedNotify; }
}
