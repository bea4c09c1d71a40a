/*
 * Encrypts a string with AES in CBC mode with PKCS5 padding and returns Base64 text, and decodes
 * such text back. The constructor stores the key string and takes its first 16 characters as the
 * IV. Encode and decode rebuild the key spec and Cipher from these two fields on every call, so an
 * instance keeps no cipher state between calls. AES accepts the key only if it is 16, 24 or 32
 * bytes long.
 */
package com.evmevex.videoclip.common;

import android.util.Base64;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AES256Cipher {

    private String IV;
    private String secretKey;

    /**
     * A null key, or one shorter than 16 characters, makes substring throw. The exception is only
     * logged and IV stays null, so a later AES_Encode or AES_Decode call throws
     * NullPointerException.
     */
    public AES256Cipher(String AESKey){
        try {
            this.secretKey = AESKey;
            this.IV = this.secretKey.substring(0, 16);
        }catch(Exception e){
            DebugPrint.exceptionPrint(CommDefine.DEBUG_TAG, e);
        }

    }


    /**암호화
     * @param str: 암호화 할 문자열
     * @return
     * @throws java.io.UnsupportedEncodingException
     * @throws NoSuchAlgorithmException
     * @throws NoSuchPaddingException
     * @throws InvalidKeyException
     * @throws InvalidAlgorithmParameterException
     * @throws IllegalBlockSizeException
     * @throws BadPaddingException
     */
    public String AES_Encode(String str)
            throws java.io.UnsupportedEncodingException, NoSuchAlgorithmException, NoSuchPaddingException,
            InvalidKeyException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {

        // Key bytes come from the platform default charset. A 32-byte key selects AES-256; any
        // length other than 16, 24 or 32 makes init throw InvalidKeyException.
        byte[] keyData = secretKey.getBytes();

        SecretKey secureKey = new SecretKeySpec(keyData, "AES");

        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(Cipher.ENCRYPT_MODE, secureKey, new IvParameterSpec(IV.getBytes()));

        // PKCS5 padding always adds 1 to 16 bytes, so a 5-byte input gives 16 bytes of ciphertext
        // and a 16-byte input gives 32. The DEFAULT flag turns 16 bytes into 24 Base64 characters
        // plus a trailing newline, and wraps longer output at 76 characters.
        byte[] encrypted = c.doFinal(str.getBytes("UTF-8"));
        return Base64.encodeToString(encrypted, Base64.DEFAULT);
    }

    /**복호화
     * @param str: 복호화 할 문자열
     * @return
     * @throws java.io.UnsupportedEncodingException
     * @throws NoSuchAlgorithmException
     * @throws NoSuchPaddingException
     * @throws InvalidKeyException
     * @throws InvalidAlgorithmParameterException
     * @throws IllegalBlockSizeException
     * @throws BadPaddingException
     */
    public String AES_Decode(String str)
            throws java.io.UnsupportedEncodingException, NoSuchAlgorithmException, NoSuchPaddingException,
            InvalidKeyException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {

        byte[] keyData = secretKey.getBytes();

        SecretKey secureKey = new SecretKeySpec(keyData, "AES");

        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(Cipher.DECRYPT_MODE, secureKey, new IvParameterSpec(IV.getBytes("UTF-8")));

        // DEFAULT decoding skips the line breaks found in AES_Encode output. Ciphertext whose
        // length is not a multiple of 16 fails in doFinal with IllegalBlockSizeException, and a
        // wrong key typically fails with BadPaddingException.
        byte[] byteStr = Base64.decode(str.getBytes(), Base64.DEFAULT);

        return new String(c.doFinal(byteStr),"UTF-8");
    }
}
