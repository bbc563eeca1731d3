/*
 * Converts density-independent pixels to pixels as dp times the display density, returned either
 * as a float or rounded to an int. The Context and Resources overloads end in the DisplayMetrics
 * conversion; the one-argument forms use Resources.getSystem().
 */
package com.prinonor.app.web;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public class DimenUtil {
    public static float dp2px(float dipValue, DisplayMetrics dm) {
        // 1.设置转换的类型
        // 2.转换的值
        // 3.dm
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, dm);
    }

    public static float dp2px(float dipValue, Resources res) {
        // 1.设置转换的类型
        // 2.转换的值
        // 3.dm
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, res.getDisplayMetrics());
    }

    public static float dp2px(float dipValue, Context ctx) {
        return dp2px(dipValue,ctx.getResources());
    }

    public static  float dp2px(float dipValue) {
        return dp2px(dipValue,Resources.getSystem());
    }

    public static  int dp2pxInt(float dipValue,Resources res){
        // Math.round rounds half up: 30 dp at density 2.75 gives 82.5, returned as 83.
        return Math.round(dp2px(dipValue,res));
    }
    public static  int dp2pxInt(float dipValue,DisplayMetrics dm){
        return Math.round(dp2px(dipValue,dm));
    }
    public static  int dp2pxInt(float dipValue,Context ctx){
        return Math.round(dp2px(dipValue,ctx));
    }

    public static  int dp2pxInt(float dipValue){
        return Math.round(dp2px(dipValue));
    }
}
