/*
 * Caches light app entities in memory by account, on top of the LightAppDaoImpl database.
 * lappEntityMap is filled from the database when it is empty or on a lookup miss. addLightApps
 * writes to the database first and keeps only the entries that stored. updateFirstUseLAPP changes
 * an entity in place and rolls it back when the database update does not take. addLightApps also
 * rebuilds the domain list that isLightappUrl tests against, and no instance method takes a lock.
 */
package com.huawei.module.lightApp;

import android.text.TextUtils;

import com.huawei.dao.impl.LightAppDaoImpl;
import com.huawei.data.publicno.microapp.LightAppEntity;
import com.huawei.device.DeviceManager;
import com.huawei.ecs.mtk.log.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LightAppCache
{
    /* 
     * 该域名抓取规则是抓取.com,.cn,.net,.org,.biz,.info,.cc,.tv 跟前面相邻的地址
     */
    private static final String URL_REGULAR = "[^//]*?\\.(com|cn|net|org|biz|info|cc|tv)";
    
    /**
     * Written back as the first-use flag when the database update fails.
     */
    private static final int IS_FIRST_USE = 0;
    
    private static final int INIT_SIZE = 5;
    
    private static LightAppCache ins = new LightAppCache();
    
    private List<String> lappDomainList = new ArrayList<String>(INIT_SIZE);
    
    private Map<String, LightAppEntity> lappEntityMap = new HashMap<String, LightAppEntity>(INIT_SIZE);
    
    private Map<String, LightAppEntity> tempLappMap = new HashMap<String, LightAppEntity>(INIT_SIZE);
    
    private List<LightAppEntity> lappList = new ArrayList<LightAppEntity>(INIT_SIZE);
    
    private LightAppCache(){
    }
    
    public static synchronized LightAppCache getIns()
    {
        if (null == ins)
        {
            ins = new LightAppCache();
        }
        return ins;
    }
    
    /**
     * 构建轻应用列表信息
     */
    public List<LightAppEntity> archieveLightAppData()
    {
        // Both working collections are reused across calls, so the list returned last time is
        // emptied here, and a caller holding it sees it refilled in place.
        tempLappMap.clear();
        lappList.clear();
        
        if (lappEntityMap.isEmpty())
        {
            reloadLappFromDB();
        }
        
        tempLappMap.putAll(lappEntityMap);
        lappList.addAll(tempLappMap.values());
        
        Collections.sort(lappList, new LAPComparator());
        
        return lappList;
    }
    
    /**
     *〈一句话功能简述〉从数据库加载轻应用
     */
    public void reloadLappFromDB()
    {
        // Loads only into an empty map, so repeated calls do not overwrite entries changed in
        // memory since the last load.
        if (!lappEntityMap.isEmpty())
        {
            Logger.warn("eSpaceService", "Have data in light app cache!");
            return;
        }
        
        lappEntityMap.putAll(LightAppDaoImpl.queryAllLapps());
        
        if (lappEntityMap.isEmpty())
        {
            Logger.warn("eSpaceService", "Light app database is empty!");
        }
    }
    
    /**
     * 
     *〈一句话功能简述〉根据轻应用的account查找轻应用对象
     */
    public LightAppEntity findLightAppById(String account)
    {
        if (TextUtils.isEmpty(account))
        {
            return null;
        }
        
        if (lappEntityMap.containsKey(account))
        {
            return lappEntityMap.get(account);
        }
        
        //内存中没有，再次从数据库读取
        lappEntityMap.putAll(LightAppDaoImpl.queryAllLapps());
        // Rows are merged over the map without clearing it, so a miss costs a full table read and
        // replaces every cached entry that has the same key.
        if (lappEntityMap.containsKey(account))
        {
            return lappEntityMap.get(account);
        }
        
        return null;
    }
    
    /**
     *〈一句话功能简述〉新增轻应用
     */
    public void addLightApps(Map<String, LightAppEntity> lightAppMap)
    {
        if (lightAppMap.isEmpty())
        {
            return;
        }
        
        /*
         * 配对错误的列表，暂时做保留
         */
        List<String> failData = new ArrayList<String>();
        
        // The DAO returns the ids that failed to store; removing them after the bulk put keeps
        // failed entries out of memory.
        failData.addAll(LightAppDaoImpl.addLightAppsToDB(lightAppMap));
        
        lappEntityMap.putAll(lightAppMap);
        
        for (String lightAppId : failData)
        {
            lappEntityMap.remove(lightAppId);
        }
        
        // The list is rebuilt from this batch alone, including entries whose store failed. An
        // empty batch returns earlier and leaves the previous list in place.
        lappDomainList.clear();
        
        // 生成可识别动态轻应用的域名列表
        for (LightAppEntity entry : lightAppMap.values())
        {
            String domainName = getDomainName(entry.getUrl());
            if (!TextUtils.isEmpty(domainName))
            {
                lappDomainList.add(domainName);
            }
        }
    }
    
    /**
     * 
     *〈一句话功能简述〉抓取url中的域名
     */
    private String getDomainName(String url)
    {
        if (url == null)
        {
            return null;
        }
        
        Pattern pattern = Pattern.compile(URL_REGULAR, Pattern.CASE_INSENSITIVE);
        
        Matcher matcher = pattern.matcher(url);
        if (!matcher.find())
        {
            return null;
        }
        return matcher.group();
    }
    
    /**
     * 
     *〈一句话功能简述〉判断url是否是动态
     */
    public boolean isLightappUrl(String url)
    {
        // Plain substring test against each stored domain; an empty domain list gives false.
        for (String tempUrl : lappDomainList)
        {
            if (url.contains(tempUrl))
            {
                return true;
            }
        }
        return false;
    }
    
    /**
     * 
     *〈一句话功能简述〉更新动态轻应用第一次使用
     */
    public void updateFirstUseLAPP(String lappId, int isUsed)
    {
        if (null == lappId)
        {
            return;
        }
        
        LightAppEntity tempEntity = lappEntityMap.get(lappId);
        if (null == tempEntity)
        {
            return;
        }
        tempEntity.setFirstUse(isUsed);
        
        long isUpdateSuccess = 0;
        
        // Without a database row no update is tried, isUpdateSuccess stays 0, and the else branch
        // resets the flag to IS_FIRST_USE.
        if (LightAppDaoImpl.isLightAppExist(lappId))
        {
            isUpdateSuccess = LightAppDaoImpl.updateLightApp(lappId, tempEntity);
        }
        if (isUpdateSuccess > 0)
        {
            /*
             * 更新成功，缓存中更新
             */
            lappEntityMap.remove(lappId);
            lappEntityMap.put(lappId, tempEntity);
        }
        else
        {
            /*
             * 更新失败，缓存中恢复为首次使用状态
             */
            tempEntity.setFirstUse(IS_FIRST_USE);
            lappEntityMap.remove(lappId);
            lappEntityMap.put(lappId, tempEntity);
        }
    }
    
    /**
     * lappDomainList is not cleared, so isLightappUrl keeps answering from the last addLightApps
     * batch.
     */
    public void clear()
    {
        lappEntityMap.clear();
        tempLappMap.clear();
        lappList.clear();
    }
    
    private static class LAPComparator implements Comparator<LightAppEntity>, Serializable
    {
        private static final long serialVersionUID = -700206679591279041L;
        
        LAPComparator()
        {
            
        }
        
        /**
         * String.compareTo orders by UTF-16 code units, not by language collation.
         */
        public int compare(LightAppEntity lhs, LightAppEntity rhs)
        {
            if (DeviceManager.isChinese())
            {
                return lhs.getNameCh().compareTo(rhs.getNameCh());
            }
            return lhs.getNameEn().compareTo(rhs.getNameEn());
        }
    }
}
