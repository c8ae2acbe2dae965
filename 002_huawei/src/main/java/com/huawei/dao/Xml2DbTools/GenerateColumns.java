/*
 * Generates the Java source of one entity's Android Columns DAO class, together with the file path
 * it belongs at. getDir and getContent both look up entityName in createMap, so that map must hold
 * the entity; updateMap may lack it, and every writer that touches update columns then emits only
 * the created ones. getBody drives the private writers in a fixed order into one shared
 * StringBuilder: constants and maps, two static blocks that fill those maps, three table
 * accessors, then the two converters. Created columns always come before update columns, so
 * constants, map entries, ContentValues puts and cursor reads all follow the same column order.
 */
package com.huawei.dao.Xml2DbTools;

import com.huawei.utils.StringUtil;

import java.io.File;
import java.util.Locale;
import java.util.Map;

/**
 * 生成表字段信息的类
 */
public class GenerateColumns extends BaseElements
{
    //实体名字
    private String entityName;
    
    //更新的实体列表
    private Map<String, Entity> updateMap;
    
    //工程目录
    private String proDir;
    
    //新建的实体列表
    private Map<String, Entity> createMap;
    
    /**
     * Only stores references; the maps are read later, on each getDir or getContent call, so
     * entries added to them before those calls still show up in the output.
     */
    GenerateColumns(String entityName, String proDir, Map<String, Entity> createMap, 
            Map<String, Entity> updateMap)
    {
        this.entityName = entityName;
        this.updateMap = updateMap;
        this.proDir = proDir;
        this.createMap = createMap;
    }
    /**
     * Builds the target path proDir/eSpaceSDK/src/<package dirs>/data/<Entity>Columns.java. Dots
     * in the entity dir become separators, so dir "a.b" with entity "Contact" gives
     * ...src<sep>a<sep>b<sep>data<sep>ContactColumns.java.
     */
    String getDir()
    {
        StringBuilder source = new StringBuilder();
        String dir = createMap.get(entityName).getDir().replace(".", File.separator);
        source.append(proDir).append(File.separator).append("eSpaceSDK");
        source.append(File.separator).append("src").append(File.separator).append(dir);
        source.append(File.separator).append("data").append(File.separator);
        source.append(entityName).append("Columns.java");
        return source.toString();
    }
    
    /**
     * Head then body, both with CRLF line endings; the result is the whole file text meant for the
     * path getDir returns.
     */
    String getContent()
    {
        StringBuilder source = new StringBuilder();
        source.append(getHead(entityName));
        source.append(getBody(entityName));
        return source.toString();
    }
    
    private String getHead(String entityName)
    {
        StringBuilder head = new StringBuilder();
        // The package is the entity dir plus .data, which matches the folder getDir builds: dir
        // a.b gives package a.b.data inside .../src/a/b/data/.
        String packageName = createMap.get(entityName).getDir() + ".data";
        head.append("package ").append(packageName).append(";").append("\r\n").append("\r\n");
        head.append("import android.content.ContentValues;").append("\r\n");
        head.append("import android.database.Cursor;").append("\r\n");
        head.append("import com.huawei.dao.BaseDao;").append("\r\n");
        head.append("import com.huawei.dao.ColumnsInterface;").append("\r\n");
        head.append("import com.huawei.dao.DbEncryptionHelper;").append("\r\n");
        head.append("import com.huawei.utils.ObjectUtil;").append("\r\n");
        head.append("import java.util.HashMap;").append("\r\n");
        head.append("import java.util.Map;").append("\r\n").append("\r\n");
        head.append("/**").append("\r\n");
        head.append(" * [auto generated]").append("\r\n");
        head.append(" * 表字段集合").append("\r\n");
        head.append(" * Author: Jane Doe").append("\r\n");
        head.append(" * Copyright (c) 2011-2012 Example Corp.").append("\r\n");
        head.append(" * All rights reserved.").append("\r\n");
        head.append(" */").append("\r\n").append("\r\n");
        return head.toString();
    }
    
