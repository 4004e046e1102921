package com.ixvoro.android.encrypt;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA 公钥加密
 */
public class Rsa {

    private Rsa() {
    }

    /**
     * Encrypts with the server's public key.
     *
     * @param plain     text, sent as UTF-8
     * @param publicKey Base64 of the X.509 (DER) encoded key
     * @return Base64 (DEFAULT flags, so line-wrapped) of the PKCS#1 v1.5 cipher text
     */
    public static String encrypt(String plain, String publicKey) throws Exception {
        byte[] keyBytes = Base64.decode(publicKey, Base64.DEFAULT);
        PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return Base64.encodeToString(cipher.doFinal(plain.getBytes("UTF-8")), Base64.DEFAULT);
    }
}
