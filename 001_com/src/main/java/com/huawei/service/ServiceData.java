/*
 * Holds one network address object, created along with the instance, for the service layer.
 */
package com.huawei.service;

import com.huawei.network.NetAddressData;

/**
 * <pre>
 * 存储服务层中所使用的数据
 * </pre>
 */
public class ServiceData {
    private NetAddressData netData = new NetAddressData();
    
    public NetAddressData getNetData() {
        return netData;
    }
}
