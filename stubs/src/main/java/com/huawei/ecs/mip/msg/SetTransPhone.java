// Stand-in for the message library's message class SetTransPhone.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.CmdCode;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class SetTransPhone extends ArgMsg
{
    private String user;
    private short routeType;
    private short phoneNumber_sum;
    private List<Num> phoneNumber;
    public void setUser(String v) { user = v; }
    public void setRouteType(short v) { routeType = v; }
    public void setPhoneNumber_sum(short v) { phoneNumber_sum = v; }
    public void setPhoneNumber(Collection<Num> v) { phoneNumber = v == null ? null : new ArrayList<Num>(v); }

    public static class Num
    {
        private short flag;
        private String value;
        public void setFlag(short v) { flag = v; }
        public void setValue(String v) { value = v; }
    }

    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_SetInCallForward; }
}
