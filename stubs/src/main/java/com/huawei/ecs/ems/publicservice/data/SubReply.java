// Stand-in for the maker's public-account protocol library (ecs.ems.publicservice): the public account's reply to a subscription.
// Travels like any message (BaseMsg codec); it has no command code, so callbacks find it by class.
package com.huawei.ecs.ems.publicservice.data;

import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;

public class SubReply extends BaseMsg
{
    public MsgContent content_;
    /** ms since 1970 */
    public long time_;

    @Override
    public CmdCode getCmdCode()
    {
        return null;
    }
}
