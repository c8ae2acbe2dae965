/*
 * Adds to the shared public-number fields an account's name, summary, kind, owner, auth, push and
 * subscribe flags, display position and menu entries. Stored integer codes enter through the int
 * setters and are mapped to the Type and Entity enums, and value() turns them back into codes for
 * storage. The menu list is never null: it starts empty, and setMenuList replaces null with a
 * fresh empty list.
 */
package com.huawei.data.publicno;

import com.huawei.dao.DbEncryptionHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * A public account the user can follow: name, summary, kind, flags and its menu. Name and summary
 * may be handed over as stored (encrypted), in which case they are decrypted here.
 */
public class PublicAccount extends AbsPublicNo
{
    private static final long serialVersionUID = 4725006115628417236L;

    /** Kind of account as stored: 0 a public account, 1 a micro app. */
    public enum Type
    {
        PUBLIC_NO(0), MICRO_APP(1);

        private final int value;

        Type(int value)
        {
            this.value = value;
        }

        public int value()
        {
            return value;
        }

        public static Type get(int value)
        {
            // Any code other than 1, unknown ones included, maps to PUBLIC_NO, so a bad stored
            // value never throws.
            return value == 1 ? MICRO_APP : PUBLIC_NO;
        }
    }

    /** Who runs the account as stored: 0 a person, 1 an enterprise. */
    public enum Entity
    {
        PERSON(0), ENTERPRISE(1);

        private final int value;

        Entity(int value)
        {
            this.value = value;
        }

        public int value()
        {
            return value;
        }

        public static Entity get(int value)
        {
            // Uses the same fallback as Type.get: only 1 gives ENTERPRISE, and every other code
            // gives PERSON.
            return value == 1 ? ENTERPRISE : PERSON;
        }
    }

    private String name;
    private String summary;
    /**
     * These defaults hold until a setter runs, so a freshly built account is a personal public
     * account with all three flags false.
     */
    private Type type = Type.PUBLIC_NO;
    private Entity entity = Entity.PERSON;
    private boolean auth;
    private boolean push;
    private boolean subscribe;
    private int displayPosition;
    private List<PublicAccountMenu> menuList = new ArrayList<PublicAccountMenu>();

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    /**
     * There are two name setters. The one-argument form stores the name as given, while this one
     * decrypts it first when encrypted is true. Summary has only the decrypting form.
     */
    public void setName(String name, boolean encrypted) { this.name = encrypted ? DbEncryptionHelper.unEncrypt(name) : name; }
    public String getSummary() { return summary; }
    public void setSummary(String summary, boolean encrypted) { this.summary = encrypted ? DbEncryptionHelper.unEncrypt(summary) : summary; }
    public Type getType() { return type; }
    public void setType(Type type) { this.type = type; }
    public void setType(int type) { this.type = Type.get(type); }
    public Entity getEntity() { return entity; }
    public void setEntity(int entity) { this.entity = Entity.get(entity); }
    public boolean isAuth() { return auth; }
    public void setAuth(boolean auth) { this.auth = auth; }
    public boolean isPush() { return push; }
    public void setPush(boolean push) { this.push = push; }
    public boolean isSubscribe() { return subscribe; }
    public void setSubscribe(boolean subscribe) { this.subscribe = subscribe; }
    public int getDisplayPosition() { return displayPosition; }
    public void setDisplayPosition(int displayPosition) { this.displayPosition = displayPosition; }
    public List<PublicAccountMenu> getMenuList() { return menuList; }

    public void setMenuList(List<PublicAccountMenu> menuList)
    {
        this.menuList = menuList == null ? new ArrayList<PublicAccountMenu>() : menuList;
    }
}
