// Stand-in for the message library's message class LogoutAck.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.common.DefaultAckMsg;

public class LogoutAck extends DefaultAckMsg
{
    private String type;
    private Query query;
    public String getType() { return type; }
    public Query getQuery() { return query; }

    public static class Query
    {
        private Error error;
        public Error getError() { return error; }

        public static class Error
        {
            private int code;
            private String text;
            public int getCode() { return code; }
            public String getText() { return text; }
        }
    }

    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_LogoutIM; }
}
