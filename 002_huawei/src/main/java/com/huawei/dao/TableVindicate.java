/*
 * Creates or extends SQLite tables from maps of column name to type and constraint text.
 * updateTable checks whether the table exists. For an existing table it adds, with ALTER TABLE,
 * each update column not already present. For a new table it creates the table with the columns of
 * both maps, writing the primary key column last. getSubClasses loads the class names from DaoList
 * by reflection and skips any that cannot be found.
 */
package com.huawei.dao;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.huawei.ecs.mtk.log.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TableVindicate
{
    
    /**
     * Names that fail to load are logged and skipped, so the returned array can be shorter than
     * the DaoList list.
     */
    public static Class<ColumnsInterface>[] getSubClasses()
    {
        ArrayList<Class<ColumnsInterface>> classes =
            new ArrayList<Class<ColumnsInterface>>();
        
        Class<ColumnsInterface> subClass;
        String[] srClass = DaoList.getSubClass();
        for (String temp : srClass)
        {
            try
            {
                subClass = (Class<ColumnsInterface>) Class.forName(temp);
                classes.add(subClass);
            }
            catch (ClassNotFoundException e)
            {
                Logger.debug("eSpaceService", "getSubClasses error! "
                        + e.toString());
            }
        }
        
        Class<ColumnsInterface>[] result = new Class[classes.size()];
        classes.toArray(result);
        return result;
    }
    
    /**
     * 
     * @param createColumnMap 某数据表的整体字段及属性集合
     * @param updateColumnMap 某数据表更新字段的集合
     * @param tableName 数据表名称
     * @return　true：表存在或创建表成功 false：创建表失败
     */
    public boolean updateTable(
            Map<String, String> createColumnMap,
            Map<String, String> updateColumnMap,
            String tableName)
    {
        SQLiteDatabase mDataBase = DbVindicate.getIns().getDb();
        if (null == mDataBase)
        {
            return false;
        }
        
        // An existing table is only extended; columns missing from the update map are never
        // removed or changed.
        if (isTableExist(tableName))
        {
            List<String> columnNames =
                DaoUtil.getIns().getColumnNames(mDataBase, tableName);
            return updateTableColumn(columnNames, updateColumnMap, tableName);
        }
        
        // Writes into the caller's createColumnMap, and update entries replace create entries that
        // have the same name.
        createColumnMap.putAll(updateColumnMap);
        return createTable(tableName, createColumnMap);
    }
    
    /**
     * 
     * @param tableName 数据表名称
     * @return true：表存在 false：表不存在或数据库不可用
     */
    private boolean isTableExist(String tableName)
    {
        SQLiteDatabase mDataBase = DbVindicate.getIns().getDb();
        if (null == mDataBase)
        {
            return false;
        }
        return DaoUtil.getIns().isTableExist(mDataBase, tableName);
    }
    
    /**
     * 
     * @param columnNames 某数据表的字段名称集合
     * @param updateColumnMap 某数据表更新字段的集合
     * @param tableName 数据表名称
     * @return　true：更新字段成功 false：更新字段失败
     */
    private boolean updateTableColumn(List<String> columnNames,
            Map<String, String> updateColumnMap,
            String tableName)
    {
        SQLiteDatabase mDataBase = DbVindicate.getIns().getDb();
        if (null == mDataBase)
        {
            return false;
        }
        
        try
        {
            // Copies the keys into an array first, so the loop runs over a fixed snapshot of the
            // map's keys.
            String[] keySet = new String[updateColumnMap.size()];
            updateColumnMap.keySet().toArray(keySet);
            for (String columnName : keySet)
            {
                // Columns that already exist are skipped, so calling this again only adds what is
                // still missing.
                if (!columnNames.contains(columnName))
                {
                    mDataBase.execSQL(getTableUpdateSql(columnName,
                        updateColumnMap.get(columnName),
                        tableName));
                }
            }
        }
        catch (SQLException exp)
        {
            Logger.error("eSpaceService", exp.toString());
            return false;
        }
        catch (IllegalStateException ise)
        {
            Logger.debug("eSpaceService", "updateTableColumn error! "
                    + ise.toString());
            
        }
        catch (RuntimeException exp)
        {
            // Other runtime exceptions reach the caller unchanged; only checked exceptions lead to
            // false.
            throw exp;
        }
        catch (Exception exp)
        {
            Logger.debug("eSpaceService", "updateTableColumn error! "
                    + exp.toString());
            return false;
        }
        return true;
    }
    
    /**
     * 
     * @param columnName 新增字段名称
     * @param columnMessage 新增字段属性
     * @param tableNmae 数据表名称
     * @return 数据表更新字段语句
     */
    private String getTableUpdateSql(String columnName,
            String columnMessage,
            String tableNmae)
    {
        // For example, ("remark", "varchar(64)", "callerlist") gives "alter table callerlist add
        // remark varchar(64)". Names are concatenated without quoting, so they must already be
        // valid SQL.
        return "alter table " + tableNmae + " add " + columnName + " "
                + columnMessage;
    }
    
    private boolean createTable(String tableName,
            Map<String, String> columnMap)
    {
        SQLiteDatabase mDataBase = DbVindicate.getIns().getDb();
        if (null == mDataBase)
        {
            return false;
        }
        
        try
        {
            // Returns false on an SQL error or an IllegalStateException, and rethrows any other
            // runtime exception.
            mDataBase.execSQL(getTableCreateor(tableName, columnMap));
        }
        catch (SQLException exp)
        {
            Logger.error("eSpaceService", exp.toString());
            return false;
        }
        catch (IllegalStateException ise)
        {
            return false;
        }
        catch (RuntimeException exp)
        {
            throw exp;
        }
        catch (Exception exp)
        {
            return false;
        }
        return true;
    }
    
    private String getTableCreateor(String tableName,
            Map<String, String> columnMap)
    {
        return getTableCreator(tableName, columnMap);
    }
    
    private String getTableCreator(String tableName,
            Map<String, String> columnMap)
    {
        // Columns are written in the map's iteration order, apart from the primary key column.
        String[] keySet = new String[columnMap.size()];
        columnMap.keySet().toArray(keySet);
        StringBuilder strBui = new StringBuilder();
        strBui.append("CREATE TABLE ").append(tableName).append("( ");
        String temp;
        String primaryKey = "";
        for (int i = 0, j = keySet.length; i < j; i++)
        {
            temp = keySet[i];
            // 主键字段移到最后，其位置由最后一个字段占用
            if (columnMap.get(temp).contains("primary"))
            {
                primaryKey = temp;
                temp = keySet[j - 1];
            }
            if (i == j - 1 && !TextUtils.isEmpty(primaryKey))
            {
                temp = primaryKey;
            }
            strBui.append(temp).append(" ");
            strBui.append(columnMap.get(temp));
            if (i < j - 1)
            {
                // A comma follows every column except the last.
                strBui.append(",");
            }
        }
        strBui.append(")");
        return strBui.toString();
    }
}
