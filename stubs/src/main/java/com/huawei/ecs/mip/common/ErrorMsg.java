// Stand-in for the maker's message library (ecs.mip): the server's error answer to a request; it carries the
// request's sno, an error id and the command code of the failed request.
package com.huawei.ecs.mip.common;

public class ErrorMsg extends BaseMsg
{
    protected CmdCode cmdcode;

    public ErrorMsg()
    {
    }

    public ErrorMsg(CmdCode cmdcode, int sno, int errid)
    {
        this.cmdcode = cmdcode;
        this.sno = sno;
        this.errid = errid;
    }

    @Override
    public CmdCode getCmdCode()
    {
        return cmdcode;
    }

    public void setCmdCode(CmdCode cmdcode)
    {
        this.cmdcode = cmdcode;
    }
}