    private String getBody(String key)
    {
        StringBuilder body = new StringBuilder();
        // createMap must hold the key, since the writers call getColumns on crEntity without a
        // check; upEntity is null when updateMap has no entry, and the writers test for that.
        Entity crEntity = createMap.get(key);
        Entity upEntity = updateMap.get(key);
        // The class name is the key plus Columns, typed by the entity class: key Contact gives
        // public class ContactColumns extends BaseDao<Contact> implements ColumnsInterface. The
        // entity class is not imported, so it has to live in the same package.data.
        body.append("public class ").append(key).append("Columns").append(" extends BaseDao<");
        body.append(key).append("> implements ColumnsInterface").append("\r\n");
        body.append("{\r\n");
        
        //写局部变量
        writeLocalVariables(key, body, crEntity, upEntity);
        
        //写静态代码块
        writeOriginalColumns(body, crEntity);
        
        //写更新字段的静态代码块
        writeUpdateColumns(body, upEntity);
        
        //写GetTableName
        writeGetTableName(body);
        
        //写GetTableMap
        writeGetTableMap(body);
        
        //写GetTableUpdateMap
        writeGetTableUpdateMap(body);
        
        //写TransToValues
        writeTransToValues(key, body, crEntity, upEntity);
        
        //写TransToEntity
        writeTransToEntity(key, body, crEntity, upEntity);
        
        // Closes the brace opened above; each writer indents its own members by four spaces.
        body.append("}");
        return body.toString();
    }
    
    /**
     * Emits transToEntity, which creates one entity object and calls one setter per column. Each
     * value is read from the cursor at the index of that column's constant. The cursor getter
     * comes from the column type, so a column of type String named nick reads
     * cursor.getString(cursor.getColumnIndex(NICK)).
     */
    private void writeTransToEntity(String key, StringBuilder body, Entity crEntity, 
            Entity upEntity)
    {
        body.append("    ").append("@Override").append("\r\n");
        // The entity variable name comes from StringUtil.toLowerCase(key, 0), the same call used
        // at every later reference and in the return. Any change must be made in all of them at
        // once.
        body.append("    ").append("protected ").append(key).append(" transToEntity(Cursor cursor)");
        body.append("\r\n");
        body.append("    ").append("{").append("\r\n");
        body.append("    ").append("    ").append(key).append(" ");
        body.append(StringUtil.toLowerCase(key, 0)).append(" = new ").append(key).append("();");
        body.append("\r\n").append("\r\n");
        
        for (Column column : crEntity.getColumns())
        {
            body.append("    ").append("    ").append(StringUtil.toLowerCase(key, 0));
            body.append(".set").append(StringUtil.toUpperCase(column.getName(), 0));
            // encrypt is compared without regard to case, so TRUE or True also wrap the read in
            // DbEncryptionHelper.unEncrypt, and any other text reads the raw value. getEncrypt is
            // dereferenced, so every column needs a non-null encrypt value.
            if (column.getEncrypt().equalsIgnoreCase("true"))
            {
                body.append("(DbEncryptionHelper.unEncrypt(").append("cursor.get");
                body.append(StringUtil.toUpperCase(column.getType(), 0));
                body.append("(cursor.getColumnIndex(");
                // The uppercased name is emitted without quotes, so it refers to the constant
                // declared by writeLocalVariables, which holds the lowercase column name.
                body.append(column.getName().toUpperCase(Locale.getDefault()));
                body.append("))));").append("\r\n");
            }
            else
            {
                body.append("(cursor.get").append(StringUtil.toUpperCase(column.getType(), 0));
                body.append("(cursor.getColumnIndex(");
                body.append(column.getName().toUpperCase(Locale.getDefault()));
                body.append(")));").append("\r\n");
            }
        }
        
        // Update columns are optional: a missing entity or a null column list skips this loop, and
        // only the created columns are read.
        if (null != upEntity && null != upEntity.getColumns())
        {
            for (Column column : upEntity.getColumns())
            {
                body.append("    ").append("    ").append(StringUtil.toLowerCase(key, 0));
                body.append(".set").append(StringUtil.toUpperCase(column.getName(), 0));
                if (column.getEncrypt().equalsIgnoreCase("true"))
                {
                    body.append("(DbEncryptionHelper.unEncrypt(").append("cursor.get");
                    body.append(StringUtil.toUpperCase(column.getType(), 0));
                    body.append("(cursor.getColumnIndex(");
                    body.append(column.getName().toUpperCase(Locale.getDefault()));
                    body.append("))));").append("\r\n");
                }
                else
                {
                    body.append("(cursor.get").append(StringUtil.toUpperCase(column.getType(), 0));
                    body.append("(cursor.getColumnIndex(");
                    body.append(column.getName().toUpperCase(Locale.getDefault()));
                    body.append(")));").append("\r\n");
                }
            }
        }
        // The method returns the filled object; the closing brace is followed by a blank line to
        // separate it from the next member.
        body.append("    ").append("    ").append("return ").append(StringUtil.toLowerCase(key, 0));
        body.append(";").append("\r\n");
        body.append("    ").append("}").append("\r\n").append("\r\n");
    }
    
