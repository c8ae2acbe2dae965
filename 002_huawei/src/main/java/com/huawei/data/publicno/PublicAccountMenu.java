/*
 * Holds one public-account menu entry: the owning account number, its label and level, parent and
 * own ids, order, tap action with its content, and material id and kind. Level, CommandType and
 * MaterialType map stored integer codes to enums through get and back through value(). Each get
 * falls back to a default for codes it does not know, and the fields start at those same defaults.
 */
package com.huawei.data.publicno;

import java.io.Serializable;

/**
 * One menu entry of a public account: where it sits in the menu tree and what a tap does
 * (send a command, open a link, or show a material).
 */
public class PublicAccountMenu implements Serializable
{
    private static final long serialVersionUID = -4620361750812917351L;

    /** Menu level as stored: 1 top menu, 2 sub menu. */
    public enum Level
    {
        FIRST(1), SECOND(2);

        private final int value;

        Level(int value) { this.value = value; }

        public int value() { return value; }

        /**
         * Only 2 gives SECOND; 1 and every unknown code give FIRST.
         */
        public static Level get(int value) { return value == 2 ? SECOND : FIRST; }
    }

    /** What a tap does as stored: 0 open the sub menu, 1 send a command, 2 open a URL, 3 show a material. */
    public enum CommandType
    {
        SUB_MENU(0), COMMAND(1), URL(2), MATERIAL(3);

        private final int value;

        CommandType(int value) { this.value = value; }

        public int value() { return value; }

        public static CommandType get(int value)
        {
            // Searches the constants by code in order. For example, 2 returns URL, while 7 matches
            // nothing and falls back to SUB_MENU.
            for (CommandType t : values())
            {
                if (t.value == value)
                {
                    return t;
                }
            }
            return SUB_MENU;
        }
    }

    /** Kind of material as stored: 0 text, 1 picture, 2 article. */
    public enum MaterialType
    {
        TEXT(0), PICTURE(1), ARTICLE(2);

        private final int value;

        MaterialType(int value) { this.value = value; }

        public int value() { return value; }

        public static MaterialType get(int value)
        {
            // Uses the same lookup as CommandType.get: 1 returns PICTURE, and an unknown code such
            // as 5 returns TEXT.
            for (MaterialType t : values())
            {
                if (t.value == value)
                {
                    return t;
                }
            }
            return TEXT;
        }
    }

    private int id;
    private String publicAccountNum;
    private String menuName;
    private Level level = Level.FIRST;
    private String parentId;
    private String currentId;
    private int menuOrder;
    private CommandType commandType = CommandType.SUB_MENU;
    private String commandContent;
    /**
     * materialID and materialType are stored whatever commandType is; no setter checks that they
     * agree.
     */
    private long materialID;
    private MaterialType materialType = MaterialType.TEXT;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getPublicAccountNum() { return publicAccountNum; }
    public void setPublicAccountNum(String publicAccountNum) { this.publicAccountNum = publicAccountNum; }
    public String getMenuName() { return menuName; }
    public void setMenuName(String menuName) { this.menuName = menuName; }
    public Level getLevel() { return level; }
    /**
     * The level, command type and material type setters take only the stored int and convert it,
     * so there is no setter that takes the enum directly, while the getters return the enum.
     */
    public void setLevel(int level) { this.level = Level.get(level); }
    public String getParentId() { return parentId; }
    public void setParentId(String parentId) { this.parentId = parentId; }
    public String getCurrentId() { return currentId; }
    public void setCurrentId(String currentId) { this.currentId = currentId; }
    public int getMenuOrder() { return menuOrder; }
    public void setMenuOrder(int menuOrder) { this.menuOrder = menuOrder; }
    public CommandType getCommandType() { return commandType; }
    public void setCommandType(int commandType) { this.commandType = CommandType.get(commandType); }
    public String getCommandContent() { return commandContent; }
    public void setCommandContent(String commandContent) { this.commandContent = commandContent; }
    public long getMaterialID() { return materialID; }
    public void setMaterialID(long materialID) { this.materialID = materialID; }
    public MaterialType getMaterialType() { return materialType; }
    public void setMaterialType(int materialType) { this.materialType = MaterialType.get(materialType); }
}
