// Stand-in for the maker's message library (ecs.mip): the query part of an ack that reports how a request ended (e.g. "groupAddSuccess").
package com.huawei.ecs.mip.common;

public class ErrorQuery
{
    protected String type;

    public ErrorQuery()
    {
    }

    public ErrorQuery(String type)
    {
        this.type = type;
    }

    public String getType()
    {
        return type;
    }
}
