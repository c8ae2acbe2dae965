/*
 * An immutable value for one column description, created by BaseElements.readEntities and read by
 * the source generators.
 */
package com.huawei.dao.Xml2DbTools;

/**
 * One column of an entity in the table description XML:
 * {@code <column name="" type="String" attribute="varchar(128)" encrypt="true" description=""/>}.
 */
public class Column
{
    private final String name;

    private final String type;

    private final String attribute;

    private final String encrypt;

    private final String description;

    public Column(String name, String type, String attribute, String encrypt, String description)
    {
        this.name = name;
        this.type = type;
        this.attribute = attribute;
        // After construction encrypt and description are never null, so generators can compare or
        // print them without checks; name, type and attribute are kept exactly as given.
        this.encrypt = encrypt == null ? "" : encrypt;
        this.description = description == null ? "" : description;
    }

    public String getName() { return name; }
    public String getType() { return type; }
    public String getAttribute() { return attribute; }
    public String getEncrypt() { return encrypt; }
    public String getDescription() { return description; }
}
