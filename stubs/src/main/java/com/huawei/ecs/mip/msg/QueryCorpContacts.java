// Stand-in for the message library's message class QueryCorpContacts.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.CmdCode;

public class QueryCorpContacts extends ArgMsg
{
    private String department;
    private int pagecount;
    private int pagenum;
    private String show;
    private String condition;
    private String user;
    private boolean queryCustom;
    private String fields;
    private String queryField;
    public void setDepartment(String v) { department = v; }
    public void setPagecount(int v) { pagecount = v; }
    public void setPagenum(int v) { pagenum = v; }
    public void setShow(String v) { show = v; }
    public void setCondition(String v) { condition = v; }
    public void setUser(String v) { user = v; }
    public void setQueryCustom(boolean v) { queryCustom = v; }
    public void setFields(String v) { fields = v; }
    public void setQueryField(String v) { queryField = v; }

    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_QueryCorpContacts; }
}
