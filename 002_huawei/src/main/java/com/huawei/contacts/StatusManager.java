/*
 * Holds one shared StatusManager instance with two maps of presence status keyed by account: one
 * for enterprise search results and one for personal contacts. Every lookup tries the personal
 * contact map first and falls back to the search map. The personal contact map is handed to
 * SubcribeStatusLogic in the constructor, so both objects see the same entries. subcribeStatus
 * passes an account on for status subscription only after a chain of checks. clearAll empties both
 * maps and resets the subscription queues.
 */
package com.huawei.contacts;

import com.huawei.common.CommonVariables;
import com.huawei.data.StatusData;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.service.EspaceService;

import java.util.HashMap;

public final class StatusManager
{
    // 用于存储搜索联系人状态数据
    private HashMap<String, StatusData> searchStatusMap = null;
    
    // 用于存储个人联系人状态
    private HashMap<String, StatusData> contactStatusMap = null;
    
    
    /**
     * Holds a reference to contactStatusMap, so an account added through addStatus is later
     * skipped by its batch filter.
     */
    SubcribeStatusLogic subcribeLogic;
    
    // 标记是否丢弃搜索得到的状态
    private boolean searchDiscard = false;
    
    /**
     * 获取搜索结果是否弃用
     * 
     * @return searchDiscard
     */
    public boolean isSearchDiscard()
    {
        return searchDiscard;
    }
    
    /**
     * 设置搜索结果是否弃用
     * 
     * @param searchDiscard searchDiscard
     */
    public void setSearchDiscard(boolean searchDiscard)
    {
        this.searchDiscard = searchDiscard;
    }
    
    /**
     * 获取企业联系人状态集合
     * 
     * @return HashMap<String, StatusData> 企业联系人状态集合
     */
    public HashMap<String, StatusData> getStatusMap()
    {
        return searchStatusMap;
    }
    
    /**
     * 添加企业联系人状态
     * 
     * @param key eSpaceNumber
     * @param statusData 人员状态对象
     */
    public void addEnterpriseStatus(String key, StatusData statusData)
    {
        // While searchDiscard is true, incoming search results are dropped; addStatus ignores this
        // flag and always stores.
        if (searchDiscard)
        {
            return;
        }
        
        searchStatusMap.put(key, statusData);
    }
    
    /**
     * 添加其他联系人状态
     * 
     * @param key eSpaceNumber
     * @param statusData 人员状态对象
     */
    public void addStatus(String key, StatusData statusData)
    {
        contactStatusMap.put(key, statusData);
    }
    
    /**
     * 获取个人联系人状态
     * 
     * @param account 帐号
     * @return StatusData 人员状态对象
     */
    public StatusData getStatusByAccount(String account)
    {
        return contactStatusMap.get(account);
    }
    
    /**
     * 删除个人联系人状态
     * 
     * @param account 帐号
     */
    public void removeStatusByAccount(String account)
    {
        if (contactStatusMap.containsKey(account))
        {
            contactStatusMap.remove(account);
        }
    }
    
    /**
     * 获取终端类型
     * 
     * @param eSpaceNumber eSpaceNumber
     * @return int 终端类型
     */
    public int getClientType(String eSpaceNumber)
    {
        // Returns -1 when neither map holds the account; an account present in both maps reports
        // the personal contact's type.
        StatusData status = contactStatusMap.get(eSpaceNumber);
        if (null == status)
        {
            status = searchStatusMap.get(eSpaceNumber);
        }
        
        if (null == status)
        {
            return -1;
        }
        
        return status.getClientType();
    }
    
    /**
     * Same two-map lookup as getClientType, but reads getClientType2 from the entry, still giving
     * -1 when nothing is found.
     */
    public int getClientTypeCache(String eSpaceNumber)
    {
        StatusData status = contactStatusMap.get(eSpaceNumber);
        if (null == status)
        {
            status = searchStatusMap.get(eSpaceNumber);
        }
        
        if (null != status)
        {
            return status.getClientType2();
        }
        
        return -1;
    }
    
