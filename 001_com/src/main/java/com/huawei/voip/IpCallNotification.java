package com.huawei.voip;

import com.huawei.voip.data.EventData;

/**
 * 
 * <br> 类描述:  VOIP通知接口
 * <br> 功能详细描述:
 * 
 */
public interface IpCallNotification {
    /**
     * <br> 功能简述: 提供事件通知
     * <br> 功能详细描述: 
     * @param ipAddr 地址
     * @param type 通知类型
     * @param data 通知数据对象
     * @return
     * int
     */
    public int reportNofitication(String ipAddr, int type, EventData data);
}
