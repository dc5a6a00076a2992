/*
 * DES string encryption and decryption with hex-encoded ciphertext, plus an MD5 hex helper. encode
 * and decode mirror each other. In both, the same key string gives the key and the IV. encode
 * hex-encodes the cipher output with byte2hex, and decode reverses that with hex2byte before
 * decrypting. Both return null on any failure instead of throwing.
 */
package com.ralnelin.free.util;

import android.annotation.SuppressLint;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

@SuppressLint({ "DefaultLocale", "TrulyRandom" })
public class EncryptUtil {

    /**
     * 加密算法
     */
    public static final String ALGORITHM_DES = "DES/CBC/PKCS5Padding";

    /**
     * 规则key
     */
    public static final String PARSE_RULE_KEY = "RULE_KEY";

    public String getMD5Str(String str) {
        MessageDigest messageDigest;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        char[] charArray = str.toCharArray();
        byte[] byteArray = new byte[charArray.length];

        for (int i = 0; i < charArray.length; ++i) {
            // Each char is cut to its low 8 bits, so a character above 255 hashes like the one
            // sharing those bits, e.g. 0x100 like 0x00.
            byteArray[i] = (byte) charArray[i];
        }
        byte[] md5Bytes = messageDigest.digest(byteArray);
        StringBuffer hexValue = new StringBuffer();
        for (int i = 0; i < md5Bytes.length; ++i) {
            int val = (md5Bytes[i]) & 0xff;
            // Pads values below 16 so each byte gives two lowercase hex digits.
            if (val < 16)
                hexValue.append("0");
            hexValue.append(Integer.toHexString(val));
        }

        return hexValue.toString();
    }

    /**
     * DES加密字符串
     *
     * @param key 加密密钥，长度不能够小于8位
     * @param data 待加密字符串
     * @return 加密后内容，失败时为null
     */
    public static String encode(String key, String data) {
        if (data == null)
            return null;
        try {
            // DESKeySpec takes the first 8 bytes of the key and throws for fewer, which lands in
            // the catch and returns null.
            DESKeySpec dks = new DESKeySpec(key.getBytes());
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            // key的长度不能够小于8位字节
            SecretKey secretKey = keyFactory.generateSecret(dks);
            Cipher cipher = Cipher.getInstance(ALGORITHM_DES);
            // The key's bytes also serve as the IV, so encrypting the same data with the same key
            // always gives the same output.
            IvParameterSpec iv = new IvParameterSpec(key.getBytes());
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, iv);
            // PKCS5 padding rounds up to whole 8-byte blocks: 5 bytes of data become 8, shown as
            // 16 hex characters, while exactly 8 bytes become 16, shown as 32.
            byte[] bytes = cipher.doFinal(data.getBytes());
            return byte2hex(bytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * DES解密字符串
     *
     * @param key 解密密钥，长度不能够小于8位
     * @param data 待解密字符串
     * @return 解密后内容，失败时为null
     */
    public static String decode(String key, String data) {
        if (data == null)
            return null;
        try {
            DESKeySpec dks = new DESKeySpec(key.getBytes());
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            // key的长度不能够小于8位字节
            SecretKey secretKey = keyFactory.generateSecret(dks);
            Cipher cipher = Cipher.getInstance(ALGORITHM_DES);
            IvParameterSpec iv = new IvParameterSpec(key.getBytes());
            cipher.init(Cipher.DECRYPT_MODE, secretKey, iv);
            // The hex text is turned back into bytes first; an odd length or a non-hex character
            // throws, and null is returned.
            return new String(cipher.doFinal(hex2byte(data.getBytes())));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String byte2hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        String tmp = null;
        for (int n = 0; b != null && n < b.length; n++) {
            tmp = Integer.toHexString(b[n] & 0XFF);
            if (tmp.length() == 1)
                sb.append('0');
            sb.append(tmp);
        }
        // Output is uppercase; hex2byte accepts either case.
        return sb.toString().toUpperCase();
    }

    private static byte[] hex2byte(byte[] b) {
        if ((b.length % 2) != 0)
            throw new IllegalArgumentException();
        byte b2[] = new byte[b.length / 2];
        // Reads two characters per byte, e.g. "0A1F" gives 0x0A and 0x1F; "FF" parses to 255,
        // which the cast stores as -1.
        for (int n = 0; n < b.length; n += 2) {
            String item = new String(b, n, 2);
            b2[n / 2] = (byte) Integer.parseInt(item, 16);
        }
        return b2;
    }
}
