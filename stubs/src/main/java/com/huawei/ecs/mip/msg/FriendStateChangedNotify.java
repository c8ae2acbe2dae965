// Stand-in for the message library's message class FriendStateChangedNotify.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;

public class FriendStateChangedNotify extends BaseMsg
{
    private String type;
    private String from;
    private int ct;
    private String show;
    private String status;
    private int exchange;
    private String softClient;
    private String softClient_funcid;
    private int softClient_camera;
    private String bd;
    private String number1;
    private String IPPhone1_funcid;
    private String IPPhone1;
    private int IPPhone1_camera;
    private String number2;
    private String IPPhone2_funcid;
    private String IPPhone2;
    private int IPPhone2_camera;
    private String number3;
    private String IPPhone3_funcid;
    private String IPPhone3;
    private int IPPhone3_camera;
    private String number4;
    private String IPPhone4_funcid;
    private String IPPhone4;
    private int IPPhone4_camera;
    private String number5;
    private String IPPhone5_funcid;
    private String IPPhone5;
    private int IPPhone5_camera;
    private String number6;
    private String IPPhone6_funcid;
    private String IPPhone6;
    private int IPPhone6_camera;
    public String getType() { return type; }
    public String getFrom() { return from; }
    public int getCt() { return ct; }
    public String getShow() { return show; }
    public String getStatus() { return status; }
    public int getExchange() { return exchange; }
    public String getSoftClient() { return softClient; }
    public String getSoftClient_funcid() { return softClient_funcid; }
    public int getSoftClient_camera() { return softClient_camera; }
    public String getBd() { return bd; }
    public String getNumber1() { return number1; }
    public String getIPPhone1_funcid() { return IPPhone1_funcid; }
    public String getIPPhone1() { return IPPhone1; }
    public int getIPPhone1_camera() { return IPPhone1_camera; }
    public String getNumber2() { return number2; }
    public String getIPPhone2_funcid() { return IPPhone2_funcid; }
    public String getIPPhone2() { return IPPhone2; }
    public int getIPPhone2_camera() { return IPPhone2_camera; }
    public String getNumber3() { return number3; }
    public String getIPPhone3_funcid() { return IPPhone3_funcid; }
    public String getIPPhone3() { return IPPhone3; }
    public int getIPPhone3_camera() { return IPPhone3_camera; }
    public String getNumber4() { return number4; }
    public String getIPPhone4_funcid() { return IPPhone4_funcid; }
    public String getIPPhone4() { return IPPhone4; }
    public int getIPPhone4_camera() { return IPPhone4_camera; }
    public String getNumber5() { return number5; }
    public String getIPPhone5_funcid() { return IPPhone5_funcid; }
    public String getIPPhone5() { return IPPhone5; }
    public int getIPPhone5_camera() { return IPPhone5_camera; }
    public String getNumber6() { return number6; }
    public String getIPPhone6_funcid() { return IPPhone6_funcid; }
    public String getIPPhone6() { return IPPhone6; }
    public int getIPPhone6_camera() { return IPPhone6_camera; }

    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_FriendStateChanged; }
}
