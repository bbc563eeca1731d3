/*
 * Checks that the MD5 helper gives the same lowercase hex digest for a string, for its bytes and
 * for incremental updates, and checks the known digest of empty input.
 */
package fenvelin.toolkit;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class Md5Test {
    @Test
    public void digestsStringsBytesAndStreamsAlike() throws Exception {
        String abc = "900150983cd24fb0d6963f7d28e17f72";
        assertEquals(abc, Md5.MD5("abc"));
        assertEquals(abc, Md5.MD5(new byte[]{'a', 'b', 'c'}));
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", Md5.MD5(""));

        Md5 md5 = new Md5();
        md5.update(new byte[]{'a'});
        // Offset 1 and length 2 feed only "bc". After digestHexString the state resets, so a
        // second call returns the empty-input digest.
        md5.update(new byte[]{'x', 'b', 'c'}, 1, 2);
        assertEquals(abc, md5.digestHexString());
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", md5.digestHexString());
    }
}
