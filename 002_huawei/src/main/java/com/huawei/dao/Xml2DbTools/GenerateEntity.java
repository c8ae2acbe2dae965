/*
 * Generates the source and target path of the editable entity class for one entity. The class is
 * an empty subclass of <Entity>Base, which GenerateEntityBase writes into the fixed dbobject
 * package, plus a public no-argument constructor. The path and the package both come from the
 * entity's dir in createMap, so that map must hold entityName.
 */
package com.huawei.dao.Xml2DbTools;

import java.io.File;
import java.util.Map;

/**
 * 实体模板生成器
 */
public class GenerateEntity extends BaseElements
{
    //实体名字
    private String entityName;
    
    //实体信息
    private Map<String, Entity> createMap;
    
    //工程目录
    private String proDir;
    
    GenerateEntity(String entityName, String proDir, Map<String, Entity> createMap)
    {
        this.entityName = entityName;
        this.createMap = createMap;
        this.proDir = proDir;
    }
    
    /**
     * Target path proDir/eSpaceSDK/src/<package dirs>/data/<Entity>.java, with the entity dir's
     * dots turned into separators. It sits beside the Columns file of the same entity.
     */
    String getDir()
    {
        String dir = createMap.get(entityName).getDir().replace(".", File.separator);
        StringBuilder source = new StringBuilder();
        source.append(proDir).append(File.separator).append("eSpaceSDK");
        source.append(File.separator).append("src").append(File.separator).append(dir);
        source.append(File.separator).append("data").append(File.separator).append(entityName);
        source.append(".java");
        return source.toString();
    }
    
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
        // Same package.data as the Columns class, so the Columns class can use the entity type
        // without an import.
        head.append("package ").append(createMap.get(entityName).getDir()).append(".data");
        head.append(";").append("\r\n");
        // Imports the base class from the fixed package that GenerateEntityBase writes to,
        // whatever the entity dir is.
        head.append("import ").append("com.huawei.dao.dbobject");
        head.append(".").append(entityName).append("Base").append(";");
        head.append("\r\n").append("\r\n");
        head.append("/**").append("\r\n");
        head.append(" * [auto generated]").append("\r\n");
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
        // key names the class while entityName names the base; getContent passes entityName as
        // key, so both give the same name.
        body.append("public class ").append(key).append(" extends ").append(entityName);
        body.append("Base").append("\r\n");
        body.append("{").append("\r\n").append("\r\n");
        // The only member is an empty public constructor; all fields and accessors are inherited
        // from the base class.
        body.append("    ").append("public ").append(key).append("()").append("\r\n");
        body.append("    ").append("{").append("\r\n");
        body.append("    ").append("}").append("\r\n").append("\r\n");
        body.append("}");
        return body.toString();
    }
}