    /**
     * Emits transToValues. For a null entity it returns null; otherwise it builds a ContentValues
     * that addValues fills, created columns first, then update columns.
     */
    private void writeTransToValues(String key, StringBuilder body, Entity crEntity, 
            Entity upEntity)
    {
        body.append("    ").append("@Override").append("\r\n");
        body.append("    ").append("protected ContentValues transToValues(").append(key);
        // The parameter name comes from the same StringUtil.toLowerCase(key, 0) call that
        // addValues uses for its getter calls, so the two must stay in step.
        body.append(" ").append(StringUtil.toLowerCase(key, 0)).append(")").append("\r\n");
        body.append("    ").append("{").append("\r\n");
        
        body.append("    ").append("    ").append("if (").append(StringUtil.toLowerCase(key, 0));
        body.append(" == null)").append("\r\n");
        body.append("    ").append("    ").append("{").append("\r\n");
        body.append("    ").append("    ").append("    ").append("return null;").append("\r\n");
        body.append("    ").append("    ").append("}").append("\r\n").append("\r\n");
        
        body.append("    ").append("    ").append("ContentValues values = new ContentValues();");
        body.append("\r\n");
        
        for (Column column : crEntity.getColumns())
        {
            addValues(key, body, column);
        }
        
        // The same null checks as in the other writers, so an entity with no update entry still
        // yields a valid method.
        if (null != upEntity && null != upEntity.getColumns())
        {
            for (Column column : upEntity.getColumns())
            {
                addValues(key, body, column);
            }
        }
        body.append("    ").append("    ").append("return values;").append("\r\n");
        body.append("    ").append("}").append("\r\n").append("\r\n");
    }
    
    private void writeGetTableUpdateMap(StringBuilder body)
    {
        body.append("    ").append("public Map<String, String> getTableUpdateMap()");
        body.append("\r\n");
        body.append("    ").append("{").append("\r\n");
        body.append("    ").append("    ").append("return mColumnUpdateMap;").append("\r\n");
        body.append("    ").append("}").append("\r\n").append("\r\n");
    }
    
    private void writeGetTableMap(StringBuilder body)
    {
        body.append("    ").append("public Map<String, String> getTableMap()").append("\r\n");
        body.append("    ").append("{").append("\r\n");
        body.append("    ").append("    ").append("return mColumnMap;").append("\r\n");
        body.append("    ").append("}").append("\r\n").append("\r\n");
    }
    
    private void writeGetTableName(StringBuilder body)
    {
        body.append("    ").append("@Override").append("\r\n");
        body.append("    ").append("public String getTableName()").append("\r\n");
        body.append("    ").append("{").append("\r\n");
        body.append("    ").append("    ").append("return TABLE_NAME;").append("\r\n");
        body.append("    ").append("}").append("\r\n").append("\r\n");
    }
    
    /**
     * Always emits a static block, left empty when there are no update columns, so the generated
     * class has the same shape whether or not the entity has updates.
     */
    private void writeUpdateColumns(StringBuilder body, Entity upEntity)
    {
        body.append("    static\r\n");
        body.append("    {\r\n");
        if (null != upEntity && null != upEntity.getColumns())
        {
            for (Column column : upEntity.getColumns())
            {
                // Each entry maps a column constant to its quoted attribute text: a column age
                // with attribute INTEGER gives mColumnUpdateMap.put(AGE, "INTEGER");.
                body.append("    ").append("    ").append("mColumnUpdateMap.put(");
                body.append(column.getName().toUpperCase(Locale.getDefault()));
                body.append(", ").append("\"").append(column.getAttribute()).append("\");");
                body.append("\r\n");
            }
        }
        body.append("    }").append("\r\n").append("\r\n");
    }
    
