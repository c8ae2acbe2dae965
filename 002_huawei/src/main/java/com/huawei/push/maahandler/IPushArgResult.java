package com.huawei.push.maahandler;

import com.huawei.service.imps.ImpsConnection;

/**
 * The push client as the TCP channel sees it: protocol version and connection state.
 */
public interface IPushArgResult extends ImpsConnection {
}
