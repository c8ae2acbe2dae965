package com.huawei.service;

import android.content.Context;

import com.huawei.common.CommonVariables;
import com.huawei.common.res.LocContext;
import com.huawei.espace.sharedprefer.AccountShare;
import com.huawei.espace.sharedprefer.CachedShare;
import com.huawei.espace.sharedprefer.LoginShare;
import com.huawei.utils.encrypt.PWapper;

/**
 * com.huawei.service 服务管理器, 存放服务所使用的数据
 */
public class ServiceController {
    private ServiceData serviceData;
    
    /**
     * Keeps the passed ServiceData itself, so callers share its state.
     */
    public ServiceController(ServiceData data) {
        this.serviceData = data;
    }
    
    public ServiceData getServiceData() {
        return serviceData;
    }

    public ServiceController() {
        this(new ServiceData());
    }

    /** Loads the saved settings (account, server, timestamps) the service starts from. */
    public void initialize() {
        Context context = LocContext.getContext();
        CommonVariables.getIns().init(context);
        PWapper.getIns().init(context);
        AccountShare.getIns().init(context);
        LoginShare.getIns().init(context);
        CachedShare.getIns().init(context);
        CommonVariables.getIns().resetDate();
    }

    /** The service stops: no more heartbeats. */
    public void unInitialize() {
        HeartbeatService.getIns().stopHeartbeat();
    }

    /** Presence pushes on (app in front) or off (in the background), told to the server by heartbeat. */
    public static void subscribe(boolean sub) {
        EspaceService service = EspaceService.getService();
        if (service != null && service.isLoginSuccess()) {
            if (sub) {
                service.getServiceProxy().subscribeStatus();
            } else {
                service.getServiceProxy().unsubscribeStatus();
            }
        }
    }
}
