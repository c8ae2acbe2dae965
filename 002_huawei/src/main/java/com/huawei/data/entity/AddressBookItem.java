/*
 * Holds one configurable contact-card field, with a name, a label, a modify flag and a display
 * flag. It also records whether the field came from account info, marked SELF for the settings
 * page, or from detail info, marked FRIEND for a person's card page. The two typed constructors
 * copy from GetConfigAck.AccountInfo or DetailInfo and reject null, and the boolean helpers turn
 * the integer flags into answers.
 */
package com.huawei.data.entity;

import com.huawei.ecs.mip.msg.GetConfigAck;

/**
 * Description: AccountInfo和DetailInfo差异性数据集中处理<br>
 *
 */
public class AddressBookItem
{
    /**
     * 设置页面
     */
    public static final int SELF = 1;

    /**
     * 个人名片页面
     */
    public static final int FRIEND = 0;

    /**
     * 可以修改了。
     */
    public static final int CANMODIFY = 1;

    /**
     * 不能修改
     */
    public static final int NOTMODIFY = 0;

    /**
     * 
     * 字段名
     */ 
    private String name;

    /**
     * 
     * 字段值
     */
    private String label;

    /**
     * 
     * 是否可修改　0不可  1可以
     */
    private int canModify = NOTMODIFY;

    /**
     * 是否可见，0不可见
     */
    private int canDisplay = 0;

    /**
     * 0朋友界面  1设置界面
     */
    private int userType = FRIEND;

    /**
     * Leaves name and label null, both flags 0 and the user type FRIEND.
     */
    public AddressBookItem()
    {

    }

    /**
     * A null argument throws IllegalArgumentException before any field is set; a valid one always
     * marks the item SELF.
     */
    public AddressBookItem(GetConfigAck.AccountInfo accountInfo)
    {
        if (null == accountInfo)
        {
            throw new IllegalArgumentException("AccountInfo is null!");
        }
        this.name = accountInfo.getName();
        this.label = accountInfo.getLabel();
        this.canDisplay = accountInfo.getCanDisplay();
        this.canModify = accountInfo.getCanModify();
        this.userType = SELF;
    }

    /**
     * Same copy as the account-info constructor, but the item is always marked FRIEND.
     */
    public AddressBookItem(GetConfigAck.DetailInfo detailInfo)
    {
        if (null == detailInfo)
        {
            throw new IllegalArgumentException("DetailInfo is null!");
        }
        this.name = detailInfo.getName();
        this.label = detailInfo.getLabel();
        this.canDisplay = detailInfo.getCanDisplay();
        this.canModify = detailInfo.getCanModify();
        this.userType = FRIEND;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getLabel()
    {
        return label;
    }

    public void setLabel(String label)
    {
        this.label = label;
    }

    public int getCanModify()
    {
        return canModify;
    }

    public void setCanModify(int canModify)
    {
        this.canModify = canModify;
    }

    public int getCanDisplay()
    {
        return canDisplay;
    }

    public void setCanDisplay(int canDisplay)
    {
        this.canDisplay = canDisplay;
    }

    public int getUserType()
    {
        return userType;
    }

    /**
     * 用户类型
     * @param userType 0朋友页面    1设置页面
     */
    public void setUserType(int userType)
    {
        this.userType = userType;
    }

    /**
     * Only the exact value 1 means modifiable; a value of 2 would read as not modifiable.
     */
    public boolean isCanModify()
    {
        return this.canModify == AddressBookItem.CANMODIFY;
    }

    /**
     * Any nonzero value reads as visible, so 2 gives true here, unlike isCanModify.
     */
    public boolean isCanDisplay()
    {
        return this.canDisplay != AddressBookItem.NOTMODIFY;
    }

    /**
     * Only userType 1 counts as the settings page; every other value, including the default 0,
     * does not.
     */
    public boolean isSettingPage()
    {
        return userType == AddressBookItem.SELF;
    }

    @Override
    public String toString()
    {
        return "name=" + this.name + ";label=" + this.label + ";canModify=" + canModify +
                ";canDisplay=" + canDisplay + ";userType= " + userType;
    }

}
