/*
 * Encrypts strings with AES under a fixed key held in the class and carries the ciphertext as
 * uppercase hex text. encrypt turns the UTF-8 bytes into ciphertext and then into hex. decrypt
 * parses the hex back into bytes and reverses the cipher, so only output from encrypt under the
 * same key decrypts correctly. Both methods catch every exception and return null instead.
 */
package com.base.library.utils;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesUtil {
    /**
     * 加密
     *
     * @param content 需要加密的内容
     */
    public static String encrypt(String content) {
        // The key bytes come from the seed string; AES accepts only 16-, 24- or 32-byte keys, so
        // any other length makes init throw and the method return null.
        String ret = "";
        try {
            // 密钥
            String seed = "YOUR_AES_KEY_16B";
            // 初始化秘钥
            SecretKeySpec initKey = new SecretKeySpec(seed.getBytes(), "AES");
            // 创建密码器
            final Cipher ci = Cipher.getInstance("AES");
            // 初始化
            ci.init(Cipher.ENCRYPT_MODE, initKey);
            // 获取加密内容的字节数组(UTF-8)
            byte[] result = ci.doFinal(content.getBytes("utf-8"));
            // 返回十六进制加密结果
            ret = bytesToHexString(result);
        } catch (Exception e) {
            return null;
        }
        return ret;
    }

    /**
     * 解密
     *
     * @param ecContent 需要解密的内容
     */
    public static String decrypt(String ecContent) {
        // 密钥
        String seed = "YOUR_AES_KEY_16B";
        try {
            // Parsing happens inside the try, so malformed hex ends in null instead of a thrown
            // exception.
            byte[] encrypted = hexStringToByte(ecContent);
            // 初始化秘钥
            SecretKeySpec initKey = new SecretKeySpec(seed.getBytes(), "AES");
            // 创建解密器
            final Cipher ci = Cipher.getInstance("AES");
            // 使用秘钥初始化，并设置成解密模式
            ci.init(Cipher.DECRYPT_MODE, initKey);
            // 执行操作
            byte[] decrypted = ci.doFinal(encrypted);
            // 返回解密数据
            return new String(decrypted);
        } catch (Exception e) {
            return null;
        }
    }

    private final static String HEX_DIGITS = "0123456789ABCDEF";

    /**
     * Masking with 0xFF reads each byte as unsigned: byte -1 becomes 255 and prints "FF", while
     * byte 10 prints "a" and is padded and uppercased to "0A", giving exactly two characters per
     * byte.
     */
    private static final String bytesToHexString(byte[] bytes) {
        StringBuffer sb = new StringBuffer(bytes.length);
        String hex;
        for (int i = 0; i < bytes.length; i++) {
            hex = Integer.toHexString(0xFF & bytes[i]);
            if (hex.length() < 2)
                sb.append(0);
            sb.append(hex.toUpperCase());
        }
        return sb.toString();
    }

    private static byte[] hexStringToByte(String hex) {
        // len rounds down, so an odd trailing character is ignored. Example: "0A" gives pos 0 and
        // (0 << 4) | 10 = 10.
        int len = (hex.length() / 2);
        byte[] result = new byte[len];
        char[] chars = hex.toCharArray();
        for (int i = 0; i < len; i++) {
            int pos = i * 2;
            result[i] = (byte) (toByte(chars[pos]) << 4 | toByte(chars[pos + 1]));
        }
        return result;
    }

    /**
     * Returns the character's position in HEX_DIGITS, which matches the uppercase digits that
     * bytesToHexString emits.
     */
    private static int toByte(char c) {
        return (byte) HEX_DIGITS.indexOf(c);
    }
}
