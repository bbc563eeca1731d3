/*
 * Loads a drawable resource and can give it bounds sized in dp; bounds and asSquare convert to
 * pixels right away, and whichever is called last sets the size.
 */
package fenvelin.uikit;

import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public class ImageDrawableBuilder {

    public ImageDrawableBuilder(Resources res, int resId){
        this.resources = res;
        this.resId = resId;
    }

    public ImageDrawableBuilder bounds(int width, int height){
        DisplayMetrics dm = resources.getDisplayMetrics();
        // For example, bounds(24, 16) at a density of 2 gives the Rect (0, 0, 48, 32); the
        // conversion truncates to int.
        width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, width, dm);
        height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, height, dm);
        bounds = new Rect(0, 0, width, height);
        return this;
    }

    public ImageDrawableBuilder asSquare(int side){
        side = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, side, resources.getDisplayMetrics());
        bounds = new Rect(0, 0, side, side);
        return this;
    }

    public Drawable build(){
        Drawable drawable = resources.getDrawable(resId);
        // With neither sizing call made, setBounds is skipped and the drawable keeps its loaded
        // bounds.
        if (bounds != null){
            drawable.setBounds(bounds);
        }
        return drawable;
    }

    final Resources resources;
    final int resId;
    Rect bounds;

}
