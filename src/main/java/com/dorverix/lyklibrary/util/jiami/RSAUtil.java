/*
 * Generates RSA key pairs, exports keys as Base64, and encrypts or decrypts strings of any length
 * by slicing them into blocks the key size allows. Both string methods rebuild a Key from Base64
 * text, derive the block size from its modulus and hand off to doFinal. doFinal runs the same
 * cipher once per slice and concatenates the outputs. Keys from genKeyPair must pass through
 * getKeyString before the string methods can use them.
 */
package com.dorverix.lyklibrary.util.jiami;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;

/**
 * RSA/ECB/PKCS1Padding，密钥和密文都是Base64字符串；超出一块的数据分块加解密
 */
public class RSAUtil {
    private static final String ALGORITHM = "RSA";
    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    /**
     * 生成1024位密钥对，键为RSA_PUBLIC和RSA_PRIVATE
     */
    public static Map<String, Object> genKeyPair() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance(ALGORITHM);
        generator.initialize(1024);
        KeyPair keyPair = generator.generateKeyPair();
        Map<String, Object> keyMap = new HashMap<>();
        keyMap.put("RSA_PUBLIC", keyPair.getPublic());
        keyMap.put("RSA_PRIVATE", keyPair.getPrivate());
        return keyMap;
    }

    /**
     * 密钥的编码(公钥X.509，私钥PKCS#8)转为Base64
     */
    public static String getKeyString(Key key) {
        return Base64.encodeToString(key.getEncoded(), Base64.NO_WRAP);
    }

    /**
     * @param data      明文(UTF-8)
     * @param publicKey Base64的X.509公钥
     * @return Base64密文
     */
    public static String encryptByPublicKey(String data, String publicKey) throws Exception {
        Key key = KeyFactory.getInstance(ALGORITHM)
                .generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
        // PKCS#1 v1.5 padding costs 11 bytes per block, so a 1024-bit key gives 128-11=117. 300
        // plaintext bytes then become three blocks of 117, 117 and 66 bytes, giving 384 ciphertext
        // bytes.
        int block = ((RSAKey) key).getModulus().bitLength() / 8 - 11;
        return Base64.encodeToString(doFinal(Cipher.ENCRYPT_MODE, key, data.getBytes("UTF-8"), block),
                Base64.NO_WRAP);
    }

    /**
     * @param data       Base64密文
     * @param privateKey Base64的PKCS#8私钥
     * @return 明文(UTF-8)
     */
    public static String decryptByPrivateKey(String data, String privateKey) throws Exception {
        Key key = KeyFactory.getInstance(ALGORITHM)
                .generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT)));
        // Every ciphertext block is exactly the modulus length, 128 bytes for 1024 bits, so 384
        // bytes decrypt as three blocks.
        int block = ((RSAKey) key).getModulus().bitLength() / 8;
        return new String(doFinal(Cipher.DECRYPT_MODE, key, Base64.decode(data, Base64.DEFAULT), block),
                "UTF-8");
    }

    private static byte[] doFinal(int mode, Key key, byte[] data, int block) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, key);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Empty input skips the loop and returns no bytes, so an empty string round-trips to an
        // empty string.
        for (int i = 0; i < data.length; i += block) {
            out.write(cipher.doFinal(data, i, Math.min(block, data.length - i)));
        }
        return out.toByteArray();
    }
}
