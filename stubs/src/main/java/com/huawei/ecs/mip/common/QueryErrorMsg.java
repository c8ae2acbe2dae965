// Stand-in for the maker's message library (ecs.mip): the server's error answer to a query request; it carries the
// request's sno, an error id and the command code of the failed request, as ErrorMsg does.
package com.huawei.ecs.mip.common;

public class QueryErrorMsg extends ErrorMsg
{
    public QueryErrorMsg()
    {
    }

    public QueryErrorMsg(CmdCode cmdcode, int sno, int errid)
    {
        super(cmdcode, sno, errid);
    }
}
