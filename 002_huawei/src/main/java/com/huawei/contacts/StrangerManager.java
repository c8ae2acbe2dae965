/*
 * Singleton front for searching contacts that are not in the local list, either by eSpace number
 * or by bound number. Each search goes through the service proxy and returns the id taken from the
 * ExecuteResult, or 0 when no service is running. Only the bound-number search records its id for
 * later retrieval. The find methods read ContactCache instead of sending a search.
 */
package com.huawei.contacts;

import com.huawei.data.ExecuteResult;
import com.huawei.service.EspaceService;

public final class StrangerManager
{
    public static final String QUERY_FIELD_ESPACENUM = "eSpaceNumber";
    
    public static final String QUERY_FIELD_BINDNUM = "bindno";
    
    private static StrangerManager ins = null;
    
    /**
     * The id of the latest bound-number search; 0 before any such search or when that search had
     * no service.
     */
    private int searchNumberResultId = 0;
    
    /**
     * <默认构造函数>
     */
    private StrangerManager()
    {
    }
    
    public static synchronized StrangerManager getIns()
    {
        if (null == ins)
        {
            ins = new StrangerManager();
        }
        
        return ins;
    }
    
    public int doSearchStranger(String keyword, String queryField, int scope)
    {
        return searchStranger(keyword, queryField, scope);
    }
    
    public int searchStrangerWithEspaceNumber(String keyword)
    {
        return doSearchStranger(keyword, StrangerManager.QUERY_FIELD_ESPACENUM, 0);
    }
    
    public int searchStangerWithNumber(String strangerPhoneNumber)
    {
        // Only this search stores its result id; searches by eSpace number return the id without
        // keeping it.
        this.searchNumberResultId =
                doSearchStranger(strangerPhoneNumber, StrangerManager.QUERY_FIELD_BINDNUM, 1);
        return this.searchNumberResultId;
    }
    
    public int getSearchResult()
    {
        return this.searchNumberResultId;
    }
    
    private int searchStranger(String keyword, String queryField, int scope)
    {
        EspaceService service = EspaceService.getService();
        // With no service, nothing is sent and 0 is returned.
        if (null != service)
        {
            ExecuteResult result = service.getServiceProxy().searchContact(keyword,
                    false,
                    "",
                    false,
                    queryField,
                    1,
                    50,
                    scope);
            return result.getId();
        }
        
        return 0;
    }
    
    public PersonalContact findStrangerByNumer(String number)
    {
        return ContactCache.getIns().getContactByNumber(number);
    }
    
    public PersonalContact findStrangerByEspaceNum(String eSpaceNumber)
    {
        // Uses the same getContactByNumber lookup as findStrangerByNumer, passing the eSpace
        // number as the key.
        return ContactCache.getIns().getContactByNumber(eSpaceNumber);
    }
}
