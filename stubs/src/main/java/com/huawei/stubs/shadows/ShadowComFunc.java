// Stand-in for the native common-function library behind dorranex.ComFunc: getMD5Passwd digests the
// account, password and app id (in that order) with the JDK's MD5, as lower-case hex.
package com.huawei.stubs.shadows;

import dorranex.ComFunc;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

@Implements(value = ComFunc.class, isInAndroidSdk = false)
public class ShadowComFunc
{
    @Implementation
    protected String getMD5Passwd(String strAccount, String strPasswd, String strAppId) throws NoSuchAlgorithmException
    {
        byte[] d = MessageDigest.getInstance("MD5").digest((strAccount + strPasswd + strAppId).getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, d));
    }
}
