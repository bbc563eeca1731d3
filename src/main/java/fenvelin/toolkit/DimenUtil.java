/*
 * Converts dp values to pixels with TypedValue.applyDimension. Each float overload reduces a
 * Context, a Resources or nothing (the system resources) to DisplayMetrics. The int variants round
 * to the nearest pixel: 1.5 dp at density 1.5 gives 2.25, which rounds to 2.
 */
package fenvelin.toolkit;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public class DimenUtil {

    public static float dp2px(float dp, DisplayMetrics metrics) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
    }

    public static float dp2px(float dp, Resources resources) {
        return dp2px(dp, resources.getDisplayMetrics());
    }

    public static float dp2px(float dp, Context context) {
        return dp2px(dp, context.getResources());
    }

    /**
     * Uses Resources.getSystem(), so the result follows the device's system metrics rather than
     * any context's own configuration.
     */
    public static float dp2px(float dp) {
        return dp2px(dp, Resources.getSystem());
    }

    public static int dp2pxInt(float dp, Resources resources) {
        return Math.round(dp2px(dp, resources));
    }

    public static int dp2pxInt(float dp, DisplayMetrics metrics) {
        return Math.round(dp2px(dp, metrics));
    }

    public static int dp2pxInt(float dp, Context context) {
        return Math.round(dp2px(dp, context));
    }

    public static int dp2pxInt(float dp) {
        return Math.round(dp2px(dp));
    }
}
