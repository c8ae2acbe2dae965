// Stand-in for the message library's message class SpeakerNotify.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import java.util.List;

public class SpeakerNotify extends BaseMsg
{
    private String confID;
    private List<Member> list;
    public String getConfID() { return confID; }
    public List<Member> getList() { return list; }

    public static class Member
    {
    }

    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_SpeakerNotify; }
}
