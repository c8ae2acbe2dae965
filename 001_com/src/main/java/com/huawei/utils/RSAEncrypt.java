package com.huawei.utils;

/**
 * RSA encryption of the AES key for the key exchange (see com.huawei.encrypt.RSAEncrypt).
 */
public final class RSAEncrypt {
	private RSAEncrypt() {
	}

	public static byte[] genEncryptedAESKey(byte[] publicKey, String aesKey) {
		return com.huawei.encrypt.RSAEncrypt.genEncryptedAESKey(null, publicKey, aesKey);
	}
}
