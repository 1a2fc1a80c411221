/*
 * Encrypts and decrypts payloads with AES/CBC/PKCS5Padding, using the SHA-256 digest of a key
 * string as a 32-byte key. A lazily created shared instance loads the key string once from
 * preferences and falls back to a string resource when that value is empty. The first block that
 * encrypt produces serves decrypt as its IV. The string wrappers add Base64 so that ApiClient and
 * ApiRoutes can store and send the results as text.
 */
package app.network;

import android.text.TextUtils;
import android.util.Base64;

import evvator.Vidofilm.AppLoader;
import evvator.Vidofilm.SharedPreferencesManager;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import res.StringKeys;

public class CryptoHelper {
    /**
     * Replaced in the constructor; the AES key is derived again from this field on every encrypt
     * and decrypt.
     */
    private static String keyString = "YOUR_DEFAULT_KEY";
    private static byte[] aesKey;
    private static byte[] iv = {0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0};
    private static CryptoHelper instance = null;

    /**
     * Reads the key string only once, so a later change to the stored key takes effect only in a
     * new instance, and getInstance makes one only when none exists.
     */
    CryptoHelper() {
        SecureRandom random = new SecureRandom();
        iv = new byte[16];
        keyString = SharedPreferencesManager.getDefaultInstance().getVidogramKey();
        if (TextUtils.isEmpty(keyString))
            keyString = AppLoader.getApplicationLoader().getApplicationContext().getResources().getString(StringKeys.defaultKey);
        random.nextBytes(iv);
    }

    public static CryptoHelper getInstance() {
        if (instance == null) {
            instance = new CryptoHelper();
        }
        return instance;
    }

    public byte[] decrypt(byte[] bArr) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // SHA-256 of the UTF-8 key string gives 32 bytes, so the cipher runs as AES-256.
        byte[] aesKey = keyString.getBytes("UTF-8");
        MessageDigest instance = MessageDigest.getInstance("SHA-256");
        instance.update(aesKey);
        aesKey = instance.digest();
        // Input layout: the first 16 bytes are the IV and the remaining bytes are the ciphertext.
        byte[] copyOfRange = Arrays.copyOfRange(bArr, 0, 16);
        byte[] copyOfRange2 = Arrays.copyOfRange(bArr, 16, bArr.length);
        IvParameterSpec ivParameterSpec = new IvParameterSpec(copyOfRange);
        SecretKeySpec secretKeySpec = new SecretKeySpec(aesKey, "AES");
        Cipher instance2 = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // Mode 2 is Cipher.DECRYPT_MODE.
        instance2.init(2, secretKeySpec, ivParameterSpec);
        return instance2.doFinal(copyOfRange2);
    }

    public String decryptString(String str) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // Flag 0 is Base64.DEFAULT; the plaintext bytes become text in the platform default
        // charset, matching the getBytes() call in encryptString.
        byte[] decrypt = decrypt(Base64.decode(str, 0));
        return new String(decrypt);
    }

    public byte[] encrypt(byte[] bArr) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        byte[] aesKey = keyString.getBytes("UTF-8");
        MessageDigest instance = MessageDigest.getInstance("SHA-256");
        instance.update(aesKey);
        aesKey = instance.digest();
        IvParameterSpec ivSpec = new IvParameterSpec(iv);
        SecretKeySpec secretKeySpec = new SecretKeySpec(aesKey, "AES");
        Cipher instance2 = Cipher.getInstance("AES/CBC/PKCS5Padding");
        SecureRandom random = new SecureRandom();
        iv = new byte[16];
        random.nextBytes(iv);
        // Mode 1 is Cipher.ENCRYPT_MODE; given only a SecureRandom, the cipher picks its own IV,
        // which is not written into the output.
        instance2.init(1, secretKeySpec, random);
        // A random leading block is encrypted with the data; its ciphertext acts as the IV when decrypting the rest.
        byte[] bArr2 = new byte[(iv.length + bArr.length)];
        System.arraycopy(iv, 0, bArr2, 0, iv.length);
        System.arraycopy(bArr, 0, bArr2, iv.length, bArr.length);
        // Example: 5 data bytes become 21, which padding raises to 32, so the output is 32 bytes;
        // decrypt takes the first 16 as the IV and recovers the 5.
        return instance2.doFinal(bArr2);
    }

    /**
     * The string's bytes come from the platform default charset, and the result is Base64 with
     * flag 0 (Base64.DEFAULT).
     */
    public String encryptString(String str) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        byte[] encrypt = encrypt(str.getBytes());
        return Base64.encodeToString(encrypt, 0);
    }

}
