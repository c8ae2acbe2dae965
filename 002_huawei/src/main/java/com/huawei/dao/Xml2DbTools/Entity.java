/*
 * A holder filled by BaseElements.readEntities: the package is fixed at construction, and columns
 * are appended to the live list afterwards.
 */
package com.huawei.dao.Xml2DbTools;

import java.util.ArrayList;
import java.util.List;

/**
 * One table of the description XML: the package (dir) its classes go to and its columns.
 */
public class Entity
{
    private final String dir;

    private final List<Column> columns = new ArrayList<Column>();

    public Entity(String dir)
    {
        this.dir = dir;
    }

    public String getDir() { return dir; }
    public List<Column> getColumns() { return columns; }
}
