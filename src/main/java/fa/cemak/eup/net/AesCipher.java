/*
 * Encrypts and decrypts strings with AES in two ways. The static methods run AES/CBC/PKCS5Padding,
 * use the key string's bytes as both key and IV, and exchange Base64 text. The instance methods
 * pass the work to AesCrypt, using the key returned by SplashScreenActivity.decodeStoredValue().
 * ApiClient uses the static encrypt to build its request payload.
 */
package fa.cemak.eup.net;

import android.content.Context;
import android.util.Base64;

import com.crypto.aes.AesCrypt;

import fa.cemak.eup.SplashScreenActivity;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {
    public static String encodedValue = "965CwejRQU+pX42S8MK7gQ==";
    Context context;
    public AesCipher(Context context) {
        this.context = context;
    }
    /**
     * The key's default-charset bytes must be exactly 16 long to serve as the IV, and a valid AES
     * key length, or init fails. Base64.DEFAULT output ends with a newline, which is why ApiClient
     * trims it.
     */
    public static String encrypt(String str, String key) {
        byte[] encryption = null;
        try {
            String transformation = "AES/CBC/PKCS5Padding";
            SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(), transformation.split("/")[0]);
            Cipher cipher = Cipher.getInstance(transformation);
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, new IvParameterSpec(key.getBytes()));
            encryption = cipher.doFinal(str.getBytes());
        } catch (Exception e) {}
        return Base64.encodeToString(encryption, Base64.DEFAULT);
    }
    /**
     * Reverses the static encrypt when given the same key. Any failure, such as a wrong key or bad
     * padding, is printed and the method returns null.
     */
    public static String decrypt(String str, String key) {
        byte[] decryption = null;
        try {
            String transformation = "AES/CBC/PKCS5Padding";
            SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(), transformation.split("/")[0]);
            Cipher cipher = Cipher.getInstance(transformation);
            cipher.init(Cipher.DECRYPT_MODE, keySpec, new IvParameterSpec(key.getBytes()));
            decryption = cipher.doFinal(Base64.decode(str.getBytes(), Base64.DEFAULT));
        } catch (Exception e) {
            System.out.println(e.toString());
        }
        return decryption == null ? null : new String(decryption);
    }

    /**
     * The key is fetched again on every call. A GeneralSecurityException from AesCrypt leaves the
     * result null.
     */
    public String encrypt(String str) {
        String encryption = null;
        String storedKey = SplashScreenActivity.decodeStoredValue();
        try {
            encryption = AesCrypt.encrypt(storedKey, str);
        } catch (GeneralSecurityException e) {}
        return encryption;
    }

    public String decryptWithStoredKey(String str) {
        String decryption = null;
        String storedKey = SplashScreenActivity.decodeStoredValue();
        try {
            decryption = AesCrypt.decrypt(storedKey, str);
        } catch (GeneralSecurityException e) {}
        return decryption;
    }

}
