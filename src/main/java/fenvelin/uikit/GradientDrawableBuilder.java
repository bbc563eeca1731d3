/*
 * Collects a background color, a stroke and one uniform corner radius. build then picks a drawable
 * type: a GradientDrawable when both a radius and a stroke are set, a PaintDrawable for rounded
 * corners alone, and otherwise a ColorDrawable. The fields persist across build calls, so one
 * builder can produce several variants by changing a few setters between builds.
 */
package fenvelin.uikit;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.PaintDrawable;
import android.os.Build;

public class GradientDrawableBuilder {

    public GradientDrawableBuilder setBackground(ColorStateList color) {
        this.background = color;
        return this;
    }

    public GradientDrawableBuilder setBackground(int color) {
        this.background = ColorStateList.valueOf(color);
        return this;
    }


    public GradientDrawableBuilder setRadius(float radius) {
        // Fills all eight entries (an x and a y radius for each of the four corners) with the same
        // value.
        for (int i = 7; i >=0; --i) {
            radii[i] = radius;
        }
        return this;
    }

    public GradientDrawableBuilder setStrokeColor(int color) {
        this.strokeColor = ColorStateList.valueOf(color);
        return this;
    }

    public GradientDrawableBuilder setStrokeColor(ColorStateList color) {
        this.strokeColor = color;
        return this;
    }

    public GradientDrawableBuilder setStrokeWidth(int width) {
        this.strokeWidth = width;
        return this;
    }

    public GradientDrawableBuilder setStroke(int width, ColorStateList color) {
        this.strokeColor = color;
        this.strokeWidth = width;
        return this;
    }

    public GradientDrawableBuilder setStroke(int width, int color) {
        this.strokeColor = ColorStateList.valueOf(color);
        this.strokeWidth = width;
        return this;
    }

    private boolean hasStroke() {
        // Only the width counts, so a nonzero width with a transparent color still counts as a
        // stroke.
        return strokeWidth != 0;
    }

    private boolean hasRadius() {
        for (int i = 7; i >=0; --i) {
            if (radii[i] != 0) {
                return true;
            }
        }
        return false;
    }

    public Drawable build() {

        // The stroke is drawn only in this branch; with every radius at 0, the last branch draws a
        // plain color even when a stroke width is set.
        if (hasRadius() && hasStroke()) {
            GradientDrawable drawable = new GradientDrawable();

            // The ColorStateList overloads of setColor and setStroke exist from API 21; older
            // versions fall back to each list's default color, so colors that depend on state
            // collapse to one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                drawable.setColor(background);
                drawable.setStroke(strokeWidth, strokeColor);
            } else {
                drawable.setColor(background.getDefaultColor());
                drawable.setStroke(strokeWidth, strokeColor.getDefaultColor());
            }
            drawable.setCornerRadii(radii);
            return drawable;
        } else if (hasRadius()) {
            // Both this branch and the ColorDrawable branch use only the default color of the
            // background list.
            PaintDrawable drawable = new PaintDrawable(background.getDefaultColor());
            drawable.setCornerRadii(radii);
            return drawable;
        } else {
            return new ColorDrawable(background.getDefaultColor());
        }

    }

    private ColorStateList background = ColorStateList.valueOf(Color.TRANSPARENT);
    private ColorStateList strokeColor = ColorStateList.valueOf(Color.TRANSPARENT);
    private int strokeWidth = 0;
    /**
     * Eight radii, all 0 by default, in the layout that setCornerRadii expects.
     */
    private float[] radii = new float[8];


}
