// Stand-in for the message library's message class QueryTransPhoneAck.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.common.DefaultAckMsg;
import java.util.List;

public class QueryTransPhoneAck extends DefaultAckMsg
{
    private String desc;
    private int routeType;
    private int phoneNumber_sum;
    private List<Num> phoneNumber;
    public String getDesc() { return desc; }
    public int getRouteType() { return routeType; }
    public int getPhoneNumber_sum() { return phoneNumber_sum; }
    public List<Num> getPhoneNumber() { return phoneNumber; }

    public static class Num
    {
        private int flag;
        private String value;
        public int getFlag() { return flag; }
        public String getValue() { return value; }
    }

    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_GetInCallForward; }
}
