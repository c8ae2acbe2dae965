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
}
