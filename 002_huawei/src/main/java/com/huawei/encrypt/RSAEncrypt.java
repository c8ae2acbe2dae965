/*
 * Wraps a client AES key string with an RSA public key. The Base64 overload decodes the key text
 * and hands it on; the byte overloads parse X.509 bytes and run RSA/ECB/PKCS1Padding. Every
 * failure returns null instead of throwing, so callers must check for null.
 */
package com.huawei.encrypt;

import android.content.Context;

import com.huawei.ecs.mtk.log.Logger;

import java.nio.charset.Charset;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

/**
 * Encrypts the client's AES key (session id + random part) with the server's RSA public key
 * (X.509 DER, from the check-version ack) for the key exchange: RSA/ECB/PKCS1Padding.
 */
public final class RSAEncrypt {
	private RSAEncrypt() {
	}

	/** the same with the key as Base64 text (the push server's check-version ack) */
	public static byte[] genEncryptedAESKey(Context context, String publicKey, String aesKey) {
		try {
			// The MIME decoder skips line breaks and other characters outside the Base64 alphabet;
			// malformed padding throws IllegalArgumentException, which becomes null here.
			return genEncryptedAESKey(context, publicKey == null ? null : Base64.getMimeDecoder().decode(publicKey), aesKey);
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	public static byte[] genEncryptedAESKey(byte[] publicKey, String aesKey) {
		return genEncryptedAESKey(null, publicKey, aesKey);
	}

	/** null when the key is missing or not an RSA public key */
	public static byte[] genEncryptedAESKey(Context context, byte[] publicKey, String aesKey) {
		// An empty key or a null AES key is rejected before any crypto work.
		if (publicKey == null || publicKey.length == 0 || aesKey == null) {
			return null;
		}
		try {
			PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(publicKey));
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.ENCRYPT_MODE, key);
			// The AES key text is encoded with the platform default charset, so the receiver must
			// decode it with the same charset; PKCS#1 v1.5 padding limits the input to the RSA
			// key's byte length minus 11.
			return cipher.doFinal(aesKey.getBytes(Charset.defaultCharset()));
		} catch (Exception e) {
			Logger.beginError("eSpaceService").p("RSA encrypt failed ").p(e.toString()).end();
			return null;
		}
	}
}
