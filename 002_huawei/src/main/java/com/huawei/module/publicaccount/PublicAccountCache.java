/*
 * Keeps public accounts in memory. publicAccMap holds subscribed accounts by account id and is
 * backed by PublicAccountDao, while strangerPublic holds accounts from server search and detail
 * results that need not be subscribed. findPublicAccount searches the map, then the stranger list,
 * then LightAppCache, which it converts to a MICRO_APP account. getIndexAccounts builds a sorted
 * list with index headers and records each header's position for getLetterPosition. Only getIns,
 * reloadFromDataBase and addStranger, getStranger and clearStranger take a lock.
 */
package com.huawei.module.publicaccount;

import android.text.TextUtils;

import com.huawei.dao.impl.PublicAccountDao;
import com.huawei.dao.impl.PublicAccountMenuDao;
import com.huawei.dao.impl.PublicAccountMsgDao;
import com.huawei.data.publicno.PublicAccount;
import com.huawei.data.publicno.microapp.LightAppEntity;
import com.huawei.device.DeviceManager;
import com.huawei.ecs.ems.publicservice.data.Constant;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.module.lightApp.LightAppCache;
import com.huawei.utils.HanYuPinYin;
import com.huawei.utils.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Cache of public account
 */
public class PublicAccountCache
{
    private static PublicAccountCache ins = null;
    
    private Map<String, PublicAccount> publicAccMap = null;
    
    /**
     * Maps an index header to its position in the list built by getIndexAccounts.
     */
    private Map<String, Integer> indexPositions;
    
    /**
     * Guarded by its own monitor in addStranger, getStranger and clearStranger; other methods read
     * it without that lock.
     */
    final List<PublicAccount> strangerPublic;
    
    public static synchronized PublicAccountCache getIns()
    {
        if (ins == null)
        {
            ins = new PublicAccountCache();
        }
        return ins;
    }
    
    private PublicAccountCache()
    {
        publicAccMap = new HashMap<String, PublicAccount>();
        
        indexPositions = new HashMap<String, Integer>();
        
        strangerPublic = new ArrayList<PublicAccount>();
    }
    
    /**
     * 
     *〈一句话功能简述〉添加单个公众号信息
     */
    public void addPublicAccount(PublicAccount publicAcc)
    {
        if (publicAcc == null)
        {
            return;
        }
        
        String key = publicAcc.getAccount();
        publicAccMap.put(key, publicAcc);
        
        // The loop does not stop at the first hit, so every stranger entry with this account is
        // replaced by the subscribed object.
        for (int i = 0; i < strangerPublic.size(); i++)
        {
            if (key.equals(strangerPublic.get(i).getAccount()))
            {
                strangerPublic.set(i, publicAcc);
            }
        }
        
        PublicAccountDao.addPublicAccount(publicAcc);
    }
    
    /**
     * 
     *〈一句话功能简述〉修改notify状态
     */
    public void modifyPushState(String account, boolean isPush)
    {
        // 首页上的notify状态修改
        PublicAccount pa = publicAccMap.get(account);
        // Only memory changes here; setPublicMsgNotify in PublicAccountFunc writes the database
        // separately.
        if (null != pa)
        {
            pa.setPush(isPush);
        }
        
        // 陌生人界面上的notify状态修改
        for (int i = 0; i < strangerPublic.size(); i++)
        {
            if (account.equals(strangerPublic.get(i).getAccount()))
            {
                strangerPublic.get(i).setPush(isPush);
            }
        }
    }
    
    /**
     * 
     *〈一句话功能简述〉删除公众号具体操作及其相关信息
     */
    public void delPublicAccount(String account)
    {
        if (TextUtils.isEmpty(account))
        {
            Logger.warn("eSpaceService", "account is null");
            return;
        }
        
        if (!publicAccMap.containsKey(account))
        {
            Logger.warn("eSpaceService", "not contain account");
            return;
        }
        
        PublicAccount pa = publicAccMap.remove(account);
        
        // 更新陌生人列表中的订阅状态
        pa.setSubscribe(false);
        // indexOf relies on PublicAccount.equals; a matching stranger slot is replaced with the
        // now unsubscribed object so search results show the new state.
        int index = strangerPublic.indexOf(pa);
        if (-1 != index)
        {
            strangerPublic.set(index, pa);
        }
        
        // 删除公众号消息列表
        PublicAccountMsgDao.delPubAccMsg(account);
        
        // 删除表中的公众号
        PublicAccountDao.delPublicAccount(account);
        
        // 删除menu
        PublicAccountMenuDao.delMenuByAccountNum(account);
    }
    
