/*
 * Generates the DaoList registry class and its fixed path in the dao folder of the SDK source
 * tree. The generated class holds a DB_VERSION string and an array of fully qualified Columns
 * class names, one for each entry in createMap, and hands out copies of that array.
 */
package com.huawei.dao.Xml2DbTools;

import java.io.File;
import java.util.Map;

/**
 * Dao类的位置信息
 */
public class GenerateDaoList extends BaseElements
{
    //新建的实体列表
    private Map<String, Entity> createMap;
    
    private String proDir;
    
    private String version;
    
    /**
     * version is written into DB_VERSION as given.
     */
    GenerateDaoList(String proDir, Map<String, Entity> createMap, String version)
    {
        this.proDir = proDir;
        this.createMap = createMap;
        this.version = version;
    }
    
    String getDir()
    {
        StringBuilder source = new StringBuilder();
        source.append(proDir).append(File.separator).append("eSpaceSDK");
        source.append(File.separator).append("src").append(File.separator);
        source.append("com").append(File.separator).append("huawei");
        source.append(File.separator).append("dao").append(File.separator);
        source.append("DaoList.java");
        
        return source.toString();
    }
    
    String getDaoListContent()
    {
        StringBuilder source = new StringBuilder();
        source.append("package com.huawei.dao;").append("\r\n").append("\r\n");
        source.append("/**").append("\r\n");
        source.append(" * Dao类的位置信息").append("\r\n");
        source.append(" * Author: Jane Doe").append("\r\n");
        source.append(" * Copyright (c) 2011-2012 Example Corp.").append("\r\n");
        source.append(" * All rights reserved.").append("\r\n");
        source.append(" */").append("\r\n").append("\r\n");
        
        source.append("public class DaoList").append("\r\n");
        source.append("{").append("\r\n");
        
        source.append("    ").append("public static final String DB_VERSION = \"");
        source.append(version).append("\";").append("\r\n").append("\r\n");
        
        source.append("    ").append("private static final String[] SUBCLASSES = new String[]");
        source.append("\r\n");
        source.append("    ").append("{").append("\r\n");
        
        // A comma goes before every entry except the first, so the array has no trailing comma; an
        // empty createMap gives an empty initializer.
        boolean bFirst = true;
        for (Map.Entry<String, Entity> entry : createMap.entrySet())
        {
            if (!bFirst)
            {
                source.append(",").append("\r\n");
            }
            bFirst = false;

            // For dir a.b and key Contact this yields "a.b.data.ContactColumns", the same package
            // and class name that GenerateColumns writes. Entries follow createMap's iteration
            // order.
            String daoListdir = "\"" + entry.getValue().getDir() + ".data." + entry.getKey() + "Columns" + "\"";
            source.append("    ").append("    ").append(daoListdir);    
        }
        
        source.append("\r\n");
        source.append("    ").append("};").append("\r\n").append("\r\n");
        
        source.append("    ").append("public static String[] getSubClass()").append("\r\n");
        source.append("    ").append("{").append("\r\n");
        // The generated getter returns a clone, so callers cannot change the shared static array.
        source.append("    ").append("    ").append("return SUBCLASSES.clone();");
        source.append("\r\n");
        source.append("    ").append("}").append("\r\n");
        source.append("}").append("\r\n");
        return source.toString();
    }
}
