// Stand-in for the message library's message class QueryCircleNumberAck.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.DefaultAckMsg;
import com.huawei.ecs.mip.common.CmdCode;

public class QueryCircleNumberAck extends DefaultAckMsg
{
    private int peopleNumber;
    private int peopleRanking;
    private int peopleSurpass;
    public int getPeopleNumber() { return peopleNumber; }
    public int getPeopleRanking() { return peopleRanking; }
    public int getPeopleSurpass() { return peopleSurpass; }
    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_QueryCircleNumber; }
}