    /**
     * 
     *〈一句话功能简述〉根据关键字查找公众号
     */
    public List<PublicAccount> searchPublicAccounts(String condition)
    {
        // Trimming happens only for a non-empty condition. The search covers a copy of the
        // subscribed accounts, not the stranger list, and matches on name, account, summary or the
        // pinyin of the name.
        if (!TextUtils.isEmpty(condition))
        {
            condition = condition.trim();
        }
        List<PublicAccount> publicAccLists = getIns().getPublicAccounts();
        List<PublicAccount> result = new ArrayList<PublicAccount>();
        
        for (PublicAccount object : publicAccLists)
        {
            if (StringUtil.contains(object.getName(), condition)
                || StringUtil.contains(object.getAccount(), condition)
                || StringUtil.contains(object.getSummary(), condition)
                || StringUtil.contains(HanYuPinYin.getPinyin(object.getName()), condition))
            {
                result.add(object);
            }
        }
        
        return result;
        
    }
    
    /**
     * 
     *〈一句话功能简述〉根据账号查询公众号信息
     */
    public PublicAccount findPublicAccount(String account)
    {
        if (TextUtils.isEmpty(account))
        {
            return null;
        }
        
        PublicAccount publicNo = null;
        // 首页cache查找
        if (publicAccMap.containsKey(account))
        {
            publicNo = publicAccMap.get(account);
        }
        // 搜索页面cache查找
        if (null == publicNo)
        {
            publicNo = getStrangerPublicByAccNo(account);
        }
        
        if (null != publicNo)
        {
            return publicNo;
        }
        
        // The light app fallback builds a new PublicAccount on every call and adds it to neither
        // cache.
        return findMicroApp(account);
    }
    
    private PublicAccount findMicroApp(String account)
    {
        LightAppCache cache = LightAppCache.getIns();
        LightAppEntity lappInfo = cache.findLightAppById(account);
        if (lappInfo == null)
        {
            return null;
        }
        return makeUp(lappInfo);
    }
    
    private PublicAccount makeUp(LightAppEntity lappInfo)
    {
        
        PublicAccount publicNo = new PublicAccount();
        
        publicNo.setType(PublicAccount.Type.MICRO_APP);
        
        // Light apps shown in recents get display position 1, all others -1.
        if (Constant.IfSShow.SHOW == lappInfo.getShowInRecent())
        {
            publicNo.setDisplayPosition(1);
        }
        else
        {
            publicNo.setDisplayPosition(-1);
        }
        
        publicNo.setAccount(lappInfo.getAccount());
        publicNo.setLogoId(lappInfo.getLogoId());
        
        if (DeviceManager.isChinese())
        {
            publicNo.setName(lappInfo.getNameCh());
        }
        else
        {
            publicNo.setName(lappInfo.getNameEn());
        }
        
        return publicNo;
    }
    
    public synchronized void reloadFromDataBase()
    {
        // Loads only into an empty map; when several rows share an account, the later one wins.
        if (!publicAccMap.isEmpty())
        {
            Logger.warn("eSpaceService", "has database");
            return;
        }
        
        List<PublicAccount> pubNos = PublicAccountDao.queryAll();
        if (pubNos == null || pubNos.isEmpty())
        {
            Logger.warn("eSpaceService", "database is null");
            return;
        }
        
        for (PublicAccount pubNo : pubNos)
        {
            String num = pubNo.getAccount();
            publicAccMap.put(num, pubNo);
        }
    }
    
    /**
     * 
     *〈一句话功能简述〉陌生人列表操作
     */
    public void addStranger(List<PublicAccount> strangers)
    {
        if (strangers == null)
        {
            return;
        }
        
        synchronized (strangerPublic)
        {
            strangerPublic.addAll(strangers);
        }
    }
    
    public List<Object> getStranger()
    {
        synchronized (strangerPublic)
        {
            // Copies under the lock so callers can iterate without holding it.
            return new ArrayList<Object>(strangerPublic);
        }
    }
    
