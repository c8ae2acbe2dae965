// Stand-in for the maker's message library (ecs.mip): who sent a binary message.
package com.huawei.ecs.mip.common;

public enum SenderType
{
    ST_UNKNOWN, ST_MAA
}
