/*
 * Draws a progress indicator in a square centered in the bounds: a thin outer ring, and a filled
 * pie that grows clockwise from 12 o'clock as progress goes from 0 to 100. A negative progress
 * draws an X across the square instead. All sizes are converted from dp with the system display
 * metrics when the drawable is created. setProgress is the only setter and it triggers a redraw.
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

public class Progress3Drawable extends Drawable {

    public Progress3Drawable() {
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
    }

    @Override
    public void draw(Canvas canvas) {
        final Rect bs = getBounds();
        // The working RectF is reused and reset from the bounds on every draw, because the pie
        // branch shrinks it.
        this.bounds.set(bs.left, bs.top, bs.right, bs.bottom);
        float sideSize = Math.min(bounds.width(), bounds.height());
        // Insets the longer side so the rect becomes a centered square; for example, bounds of
        // 100x60 get a horizontal inset of 20, leaving 60x60.
        this.bounds.inset((int)((bounds.width() - sideSize)*0.5f), (int)((bounds.height() - sideSize) * 0.5f));

        if (progress >= 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(circleWidth);
            paint.setColor(circleColor);
            // At a density of 1 with a 60px side, the ring radius is (60 - 1) / 2 - 10 = 19.5, so
            // the whole stroke sits 10px inside the square.
            canvas.drawCircle(bounds.centerX(), bounds.centerY(), (sideSize - circleWidth) * 0.5f - outerSpace, paint);

            // Leaves a gap of innerSpace between the pie and the ring's inner edge. At a density
            // of 1 this is 1 + 10 + 1 + 0.5 = 12.5, truncated to 12, which shrinks a 60px square
            // to 36px.
            int inset = (int)(circleWidth + outerSpace + innerSpace + paint.getStrokeWidth() * 0.5f);
            bounds.inset(inset, inset);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(centerColor);
            // Starts at -90 degrees (12 o'clock) and sweeps clockwise, so progress 50 fills half
            // the disc.
            canvas.drawArc(bounds, -90, (progress * 0.01f) * 360, true, paint);
        } else {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(circleWidth);
            paint.setColor(circleColor);
            // The two diagonals of the square, from corner to corner, using the ring's stroke
            // width and color.
            canvas.drawLine(bounds.left, bounds.top, bounds.right, bounds.bottom, paint);
            canvas.drawLine(bounds.right, bounds.top, bounds.left, bounds.bottom, paint);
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

    public void setProgress(int progress) {
        this.progress = progress;
        invalidateSelf();
    }

    public static int calcDimension(float dipSize){
        // Truncates to int, so sizes under one pixel become 0; for example, 1dp at a density of
        // 0.75 gives 0.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipSize, Resources.getSystem().getDisplayMetrics());
    }


    int progress = 0;
    RectF bounds = new RectF();
    int circleColor = 0xAAFFFFFF;
    int centerColor = 0xAAFFFFFF;
    int outerSpace = calcDimension(10);
    int innerSpace = calcDimension(1);
    int circleWidth = calcDimension(1);
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
}
