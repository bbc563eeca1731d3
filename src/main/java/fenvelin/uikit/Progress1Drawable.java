/*
 * Draws an indeterminate progress ring that never stops: a full groove circle, with a rounded arc
 * on top whose length grows and shrinks as it rotates. setBounds and setLineWidth recompute the
 * ring geometry through setup. Each draw advances the angles and then asks for another frame while
 * the drawable is visible, so repeated draw calls alone drive the animation. The paint is shared
 * between the groove and the arc, and only its color is switched between the two.
 */
package fenvelin.uikit;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

public class Progress1Drawable extends Drawable {

    public Progress1Drawable(int color){
        progressColor = color;
        // The style, cap and width are set once here, and draw changes only the color. The
        // lineWidth read here is the one already set when the fields were initialized, which
        // happens before the constructor body.
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(lineWidth);
    }

    public Progress1Drawable(){
        this(0xff1e88e5);
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        // Geometry depends on the bounds, so it is recomputed on every bounds change.
        setup();
    }

    private void setup(){
        Rect rect = getBounds();
        // With empty bounds, the previous geometry is kept; before any bounds are set, the center
        // and radius stay at 0.
        if (rect.isEmpty())
            return;

        // Bounds (0,0,100,60) with lineWidth 4: radius 30, cx 50, cy 30, oval (24,4,76,56), and
        // the radius becomes 26 so the groove circle and the arc share one radius.
        radius = Math.min(rect.width(), rect.height()) * 0.5f;
        cx = rect.exactCenterX();
        cy = rect.exactCenterY();

        oval.set(cx - radius + lineWidth,
                cy - radius + lineWidth,
                cx + radius - lineWidth,
                cy + radius - lineWidth);

        radius -= lineWidth;
    }

    @Override
    public void draw(Canvas canvas) {

        // Growing phase: starting from 1, the sweep gains 3 per frame (1, 4, ..., 181). From 181
        // on, the start gains 6 per frame instead of 3, and at 352 the shrinking phase begins.
        if (positive){
            startAngle += 3;
            sweepAngle += 3;

            if (sweepAngle >= 180){
                startAngle += 3;
                if (sweepAngle >= 360 - 10){
                    positive = false;
                }
            }
            sweepAngle %= 360;
        } else {
            // Shrinking phase: the start gains 6 per frame (9 while the sweep is still at or above
            // 180), and the sweep drops by 3 from 349 to 10, where growth resumes.
            startAngle += 6;
            sweepAngle -= 3;

            if (sweepAngle <= 10){
                positive = true;
            } else if (sweepAngle >= 180) {
                startAngle += 3;
            }
        }

        // The groove is drawn first so the arc paints over it; both use the same stroke width, and
        // setup makes their radii equal.
        paint.setColor(grooveColor);
        canvas.drawCircle(cx, cy, radius, paint);

        paint.setColor(progressColor);
        canvas.drawArc(oval, startAngle, sweepAngle, false, paint);

        // invalidateSelf schedules the next frame; once the drawable is invisible, the angles stop
        // advancing until something else redraws it.
        if (isVisible())
            invalidateSelf();
    }

    /**
     * dp 单位转像素值
     */
    private int dpToPx(float value){
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, Resources.getSystem().getDisplayMetrics());
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter cf) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }

    public void setGrooveColor(int grooveColor) {
        this.grooveColor = grooveColor;
    }

    public void setLineWidth(int lineWidth) {
        this.lineWidth = lineWidth;
        paint.setStrokeWidth(lineWidth);
        // Reapplies the geometry so the inset oval matches the new width; with no bounds yet,
        // setup returns early.
        setup();
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
    }

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 2dp from the system display metrics, truncated, for example 6px at a density of 3.
     */
    private int lineWidth = dpToPx(2f);
    private int progressColor = 0xff1e88e5;
    private int grooveColor = 0xffdddddd;

    private float radius, cx, cy;
    private RectF oval = new RectF();
    private float startAngle = 0, sweepAngle = 1;

    private boolean positive = true;
}
