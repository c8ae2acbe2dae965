/*
 * A build-time tool that turns XML table descriptions into Java sources. readEntities parses a
 * description file into entities keyed by table name. main parses the create and update files and
 * writes the DAO list once; then, for each created table, it writes three per-table sources. Each
 * generator writes through write to the path its getDir returns. A table gets sources only if it
 * appears in the create file; the generators read the update file for each of those tables.
 */
package com.huawei.dao.Xml2DbTools;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Base of the source generators: each names the file it writes (getDir); write puts the text
 * there; main runs them all. readEntities reads the table description XML:
 * {@code <tables><entity name="Draft" dir="com.huawei.draft"><column .../></entity></tables>}.
 */
public abstract class BaseElements
{
    /**
     * The path of the file to write, taken relative to the working directory unless it is
     * absolute.
     */
    abstract String getDir();

    /**
     * Start: {@code BaseElements <folder> <db version> <create.xml> <update.xml>} writes DaoList and,
     * for each created table, its Columns, entity and entity base sources under folder/eSpaceSDK/src.
     * The update XML holds the columns added to existing tables, and needs an entry for each table.
     */
    public static void main(String[] args) throws Exception
    {
        // args: 0 the output folder, 1 the database version, 2 the create XML, 3 the update XML;
        // with fewer than four arguments, main throws ArrayIndexOutOfBoundsException before
        // anything is written.
        Map<String, Entity> create = readEntities(new File(args[2]));
        Map<String, Entity> update = readEntities(new File(args[3]));
        GenerateDaoList list = new GenerateDaoList(args[0], create, args[1]);
        list.write(list.getDaoListContent());
        for (String name : create.keySet())
        {
            GenerateColumns columns = new GenerateColumns(name, args[0], create, update);
            columns.write(columns.getContent());
            GenerateEntity entity = new GenerateEntity(name, args[0], create);
            entity.write(entity.getContent());
            GenerateEntityBase base = new GenerateEntityBase(name, args[0], create, update);
            base.write(base.getContent());
        }
    }

    void write(String content) throws IOException
    {
        // Missing parent folders are created and an existing file is overwritten; the text is
        // always written as UTF-8, whatever the platform encoding.
        File file = new File(getDir());
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs())
        {
            throw new IOException("cannot create " + parent);
        }
        Writer w = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8);
        try
        {
            w.write(content);
        }
        finally
        {
            // Closing in finally releases the file even when the write fails; the IOException
            // still reaches the caller.
            w.close();
        }
    }

    static Map<String, Entity> readEntities(File xml) throws Exception
    {
        Map<String, Entity> result = new LinkedHashMap<String, Entity>();
        NodeList entities = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(xml)
                .getElementsByTagName("entity");
        for (int i = 0; i < entities.getLength(); i++)
        {
            Element e = (Element) entities.item(i);
            Entity entity = new Entity(e.getAttribute("dir"));
            // getElementsByTagName searches all descendants of the entity, so columns are
            // collected in document order.
            NodeList columns = e.getElementsByTagName("column");
            for (int j = 0; j < columns.getLength(); j++)
            {
                Element c = (Element) columns.item(j);
                // DOM reads a missing attribute as "", not null, so every Column field receives a
                // string.
                entity.getColumns().add(new Column(c.getAttribute("name"), c.getAttribute("type"),
                        c.getAttribute("attribute"), c.getAttribute("encrypt"), c.getAttribute("description")));
            }
            // The map keeps XML order; a second entity with the same name replaces the first one's
            // columns but keeps its original position.
            result.put(e.getAttribute("name"), entity);
        }
        return result;
    }
}