    /**
     * 获取状态详情
     * 
     * @param eSpaceNumber eSpaceNumber
     * @return String 状态详情
     */
    public String getStatusDetail(String eSpaceNumber)
    {
        StatusData status = contactStatusMap.get(eSpaceNumber);
        if (null == status)
        {
            status = searchStatusMap.get(eSpaceNumber);
        }
        
        if (null == status)
        {
            // An unknown account yields an empty string rather than null, so callers can use the
            // result directly.
            return "";
        }
        
        return status.getStatusDetail();
    }
    
    /** The account's status, personal contacts first, then search results; 10 (unknown) if neither holds it. */
    public int getStatus(String eSpaceNumber)
    {
        StatusData status = getStatusData(eSpaceNumber);
        return null == status ? 10 : status.getStatus();
    }

    /** The account's status data, personal contacts first, then search results; null if neither holds it. */
    public StatusData getStatusData(String eSpaceNumber)
    {
        StatusData status = contactStatusMap.get(eSpaceNumber);
        return null == status ? searchStatusMap.get(eSpaceNumber) : status;
    }

    /**
     * 根据帐号获取状态消息
     * 
     * @param account 帐号
     * @return StatusData 状态消息
     */
    public StatusData getMixedStatusData(String account)
    {
        // Unlike getStatusData, this checks key presence: a personal entry stored with a null
        // value returns null without falling back to the search map.
        if (contactStatusMap.containsKey(account))
        {
            return contactStatusMap.get(account);
        }
        else if (searchStatusMap.containsKey(account))
        {
            return searchStatusMap.get(account);
        }
        
        return null;
    }
    
    /**
     * 清理搜索状态集合
     */
    public void clear()
    {
        // 清理该对象得到的联系人状态
        searchStatusMap.clear();
    }
    
    /**
     * 清理所有状态数据
     */
    public void clearAll()
    {
        Logger.beginInfo("eSpaceService").p(" clear all friends' status").end();
        // Both maps are emptied before the subscription queues are reset, so accounts can be
        // subscribed again afterwards.
        searchStatusMap.clear();
        contactStatusMap.clear();
        
        subcribeLogic.stopSubcribeStatus();
    }
    
    private static StatusManager instance;
    
    /**
     * 获取单例对象
     * 
     * @return StatusManager 单例对象
     */
    public static synchronized StatusManager getInstance()
    {
        // Lazily created on first call; the method is synchronized so concurrent first calls build
        // only one instance.
        if (null == instance)
        {
            instance = new StatusManager();
        }
        
        return instance;
    }
    
    private StatusManager()
    {
        searchStatusMap = new HashMap<String, StatusData>();
        contactStatusMap = new HashMap<String, StatusData>();
        
        // The subscription logic receives this exact map object, not a copy, which keeps its
        // filtering in step with addStatus and removeStatusByAccount.
        subcribeLogic = new SubcribeStatusLogic(contactStatusMap);
    }
    
    /**
     * Without this call the subscription logic stays uninitialised, so subcribeStatus only queues
     * accounts and starts no timer of its own.
     */
    public void initSubcribe()
    {
        // 未开启订阅状态能力时不订阅
        if (CommonVariables.getIns().isSubcribeStatusAbility())
        {
            subcribeLogic.initSubcribe();
        }
    }
    
    public void onSubcribeStatusResponse(int id, boolean success)
    {
        // Forwards the response, whose id is the request id that was recorded when the batch was
        // sent.
        subcribeLogic.onSubcribeStatusResp(id, success);
    }
    
    /**
     * Each gate returns silently; the subscription goes ahead only when the ability is on, the
     * service exists and is logged in, and the account has no personal status yet.
     */
    public void subcribeStatus(String account)
    {
        // 自身实际状态模式为 2 时不订阅
        if (2 == SelfDataHandler.getIns()
                .getSelfData()
                .getRealPowerModer()
                .intValue())
        {
            return;
        }
        
        // 未开启订阅状态能力时不订阅
        if (!CommonVariables.getIns().isSubcribeStatusAbility())
        {
            return;
        }
        
        EspaceService service = EspaceService.getService();
        if (null == service)
        {
            return;
        }
        
        boolean login = service.isLoginSuccess();
        if (!login)
        {
            return;
        }
        
        // An account that already has a personal status entry needs no subscription.
        if (contactStatusMap.containsKey(account))
        {
            return;
        }
        
        subcribeLogic.subcribeStatus(account);
    }
    
}
