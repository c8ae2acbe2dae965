package com.huawei.dao.Xml2DbTools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.tools.ToolProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * P6: nothing in the first commit starts the generators (no driver main), so they run here as a driver
 * would: table XML in a temp dir -> DaoList, Columns, entity and entity base sources, which must compile
 * against the project's BaseDao.
 */
public class Xml2DbToolsTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Map<String, Entity> read(String name, String columns) throws Exception
    {
        File xml = tmp.newFile(name);
        Files.write(xml.toPath(), ("<tables><entity name=\"Note\" dir=\"com.example.note\">" + columns
            + "</entity></tables>").getBytes(StandardCharsets.UTF_8));
        return BaseElements.readEntities(xml);
    }

    @Test
    public void p6GeneratedDaoSourcesCompile() throws Exception
    {
        Map<String, Entity> create = read("create.xml",
            "<column name=\"id\" type=\"int\" attribute=\"integer primary key\"/>"
            + "<column name=\"title\" type=\"String\" attribute=\"varchar(64)\" encrypt=\"true\" description=\"d\"/>");
        Map<String, Entity> update = read("update.xml", "<column name=\"color\" type=\"int\" attribute=\"integer\"/>");
        assertEquals(2, create.get("Note").getColumns().size());
        String dir = tmp.getRoot().getPath();
        GenerateColumns columns = new GenerateColumns("Note", dir, create, update);
        GenerateEntity entity = new GenerateEntity("Note", dir, create);
        GenerateEntityBase base = new GenerateEntityBase("Note", dir, create, update);
        GenerateDaoList list = new GenerateDaoList(dir, create, "7");
        columns.write(columns.getContent());
        entity.write(entity.getContent());
        base.write(base.getContent());
        list.write(list.getDaoListContent());
        String cols = new String(Files.readAllBytes(new File(columns.getDir()).toPath()), StandardCharsets.UTF_8);
        assertTrue(cols, cols.contains("TABLE_NAME = \"note\"") && cols.contains("DbEncryptionHelper.encrypt(note.getTitle())"));

        List<String> args = new ArrayList<String>(Arrays.asList("-proc:none", "-d", tmp.newFolder("out").getPath(),
            "-cp", System.getProperty("java.class.path")));
        for (BaseElements g : new BaseElements[] {columns, entity, base, list})
        {
            args.add(g.getDir());
        }
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, args.toArray(new String[0])));
        assertTrue(new File(tmp.getRoot(), "out/com/huawei/dao/DaoList.class").exists());
    }
}