    public void clearStranger()
    {
        synchronized (strangerPublic)
        {
            strangerPublic.clear();
        }
    }
    
    public void clear()
    {
        clearStranger();
        publicAccMap.clear();
        indexPositions.clear();
    }
    
    public List<PublicAccount> getPublicAccounts()
    {
        return new ArrayList<PublicAccount>(publicAccMap.values());
    }
    
    private Comparator<PublicAccount> comparator = new Comparator<PublicAccount>()
    {
        
        public int compare(PublicAccount lhs, PublicAccount rhs)
        {
            
            // Both keys are lowercased with a fixed locale, so the result does not depend on the
            // device language.
            String lhs_str = getPinYin(lhs).toLowerCase(Locale.ENGLISH);
            String rhs_str = getPinYin(rhs).toLowerCase(Locale.ENGLISH);
            
            // Within one index group the original-case pinyin decides. The group "#" sorts after
            // any other group, and other groups compare by lowercase pinyin.
            if (StringUtil.getIndex(lhs_str).equals(StringUtil.getIndex(rhs_str)))
            {
                return getPinYin(lhs).compareTo(getPinYin(rhs));
            }
            if ("#".equals(StringUtil.getIndex(lhs_str)))
            {
                return 1;
            }
            else if ("#".equals(StringUtil.getIndex(rhs_str)))
            {
                return -1;
            }
            else
            {
                return lhs_str.compareTo(rhs_str);
            }
        }
    };
    
    public List<Object> getIndexAccounts()
    {
        List<PublicAccount> list = getPublicAccounts();
        
        try
        {
            // Collections.sort throws IllegalArgumentException when it detects a comparator that
            // breaks its contract; the error is logged and the list is used in whatever order it
            // is in.
            Collections.sort(list, comparator);
        }
        catch (IllegalArgumentException e)
        {
            Logger.error("eSpaceService", " e : " + e.toString());
        }
        
        List<Object> indexList = new ArrayList<Object>(list);
        
        // A header string is inserted before the first account of each group and i is moved past
        // it, so element i-1 is always an account. Sorted accounts with index keys A, A, B become
        // [A, acc1, acc2, B, acc3], recording A at 0 and B at 3.
        for (int i = 0; i < indexList.size(); i++)
        {
            String index = StringUtil.getIndex(getPinYin(indexList.get(i)));
            
            if (i == 0)
            {
                indexList.add(i, index);
                // indexPositions is not cleared before a build, so keys from an earlier build stay
                // until they are overwritten or clear runs.
                indexPositions.put(index, i);
                i++;
            }
            else
            {
                String lastIndex = StringUtil.getIndex(getPinYin(indexList.get(i - 1)));
                // Accounts with an empty index key get no header and stay under the previous
                // group; only the first account gets a header even when its key is empty.
                if (TextUtils.isEmpty(index))
                {
                    continue;
                }
                if (!index.equals(lastIndex))
                {
                    indexList.add(i, index);
                    indexPositions.put(index, i);
                    i++;
                }
            }
            
        }
        
        return indexList;
    }
    
    private String getPinYin(Object o)
    {
        String pinyin = "";
        if (o instanceof PublicAccount)
        {
            PublicAccount account = (PublicAccount)o;
            
            if (!TextUtils.isEmpty(account.getName()))
            {
                pinyin = HanYuPinYin.getPinyin(account.getName());
            }
            else
            {
                // Accounts without a name sort and index by their account id; anything that is not
                // a PublicAccount, such as a header string, gives an empty string.
                pinyin = account.getAccount();
            }
        }
        return pinyin;
    }
    
    public int getLetterPosition(String letter)
    {
        
        Integer index = indexPositions.get(letter);
        // Letters that had no header in any build so far give -1.
        if (null == index)
        {
            return -1;
        }
        else
        {
            return index;
        }
    }
    
    private PublicAccount getStrangerPublicByAccNo(String account)
    {
        // Linear scan returning the first match, done without the stranger-list lock.
        for (PublicAccount publicNo : strangerPublic)
        {
            if (account.equals(publicNo.getAccount()))
            {
                return publicNo;
            }
        }
        return null;
    }
    
}
