package fenvelin.toolkit;

import android.graphics.Color;

public class ColorUtil {
    /**
     * The same colour with red, green and blue scaled to 80 %, alpha kept.
     */
    public static int darken(int color) {
        return Color.argb(Color.alpha(color), Color.red(color) * 4 / 5,
                Color.green(color) * 4 / 5, Color.blue(color) * 4 / 5);
    }
}
