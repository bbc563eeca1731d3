/*
 * Draws a pie-shaped arc whose angle is a percentage of a full turn, centered in the bounds and
 * capped by an optional width and height. The paint is stroked, so the pie outline is drawn with a
 * width taken as a fraction of the radius. In infinite mode, which is the default, each draw adds
 * 2 to progress modulo 100 and asks for the next frame while visible. setProgress sets the angle
 * and redraws.
 */
package fenvelin.uikit;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class Progress2Drawable extends Drawable {

    public Progress2Drawable() {
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
    }

    @Override
    public void draw(Canvas canvas) {
        final Rect canvasBounds = getBounds();

        if (canvasBounds != null && !canvasBounds.isEmpty()) {
            // The diameter is the smallest of the bounds' width, the bounds' height and the
            // configured width and height; those default to Integer.MAX_VALUE, so by default only
            // the bounds limit it.
            int circleWidth = Math.min(canvasBounds.width(), Math.min(canvasBounds.height(), Math.min(width, height)));
            float radius = circleWidth * 0.5f;
            // borderWidth is a fraction of the radius, clamped to the range 0 to radius. For
            // example, radius 50 with borderWidth 0.2 gives a 10px stroke, and the default of 0
            // gives a one-pixel hairline.
            float borderSize = Math.max(Math.min(radius, radius*borderWidth), 0);

            RectF rect = new RectF();

            // Centers the circle and grows the rect by borderSize on each side, with bottom and
            // right mirroring top and left. For example, bounds 100x60 with diameter 60 and border
            // 6 give top -6, bottom 66, left 14 and right 86, before the offset to the bounds'
            // origin.
            rect.top = (canvasBounds.height() - circleWidth) * 0.5f - borderSize;
            rect.bottom = canvasBounds.height() - rect.top;
            rect.left = (canvasBounds.width() - circleWidth) * 0.5f - borderSize;
            rect.right = canvasBounds.width() - rect.left;
            rect.offset(canvasBounds.left, canvasBounds.top);

            paint.setColor(color);
            paint.setStrokeWidth(borderSize);
            // The sweep is progress/100 of 360 degrees, starting from 3 o'clock; useCenter closes
            // the arc to the center, so progress 25 draws a quarter pie.
            canvas.drawArc(rect, 0, 360 * progress * 0.01f, true, paint);

            if (infinite && isVisible()) {
                // Progress steps 0, 2, ..., 98 and then wraps to 0.
                progress = (progress + 2) % 100;
                invalidateSelf();
            }
        }
    }

    @Override
    public void setAlpha(int i) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }

    /**
     * This setter and the other size and color setters take effect on the next draw; unlike
     * setProgress, they do not call invalidateSelf.
     */
    public void setBorderWidth(float borderWidth) {
        this.borderWidth = borderWidth;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidateSelf();
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void set(int width, int height, float borderWidth, int color) {
        setWidth(width);
        setHeight(height);
        setBorderWidth(borderWidth);
        setColor(color);
    }

    public void set(int width, int height) {
        setWidth(width);
        setHeight(height);
    }

    public void setInfinite(boolean infinite) {
        this.infinite = infinite;
    }

    float borderWidth;
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    int progress = 0;
    int color = 0x44888888;
    int width = Integer.MAX_VALUE, height = Integer.MAX_VALUE;
    boolean infinite = true;
}
