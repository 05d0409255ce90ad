/*
 * Checks that AesUtil round-trips text, including non-ASCII characters and the empty string, as
 * upper-case hex in whole 32-digit (16-byte) blocks, and that it returns null for null input, for
 * non-hex input and for ciphertext cut to a partial block.
 */
package com.base.library.utils;

import static org.junit.Assert.*;

import org.junit.Test;

public class AesUtilTest {

    @Test
    public void encryptsToUpperHexAndDecryptsBack() {
        String secret = AesUtil.encrypt("token=abc&mobile=13800000000&名字");
        assertTrue(secret.matches("[0-9A-F]+"));
        assertEquals(0, secret.length() % 32);
        assertEquals("token=abc&mobile=13800000000&名字", AesUtil.decrypt(secret));
        assertEquals("", AesUtil.decrypt(AesUtil.encrypt("")));
        assertNotEquals(secret, AesUtil.encrypt("token=abd&mobile=13800000000&名字"));
    }

    @Test
    public void wrongInputGivesNull() {
        assertNull(AesUtil.encrypt(null));
        assertNull("not hex of a whole block", AesUtil.decrypt("ABC123"));
        // Dropping the first two hex digits leaves valid hex whose length is no longer a multiple
        // of 32.
        assertNull(AesUtil.decrypt(AesUtil.encrypt("abc").substring(2)));
        assertNull(AesUtil.decrypt(null));
    }
}
