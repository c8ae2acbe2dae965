/*
 * Generates the serializable base class that holds an entity's fields, getters and setters,
 * together with the path it goes to. Unlike the other generators, the package and folder are fixed
 * to dbobject instead of coming from the entity dir, which is why the generated entity subclass
 * imports it from there. getBody looks the entity up in both createMap and updateMap, writes the
 * fields of the created columns and then of the update columns, and then writes the accessors in
 * that same order. Types and names are copied straight from each Column, and these accessors are
 * the methods that the Columns converters call.
 */
package com.huawei.dao.Xml2DbTools;

import com.huawei.utils.StringUtil;

import java.io.File;
import java.util.Map;

/**
 * 产生实体父类
 */
public class GenerateEntityBase extends BaseElements
{
    //实体名字
    private String entityName;
    
    //更新的实体列表
    private Map<String, Entity> updateMap;
    
    //保存所有新建的实体信息
    private Map<String, Entity> createMap;
    
    //工程目录
    private String proDir;
    
    GenerateEntityBase(String entityName, String proDir, Map<String, Entity> createMap, 
            Map<String, Entity> updateMap)
    {
        this.entityName = entityName;
        this.updateMap = updateMap;
        this.createMap = createMap;
        this.proDir = proDir;
    }
    
    /**
     * The package here is always com.huawei.dao.dbobject, whatever the entity dir is. The path is
     * proDir/eSpaceSDK/src/com/huawei/dao/dbobject/<Entity>Base.java.
     */
    String getDir()
    {
        StringBuilder source = new StringBuilder();
        source.append(proDir).append(File.separator).append("eSpaceSDK");
        source.append(File.separator).append("src");
        // The fixed package name has its dots replaced by separators, giving
        // .../src/com/huawei/dao/dbobject/<Entity>Base.java.
        source.append(File.separator).append("com.huawei.dao.dbobject".replace(".", File.separator));
        source.append(File.separator);
        source.append(entityName).append("Base.java");
        return source.toString();
    }
    
    String getContent()
    {
        StringBuilder source = new StringBuilder();
        source.append(getHead());
        source.append(getBody(entityName));
        return source.toString();
    }
    
    private String getHead()
    {
        StringBuilder head = new StringBuilder();
        // This fixed package must match the import that GenerateEntity writes.
        head.append("package ").append("com.huawei.dao.dbobject").append(";").append("\r\n").append("\r\n");
        head.append("import java.io.ObjectStreamClass;").append("\r\n");
        head.append("import java.io.Serializable;").append("\r\n").append("\r\n");
        head.append("/**").append("\r\n");
        head.append(" * 自动生成的基类，请勿修改").append("\r\n");
        head.append(" * ").append("\r\n");
        head.append(" * Author: Jane Doe").append("\r\n");
        head.append(" * Copyright (c) 2011-2012 Example Corp.").append("\r\n");
        head.append(" * All rights reserved.").append("\r\n");
        head.append(" */").append("\r\n").append("\r\n");
        return head.toString();
    }
    
    private String getBody(String key)
    {
        StringBuilder body = new StringBuilder();
        Entity crEntity = createMap.get(key);
        Entity upEntity = updateMap.get(key);
        body.append("public class ").append(key).append("Base ");
        body.append(" implements Serializable").append("\r\n");
        body.append("{").append("\r\n");
        
        // serialVersionUID is computed when the class initializes, from the ObjectStreamClass of
        // the Base class itself. c must stay above it, because static initializers run in text
        // order and the UID reads c.
        body.append("    ").append("private static final ObjectStreamClass c = ");
        body.append("ObjectStreamClass.lookup(").append(key).append("Base.class);").append("\r\n");
        body.append("    ").append("private static final long serialVersionUID = ");
        body.append("c.getSerialVersionUID();").append("\r\n").append("\r\n");
        
        for (Column column : crEntity.getColumns())
        {
            body.append("    ").append("/**").append("\r\n");
            // The column description is copied into a Javadoc line as is.
            body.append("    ").append(" * ").append(column.getDescription()).append("\r\n");
            body.append("    ").append(" */").append("\r\n");
            body.append("    ").append("private ");
            // The field is declared from the column's type and name as given: type String with
            // name nick gives private String nick;.
            body.append(column.getType()).append(" ").append(column.getName());
            body.append(";").append("\r\n").append("\r\n");
        }
        
        // Update columns follow as more fields, so a name may not appear in both lists.
        for (Column column : upEntity.getColumns())
        {
            body.append("    ").append("/**").append("\r\n");
            body.append("    ").append(" * ").append(column.getDescription()).append("\r\n");
            body.append("    ").append(" */").append("\r\n");
            body.append("    ").append("private ");
            body.append(column.getType()).append(" ").append(column.getName());
            body.append(";").append("\r\n").append("\r\n");
        }
        
        for (Column column : crEntity.getColumns())
        {
            // The getter and setter names come from StringUtil.toUpperCase(name, 0), the same call
            // GenerateColumns uses for its get and set calls, so the generated classes match only
            // while both use it.
            body.append("    ").append("public ").append(column.getType()).append(" get");
            body.append(StringUtil.toUpperCase(column.getName(), 0)).append("()").append("\r\n");
            body.append("    ").append("{").append("\r\n");
            body.append("    ").append("    ").append("return ").append(column.getName());
            body.append(";").append("\r\n");
            body.append("    ").append("}").append("\r\n").append("\r\n");
            body.append("    ").append("public ").append("void set");
            body.append(StringUtil.toUpperCase(column.getName(), 0));
            body.append("(").append(column.getType()).append(" ").append(column.getName());
            body.append(")").append("\r\n");
            body.append("    ").append("{").append("\r\n");
            // The setter assigns the parameter to the field of the same name through this.
            body.append("    ").append("    ").append("this.").append(column.getName());
            body.append(" = ").append(column.getName()).append(";").append("\r\n");
            body.append("    ").append("}").append("\r\n").append("\r\n");
        }
        
        // Accessors for the update columns, in the same form and the same order as their fields.
        for (Column column : upEntity.getColumns())
        {
            body.append("    ").append("public ").append(column.getType()).append(" get");
            body.append(StringUtil.toUpperCase(column.getName(), 0)).append("()").append("\r\n");
            body.append("    ").append("{").append("\r\n");
            body.append("    ").append("    ").append("return ").append(column.getName());
            body.append(";").append("\r\n");
            body.append("    ").append("}").append("\r\n").append("\r\n");
            body.append("    ").append("public ").append("void set");
            body.append(StringUtil.toUpperCase(column.getName(), 0));
            body.append("(").append(column.getType()).append(" ").append(column.getName());
            body.append(")").append("\r\n");
            body.append("    ").append("{").append("\r\n");
            body.append("    ").append("    ").append("this.").append(column.getName());
            body.append(" = ").append(column.getName()).append(";").append("\r\n");
            body.append("    ").append("}").append("\r\n").append("\r\n");
        }
        
        body.append("}");
        return body.toString();
    }
}
