// Stand-in for the message library's message class FriendAddingNotify.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;

public class FriendAddingNotify extends BaseMsg
{
    private String from;
    private String to;
    private String type;
    private String nickname;
    private String nativeName;
    private String id;
    private String deptDesc;
    private String deptDescEnglish;
    private String sex;
    public String getFrom() { return from; }
    public String getTo() { return to; }
    public String getType() { return type; }
    public String getNickname() { return nickname; }
    public String getNativeName() { return nativeName; }
    public String getId() { return id; }
    public String getDeptDesc() { return deptDesc; }
    public String getDeptDescEnglish() { return deptDescEnglish; }
    public String getSex() { return sex; }

    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_FriendAdding; }
}
