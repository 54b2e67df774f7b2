/*
 * Encrypts and decrypts UTF-8 text with AES in CBC mode with PKCS5 padding. Both directions use
 * the raw bytes of the key string and the IV constant, so the same key string must be passed to
 * both sides. Failures inside encrypt and decrypt are printed and turned into a null result rather
 * than thrown, and the Base64 helpers wrap these byte methods.
 */
package com.garnevel.houseloan.agent.network.utils;

import android.util.Base64;

import com.garnevel.houseloan.agent.network.codec.BytesEncoder;

import java.security.SecureRandom;
import java.security.Security;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesUtils {

	public static final String DEFAULT_KEY = "0123456789123456";
	public static final String IV = "2015030120123456";

	/**
	 * By default, the padding which is used is "PKCS5Padding" which is
	 * equivalent to "PKCS7Padding" with block size of 16 bytes (128 bits) mode
	 * CBC 加密
	 *
	 * secretKey 密钥
	 */
	public static byte[] encrypt(String content, String secretKey) {
		try {
			// AES accepts only 16, 24 or 32 key bytes; a 16-character ASCII key gives AES-128, and
			// any other length fails in init and yields null.
			SecretKey key = new SecretKeySpec(secretKey.getBytes(), "AES");
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");// 默认的加密算法
			IvParameterSpec params = new IvParameterSpec(IV.getBytes());
			cipher.init(Cipher.ENCRYPT_MODE, key, params);// 初始化
			// 开始加密
			byte[] result=cipher.doFinal(content.getBytes("UTF-8"));
			return result; // 加密
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * 从密钥衍生出密钥
	 *
	 * seed <br>
	 * 随机数生成方式
	 * @return 密钥
	 *
	 * @throws Exception
	 */
	private static SecretKey deriveKey(String seed) throws Exception {
		SecureRandom secrureRandom = SecureRandom.getInstance("SHA1PRNG", Security.getProvider("SUN"));
		secrureRandom.setSeed(seed.getBytes());
		KeyGenerator kgen = KeyGenerator.getInstance("AES");
		kgen.init(secrureRandom);
		return kgen.generateKey();
	}
	
	/**
	 * 加密 mode CBC base64
	 *
	 * content <br>
	 * 加密内容
	 * @param secretKey
	 * @return base64编码的密文字符串
	 */
	public static String encryptToBase64(String content, String secretKey) {
		return BytesEncoder.encode(encrypt(content, secretKey));
	}

	public static String decryptFromBase64(String content, String secretKey) throws Exception {
		// 将加密字符串转换成字节数组
		byte[] result = null;
		// Bad Base64 input throws IllegalArgumentException from decode; a wrong key or corrupt
		// ciphertext instead makes decrypt return null, which is returned here.
		byte[] encryptResult = decrypt(Base64.decode(content, Base64.DEFAULT), secretKey);
		// 解密字节数组转换成字符串
		if (encryptResult != null) {
			result = encryptResult;
		} else {
			return null;
		}
		return new String(result, "UTF-8");
	}

	/**
	 * CBC解密
	 *
	 * secretKey <br>
	 * 解密密钥
	 * @return 解密后的数据
	 */
	public static byte[] decrypt(byte[] content, String secretKey) {
		try {
			SecretKey key = new SecretKeySpec(secretKey.getBytes(), "AES");
			IvParameterSpec params = new IvParameterSpec(IV.getBytes("UTF-8"));
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");// 默认的加密算法
			// 初始化
			cipher.init(Cipher.DECRYPT_MODE, key, params);
			// 开始解密
			byte[] result = cipher.doFinal(content);
			return result; // 明文

		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}
}
