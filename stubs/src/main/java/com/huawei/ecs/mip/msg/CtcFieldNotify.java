// Stand-in for the message library's message class CtcFieldNotify.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;

public class CtcFieldNotify extends BaseMsg
{
    private String confID;
    private int state;
    private String dataConf;
    public String getConfID() { return confID; }
    public int getState() { return state; }
    public String getDataConf() { return dataConf; }

    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_CTCFieldNotify; }
}
