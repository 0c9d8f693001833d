/*
 * Encrypts UTF-8 text with AES and returns Base64 with no line breaks. The key's UTF-8 bytes must
 * number 16, 24 or 32, or init throws. Five data bytes pad out to one 16-byte block.
 */
package com.dorverix.lyklibrary.util.jiami;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/ECB/PKCS5Padding，密钥为字符串的UTF-8字节(16位即AES-128)，密文为Base64
 */
public class Aes {

    public static String aes_encrypt(String key, String data) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"));
        return Base64.encodeToString(cipher.doFinal(data.getBytes("UTF-8")), Base64.NO_WRAP);
    }
}
