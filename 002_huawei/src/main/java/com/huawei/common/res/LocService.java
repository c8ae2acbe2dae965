/*
 * Holds the service in a volatile static and sets LocContext from it in the same step.
 */
package com.huawei.common.res;

import com.huawei.service.EspaceService;

/**
 * The running EspaceService as the rest of the SDK sees it: whether it exists and whether it can
 * send requests now (logged in). EspaceService.onCreate calls init.
 */
public final class LocService
{
    private static volatile EspaceService service;

    private LocService()
    {
    }

    public static void init(EspaceService espaceService)
    {
        service = espaceService;
        LocContext.init(espaceService);
    }

    public static boolean isNull()
    {
        return null == service;
    }

    public static boolean isRequestAble()
    {
        // Read once, so the null check and the call use the same service even if init runs again
        // meanwhile.
        EspaceService s = service;
        return null != s && s.isRequestAble();
    }
}
