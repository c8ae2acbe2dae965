/*
 * Wraps a native PKCS#5 key-derivation call so that any Java exception becomes an empty array.
 * Callers must check the length instead of catching an exception.
 */
package com.huawei.jni;

import com.huawei.ecs.mtk.log.Logger;
import com.huawei.log.TagInfo;

public class CommonFuc {
	public byte[] derivekey(String salt, int saltlen, int iter, int dklen) {
		byte[] retCode = new byte[0];
		try {
			retCode = tupPkcs5Derivekey(salt, saltlen, iter, dklen);
		} catch (Exception e) {
			Logger.error(TagInfo.TAG, "tupDerivekey：TUP key encrypt failed " + e.toString());
			return new byte[0];
		}
		return retCode;
	}

	private native byte[] tupPkcs5Derivekey(String salt, int saltlen, int iter, int dklen);
}
