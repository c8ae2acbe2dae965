/*
 * Declares what a table's column class supplies: its table name and two string-to-string maps.
 */
package com.huawei.dao;

import java.util.Map;

public interface ColumnsInterface
{
    public String getTableName();
    
    public Map<String, String> getTableMap();
    
    public Map<String, String> getTableUpdateMap();
}
