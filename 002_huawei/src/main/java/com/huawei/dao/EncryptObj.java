/*
 * Holds a string that may be stored encrypted and decrypts it only on first read, through the
 * static checker, which calls DbEncryptionHelper.unEncrypt with the current database key. Every
 * access locks the instance, so getValue decrypts a stored value at most once and then keeps the
 * plain text.
 */
package com.huawei.dao;

import android.text.TextUtils;

import com.huawei.lang.Checker;

import java.io.Serializable;

/**
 * 加密对象类，取值时按需解密
 * 
 */
public final class EncryptObj implements Serializable
{
    private static final long serialVersionUID = 2210473460764368929L;
    
    private boolean encrypted;
    
    private String value;
    
    static class EncryptChecker implements Checker
    {
        @Override
        public String check(String source)
        {
            return DbEncryptionHelper.unEncrypt(source);
        }
    };
    
    /**
     * Shared by all instances; replacing it changes how every encrypted value is read.
     */
    static Checker checker = new EncryptChecker();
    
    public final boolean isEmpty()
    {
        synchronized (this)
        {
            return TextUtils.isEmpty(value);
        }
    }
    
    public final String getValue()
    {
        synchronized (this)
        {
            if (encrypted)
            {
                encrypted = false;
                value = checker.check(value);
            }
            return value;
        }
    }
    
    public final void setValue(String v)
    {
        setValue(v, false);
    }
    
    public final void setValue(String v, boolean encrypted)
    {
        synchronized (this)
        {
            this.encrypted = encrypted;
            value = v;
        }
    }
    
}
