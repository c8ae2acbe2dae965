// Stand-in for the message library's message class GetConfigAck.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.common.DefaultAckMsg;

public class GetConfigAck extends DefaultAckMsg
{
    private String desc;
    /** the fields of the own card (settings page) and of the friends' cards */
    private java.util.List<AccountInfo> accountInfo;
    private java.util.List<DetailInfo> detailInfo;
    public String getDesc() { return desc; }
    public java.util.List<AccountInfo> getAccountInfo() { return accountInfo; }
    public java.util.List<DetailInfo> getDetailInfo() { return detailInfo; }

    public static class AccountInfo
    {
        private String name;
        private String label;
        private int canDisplay;
        private int canModify;
        public String getName() { return name; }
        public String getLabel() { return label; }
        public int getCanDisplay() { return canDisplay; }
        public int getCanModify() { return canModify; }
    }

    public static class DetailInfo
    {
        private String name;
        private String label;
        private int canDisplay;
        private int canModify;
        public String getName() { return name; }
        public String getLabel() { return label; }
        public int getCanDisplay() { return canDisplay; }
        public int getCanModify() { return canModify; }
    }

    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_GetConfig; }
}
