package com.huawei.service;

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
        com.huawei.common.CommonVariables.getIns().init(com.huawei.common.res.LocContext.getContext());
        com.huawei.common.CommonVariables.getIns().resetDate();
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
