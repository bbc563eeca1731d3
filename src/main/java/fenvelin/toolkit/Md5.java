/*
 * Computes MD5 digests as lowercase hex. An instance hashes incrementally through update and then
 * digest or digestHexString, while the static MD5 overloads hash in one call and return null on
 * failure. Calling digest resets the underlying MessageDigest, so the same instance then starts a
 * new hash.
 */
package fenvelin.toolkit;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 以md5加密字符串
 */
public final class Md5 {
    private static final String MD5 = "MD5";
    private static char md5Chars[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
    private final MessageDigest md;

    public Md5() throws NoSuchAlgorithmException {
        md = MessageDigest.getInstance(MD5);
    }

    public void update(byte[] buffer) {
        md.update(buffer);
    }

    public void update(byte[] buffer, int offset, int length) {
        md.update(buffer, offset, length);
    }

    public byte[] digest() {
        return md.digest();
    }

    public String digestHexString() {
        return bufferToHex(digest());
    }

    /**
     * Hashes the string's bytes in the platform default charset; a null input is caught and yields
     * null.
     */
    public static String MD5(String s) {
        String str = null;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(MD5);
            messageDigest.update(s.getBytes());
            str = bufferToHex(messageDigest.digest());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    public static String MD5(byte[] data) {
        String str = null;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(MD5);
            messageDigest.update(data);
            str = bufferToHex(messageDigest.digest());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    private static String bufferToHex(byte bytes[]) {
        return bufferToHex(bytes, 0, bytes.length);
    }

    private static String bufferToHex(byte bytes[], int m, int n) {
        StringBuffer stringBuffer = new StringBuffer(2 * n);
        int k = m + n;
        for (int l = m; l < k; l++) {
            appendHexPair(bytes[l], stringBuffer);
        }
        return stringBuffer.toString();
    }

    /**
     * Masks before shifting so a negative byte maps correctly: 0xAB gives 'a' from the high nibble
     * and 'b' from the low one.
     */
    private static void appendHexPair(byte bt, StringBuffer stringBuffer) {
        char c0 = md5Chars[(bt & 0xf0) >> 4];
        char c1 = md5Chars[bt & 0xf];
        stringBuffer.append(c0);
        stringBuffer.append(c1);
    }
}
