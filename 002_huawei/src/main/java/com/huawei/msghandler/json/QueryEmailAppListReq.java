/*
 * Runs the same request, parsing and caching as QueryLightAppListReq, but sends it under the
 * command queryEmailAppList.
 */
package com.huawei.msghandler.json;

/**
 * Queries the email apps, which are light apps opened on mail links; they are stored and cached
 * like the others.
 */
public class QueryEmailAppListReq extends QueryLightAppListReq
{
    public QueryEmailAppListReq(String type)
    {
        super("queryEmailAppList", type);
    }
}
