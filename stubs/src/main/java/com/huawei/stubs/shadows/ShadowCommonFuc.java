// Stand-in for the TUP common library's key derivation behind com.huawei.jni.CommonFuc (a native
// method): PKCS#5 PBKDF2 on the JDK, the salt serving as password and salt.
package com.huawei.stubs.shadows;

import com.huawei.jni.CommonFuc;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

@Implements(value = CommonFuc.class, isInAndroidSdk = false)
public class ShadowCommonFuc
{
    @Implementation
    protected byte[] tupPkcs5Derivekey(String salt, int saltlen, int iter, int dklen) throws GeneralSecurityException
    {
        String used = salt.substring(0, saltlen);
        PBEKeySpec spec = new PBEKeySpec(used.toCharArray(), used.getBytes(StandardCharsets.UTF_8), iter, dklen * 8);
        return SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded();
    }
}
