/*
 * Encrypts and decrypts byte arrays and Base64 strings with AES in CBC mode, under a key hashed
 * from a configured secret. A lazily created singleton reads the secret once, from app settings or
 * else a string resource, and each call hashes it with SHA-256 into a 32-byte key. Encryption puts
 * one random 16-byte block in front of the data before encrypting. Decryption uses the first
 * ciphertext block as the IV for the rest, so the prefix drops out and only the original data
 * comes back. Both directions throw checked crypto exceptions that callers must handle.
 */
package app.net;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Base64;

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

import org.telegram.messenger.R;
import n2.AppContext;
import n2.AppSettings;

@SuppressLint({"NewApi"})
public class AesCrypto {
    private static AesCrypto instance = null;

    // Overwritten in the constructor, so the running singleton's value comes from settings or the
    // resource.
    private static String key = "YOUR_AES_KEY";
    private static byte[] aesKey;
    private static byte[] iv = new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    AesCrypto() {
        SecureRandom random = new SecureRandom();
        iv = new byte[16];

        // The settings value wins; the resource string is used only when it is null or empty.
        key = AppSettings.getDefaultInstance().getVidogramKey();

        if (TextUtils.isEmpty(key))
            key = AppContext.getApplicationLoader().getApplicationContext().getResources().getString(R.string.aesKey);

        random.nextBytes(iv);
    }

    // Created on first use with no locking, and the key is fixed from then on, even if the setting
    // later changes.
    public static AesCrypto getInstance() {
        if (instance == null) {
            instance = new AesCrypto();
        }
        return instance;
    }

    public byte[] decrypt(byte[] encrypted) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // Hashing the UTF-8 secret gives exactly 32 bytes whatever its length, which selects
        // AES-256.
        byte[] aesKey = key.getBytes("UTF-8");
        MessageDigest sha = MessageDigest.getInstance("SHA-256");
        sha.update(aesKey);
        aesKey = sha.digest();
        // the first block of the data serves as the IV
        byte[] iv = Arrays.copyOfRange(encrypted, 0, 16);
        // Input shorter than 16 bytes makes this copy throw IllegalArgumentException, since its
        // start index passes its end.
        byte[] ciphertext = Arrays.copyOfRange(encrypted, 16, encrypted.length);
        IvParameterSpec ivSpec = new IvParameterSpec(iv);
        // decrypt the message
        SecretKeySpec secretKeySpec = new SecretKeySpec(aesKey, "AES");
        Cipher aesCipherForDecryption = Cipher.getInstance("AES/CBC/PKCS5Padding"); // Must specify the mode explicitly as most JCE providers default to ECB mode!!

        aesCipherForDecryption.init(Cipher.DECRYPT_MODE, secretKeySpec, ivSpec);
        // CBC decrypts each block and combines it with the previous ciphertext block, so using
        // block C1 as the IV yields exactly the cleartext blocks after the random prefix. For
        // example, 48 input bytes leave 32 to decrypt, which unpad to the original 20 bytes.
        return aesCipherForDecryption.doFinal(ciphertext);
    }

    public String decryptString(String encrypted) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        byte[] encryptedAsBytes = Base64.decode(encrypted, Base64.DEFAULT);
        // Decodes with the platform default charset, matching the plain getBytes() call in
        // encryptString.
        return new String(decrypt(encryptedAsBytes));
    }

    public byte[] encrypt(byte[] cleartext) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        byte[] aesKey = key.getBytes("UTF-8");
        MessageDigest sha = MessageDigest.getInstance("SHA-256");
        sha.update(aesKey);
        aesKey = sha.digest();
        IvParameterSpec ivSpec = new IvParameterSpec(iv);
        // encrypt the message
        SecretKeySpec secretKeySpec = new SecretKeySpec(aesKey, "AES");
        Cipher aesCipherForEncryption = Cipher.getInstance("AES/CBC/PKCS5Padding"); // Must specify the mode explicitly as most JCE providers default to ECB mode!!
        SecureRandom random = new SecureRandom();
        iv = new byte[16];
        random.nextBytes(iv);

        // the cipher picks its own IV; a random block is prepended instead,
        // so the receiver can use the first ciphertext block as the IV
        aesCipherForEncryption.init(Cipher.ENCRYPT_MODE, secretKeySpec, random);
        // Example: 20 cleartext bytes become 36 with the 16-byte prefix, and PKCS5 padding makes
        // them 48 ciphertext bytes, the layout decrypt expects.
        byte[] newData = new byte[iv.length + cleartext.length];
        System.arraycopy(iv, 0, newData, 0, iv.length);
        System.arraycopy(cleartext, 0, newData, iv.length, cleartext.length);
        cleartext = newData;
        return aesCipherForEncryption.doFinal(cleartext);
    }

    public String encryptString(String plainText) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        byte[] encrypted = encrypt(plainText.getBytes());
        // Base64.DEFAULT wraps the output into lines, which Base64.decode in decryptString
        // accepts.
        return Base64.encodeToString(encrypted, Base64.DEFAULT);
    }
}
