/*
 * Checks, under an hdpi configuration, that both dp-to-pixel helpers scale by the screen density
 * and round to whole pixels. It also checks that the two string-keyed maps return themselves from
 * putt, so puts can chain, and that the linked map keeps insertion order.
 */
package fenvelin.toolkit;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The hdpi qualifier gives a density of 1.5, so every expected pixel value below is the dp value
 * times 1.5.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "hdpi")
public class DimenAndMapsTest {
    @Test
    public void bothDimenUtilsScaleByDensityAndRound() {
        Context context = RuntimeEnvironment.getApplication();
        // 15 dp times 1.5 is 22.5 px as a float; the int forms round this up to 23, while 30 dp
        // gives exactly 45.
        assertEquals(22.5f, DimenUtil.dp2px(15), 0.001f);
        assertEquals(23, DimenUtil.dp2pxInt(15));
        assertEquals(23, DimenUtil.dp2pxInt(15, context));
        assertEquals(22.5f, com.prinonor.app.web.DimenUtil.dp2px(15, context), 0.001f);
        assertEquals(23, com.prinonor.app.web.DimenUtil.dp2pxInt(15));
        assertEquals(45, com.prinonor.app.web.DimenUtil.dp2pxInt(30, context.getResources()));
    }

    @Test
    public void stringMapsChainPuts() {
        HashStringMap<Integer> hash = new HashStringMap<>();
        hash.putt("a", 1).putt("b", 2);
        assertEquals(Integer.valueOf(2), hash.get("b"));
        assertEquals(2, hash.size());

        LinkStringMap<Integer> linked = new LinkStringMap<>();
        linked.putt("z", 1).putt("a", 2).putt("m", 3);
        // Keys come back in insertion order z, a, m, not in sorted order.
        assertEquals(Arrays.asList("z", "a", "m"), new ArrayList<>(linked.keySet()));
    }
}
