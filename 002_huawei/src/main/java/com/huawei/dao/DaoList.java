package com.huawei.dao;

/**
 * record db list. the column classes of the tables are listed here
 */

public class DaoList
{
    
    public static final String DB_VERSION ="V1.9.5";
    
    private static final String[] SUBCLASSES = {"com.huawei.draft.data.DraftColumns",
            "com.huawei.groupzone.data.GroupFileColumns",
            "com.huawei.reportstatistics.data.EventReportColumns",
            "com.huawei.groupzone.data.GroupFileRelationColumns"
    };

    /**
     * getSubClass 获取表子类。
     */
    public static String[] getSubClass()
    {
        // Returns a copy, so callers cannot change the shared array.
        return SUBCLASSES.clone();
    }
}