    /**
     * Fills mColumnMap from the created columns, in the same form as the update block. Both static
     * blocks run after the map declarations that writeLocalVariables places above them.
     */
    private void writeOriginalColumns(StringBuilder body, Entity crEntity)
    {
        body.append("    ").append("static").append("\r\n");
        body.append("    ").append("{").append("\r\n");
        for (Column column : crEntity.getColumns())
        {
            body.append("    ").append("    ").append("mColumnMap.put(");
            body.append(column.getName().toUpperCase(Locale.getDefault()));
            // The attribute is copied between quotes exactly as given; the key is the unquoted
            // constant.
            body.append(", ").append("\"").append(column.getAttribute()).append("\");").append("\r\n");
        }
        body.append("    }").append("\r\n").append("\r\n");
    }
    
    /**
     * Must be the first writer: the static blocks use mColumnMap and mColumnUpdateMap, and Java
     * rejects reading a static field in an initializer placed before its declaration.
     */
    private void writeLocalVariables(String key, StringBuilder body, Entity crEntity,
            Entity upEntity)
    {
        body.append("    ").append("public static final String ").append("TABLE_NAME").append(" = ");
        // The table name is the lowercased key, so entity Contact gets TABLE_NAME = "contact".
        body.append("\"").append(key.toLowerCase(Locale.getDefault())).append("\";");
        body.append("\r\n");
        for (Column column : crEntity.getColumns())
        {
            // One constant per column, named by the uppercased column name and holding the
            // lowercased one: nickName gives NICKNAME = "nickname". Created and update columns
            // share this namespace, so no name may repeat across the two lists, or the generated
            // class declares the same constant twice.
            body.append("    ").append("public static final String ");
            body.append(column.getName().toUpperCase(Locale.getDefault()));
            body.append(" = ").append("\"");
            body.append(column.getName().toLowerCase(Locale.getDefault())).append("\";");
            body.append("\r\n");
        }
        
        if (null != upEntity && null != upEntity.getColumns())
        {
            for (Column column : upEntity.getColumns())
            {
                body.append("    ");
                body.append("public static final String ");
                body.append(column.getName().toUpperCase(Locale.getDefault())).append(" = ");
                body.append("\"").append(column.getName().toLowerCase(Locale.getDefault()));
                body.append("\";").append("\r\n").append("\r\n");
            }
        }
        
        // Both maps are static and final; the static blocks emitted next fill them, and
        // getTableMap and getTableUpdateMap return them.
        body.append("    ").append("public static final Map<String, String> mColumnMap = new HashMap<String, String>();").append("\r\n");
        body.append("    ").append("public static final Map<String, String> mColumnUpdateMap = new HashMap<String, String>();").append("\r\n");
        body.append("\r\n");
    }
    
    /**
     * Emits one guarded put into values for a column of the entity. The generated code reads the
     * getter once for the null/empty test and again for the put.
     */
    private void addValues(String key, StringBuilder body, Column column)
    {
        // Any column named id, in any case (ID, Id), is left out of ContentValues entirely.
        if (column.getName().equalsIgnoreCase("id"))
        {
            return;
        }
        // ObjectUtil.isObjNullOrEmpty guards each put, so unset values add no key to values.
        body.append("    ").append("    ").append("if (!ObjectUtil.isObjNullOrEmpty(");
        body.append(StringUtil.toLowerCase(key, 0)).append(".get");
        body.append(StringUtil.toUpperCase(column.getName(), 0)).append("()))").append("\r\n");
        body.append("    ").append("    ").append("{").append("\r\n");
        body.append("    ").append("    ").append("    ").append("values.put(");
        body.append(column.getName().toUpperCase(Locale.getDefault())).append(", ");
        // Same case-insensitive test as in transToEntity: encrypted columns are stored through
        // DbEncryptionHelper.encrypt, the reverse of the unEncrypt call used on read.
        if (column.getEncrypt().equalsIgnoreCase("true"))
        {
            body.append("DbEncryptionHelper.encrypt(").append(StringUtil.toLowerCase(key, 0));
            body.append(".get").append(StringUtil.toUpperCase(column.getName(), 0));
            body.append("()));").append("\r\n");
        }
        else
        {
            body.append(StringUtil.toLowerCase(key, 0));
            body.append(".get").append(StringUtil.toUpperCase(column.getName(), 0));
            body.append("());").append("\r\n");
        }
        body.append("    ").append("    ").append("}").append("\r\n");
    }
}
