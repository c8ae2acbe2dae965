// Stand-in for the message library's message class ViewMediaXAck.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.common.DefaultAckMsg;
import java.util.List;

public class ViewMediaXAck extends DefaultAckMsg
{
    private String desc;
    private ConfInfo confinfo;
    public String getDesc() { return desc; }
    public ConfInfo getConfinfo() { return confinfo; }

    public static class ConfInfo
    {
        private String confID;
        private String CAccount;
        private String agenda;
        private String room;
        private List<User> attendees;
        public String getConfID() { return confID; }
        public String getCAccount() { return CAccount; }
        public String getAgenda() { return agenda; }
        public String getRoom() { return room; }
        public List<User> getAttendees() { return attendees; }

        public static class User
        {
            private String cee;
            private String nativeName;
            private String name;
            private String number;
            public String getCee() { return cee; }
            public String getNativeName() { return nativeName; }
            public String getName() { return name; }
            public String getNumber() { return number; }
        }
    }

    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_ViewMediaX; }
}
