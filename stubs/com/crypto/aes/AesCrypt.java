// Stand-in for the AES helper library: AES/CBC/PKCS7Padding with key = SHA-256 of the UTF-8
// password and a zero IV, Base64 out (the same padding bytes as the JDK's PKCS5Padding).
// decrypt is not provided: it only throws.
package com.crypto.aes;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesCrypt {
    public static String encrypt(String password, String message) throws GeneralSecurityException {
        byte[] key = MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(new byte[16]));
        return Base64.encodeToString(cipher.doFinal(message.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    public static String decrypt(String password, String base64Text) throws GeneralSecurityException {
        throw new GeneralSecurityException("decrypt is not part of this stand-in");
    }
}
