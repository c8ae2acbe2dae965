/*
 * Runs the DAO source generator's main with an output folder, "7", and a create XML and an update
 * XML, each describing the one entity Note. It then checks the generated NoteColumns text and
 * compiles four generated sources with the system Java compiler against this test's classpath. All
 * files live in a JUnit TemporaryFolder that is removed after the test.
 */
package com.huawei.dao.Xml2DbTools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.tools.ToolProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The generators' main, started as a build step would start it, on a create and an update table XML:
 * DaoList, Columns, entity and entity base sources land in the packages' folders and compile against the
 * project's BaseDao.
 */
public class Xml2DbToolsTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Writes a tables document with the one entity Note in package com.example.note, wrapping the
     * given column elements, and returns the file's path.
     */
    private String xml(String name, String columns) throws Exception
    {
        File xml = tmp.newFile(name);
        Files.write(xml.toPath(), ("<tables><entity name=\"Note\" dir=\"com.example.note\">" + columns
            + "</entity></tables>").getBytes(StandardCharsets.UTF_8));
        return xml.getPath();
    }

    @Test
    public void p6GeneratedDaoSourcesCompile() throws Exception
    {
        // id is the primary key and title is marked encrypt, so the generated Columns code must
        // route the title through DbEncryptionHelper.
        String create = xml("create.xml",
            "<column name=\"id\" type=\"int\" attribute=\"integer primary key\"/>"
            + "<column name=\"title\" type=\"String\" attribute=\"varchar(64)\" encrypt=\"true\" description=\"d\"/>");
        // The update XML adds only the color column to the same entity.
        String update = xml("update.xml", "<column name=\"color\" type=\"int\" attribute=\"integer\"/>");
        File dir = tmp.newFolder("gen");
        // Arguments in order: output folder, "7", the create XML, then the update XML.
        BaseElements.main(new String[] {dir.getPath(), "7", create, update});

        File src = new File(dir, "eSpaceSDK/src");
        String text = new String(Files.readAllBytes(new File(src, "com/example/note/data/NoteColumns.java").toPath()),
            StandardCharsets.UTF_8);
        // The table name is the entity name in lower case: "Note" becomes "note".
        assertTrue(text, text.contains("TABLE_NAME = \"note\"") && text.contains("DbEncryptionHelper.encrypt(note.getTitle())"));

        // -proc:none skips annotation processing, and the test's own classpath lets BaseDao and
        // the other project types referenced by the generated code resolve.
        List<String> args = new ArrayList<String>(Arrays.asList("-proc:none", "-d", tmp.newFolder("out").getPath(),
            "-cp", System.getProperty("java.class.path")));
        for (String f : new String[] {"com/huawei/dao/DaoList.java", "com/example/note/data/NoteColumns.java",
            "com/example/note/data/Note.java", "com/huawei/dao/dbobject/NoteBase.java"})
        {
            assertTrue(f, new File(src, f).exists());
            args.add(new File(src, f).getPath());
        }
        // Null streams make the compiler use the standard input, output and error; 0 means every
        // listed source compiled.
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, args.toArray(new String[0])));
        assertTrue(new File(tmp.getRoot(), "out/com/huawei/dao/DaoList.class").exists());
    }
}
