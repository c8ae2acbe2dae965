/*
 * Stores a micro-app entry's English and Chinese names, launch URL, first-use and display flags,
 * and an int DDeleted value, on top of the AbsPublicNo base. The three flag setters take raw int
 * codes and turn them into Constant enums through each enum's get lookup, so callers write ints
 * and read enums. Only getNameCh substitutes a default: an empty or null Chinese name comes back
 * as an empty string.
 */
package com.huawei.data.publicno.microapp;

import android.text.TextUtils;

import com.huawei.data.publicno.AbsPublicNo;
import com.huawei.ecs.ems.publicservice.data.Constant;

public class LightAppEntity extends AbsPublicNo
{
    private String      nameEn;

    private String      nameCh;

    private String      url;
    
    /**
     * Held as an enum; setFirstUse is the only way in and takes the server's int code.
     */
    private Constant.IfMicroAPPFirst firstUse;
    
    private Constant.IfSShow  showInRecent;
    
    private Constant.IfSShow  showInDiscover;
    
    private int DDeleted;

    /**
     * <li>MicroAPP英文名称</li>
     *
     */
    public String getNameEn()
    {
        return nameEn;
    }

    public void setNameEn(String nameEn)
    {
        this.nameEn = nameEn;
    }

    /**
     * <li>MicroAPP中文名称，名称为空时返回空字符串</li>
     * 
     */
    public String getNameCh()
    {
        // Null and empty both become "" so display code can use the result directly; getNameEn and
        // getUrl have no such fallback and may return null.
        return TextUtils.isEmpty(nameCh) ? "" : nameCh;
    }

    public void setNameCh(String nameCh)
    {
        this.nameCh = nameCh;
    }

    /**
     * <li>MicroAPP打开URL地址</li>
     * 
     */
    public String getUrl()
    {
        return url;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }

    /**
     * <li>是否首次使用小程序</li>
     */
    public Constant.IfMicroAPPFirst getFirstUse()
    {
        return firstUse;
    }

    public void setFirstUse(int firstUseInt)
    {
        // The int code is mapped through IfMicroAPPFirst.get, so this getter returns whatever that
        // lookup yields for the code.
        this.firstUse = Constant.IfMicroAPPFirst.get(firstUseInt);
    }

    /**
     * <li>小程序是否在discover界面展示</li>
     * 
     */
    public Constant.IfSShow getShowInDiscover()
    {
        return showInDiscover;
    }

    public void setShowInDiscover(int showInDiscoverInt)
    {
        // Discover and recent flags share the IfSShow type, so one code maps the same way for
        // both.
        this.showInDiscover = Constant.IfSShow.get(showInDiscoverInt);
    }

    /**
     * <li>小程序是否在recent界面展示</li>
     * 
     */
    public Constant.IfSShow getShowInRecent()
    {
        return showInRecent;
    }

    public void setShowInRecent(int showInRecentInt)
    {
        this.showInRecent = Constant.IfSShow.get(showInRecentInt);
    }

    /**
     * <li>是否删除</li>
     *
     */
    public int getDDeleted()
    {
        return DDeleted;
    }

    public void setDDeleted(int dDeleted)
    {
        // Unlike the flags, DDeleted keeps the raw int with no enum mapping.
        DDeleted = dDeleted;
    }

}
