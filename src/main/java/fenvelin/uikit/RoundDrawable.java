package fenvelin.uikit;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * A rectangle with rounded corners: an optional fill and a stroke, both inside the bounds.
 */
public class RoundDrawable extends Drawable {
	float radius = 0;
	int fillColor = 0;
	float strokeWidth = 0;
	int strokeColor = 0;
	RectF drawBounds = new RectF();
	Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	@Override
	public void draw(Canvas canvas){
		Rect b = getBounds();
		// A fillColor of 0 means no fill.
		if(fillColor != 0){
			drawBounds.set(b.left, b.top, b.right, b.bottom);
			paint.setColor(fillColor);
			paint.setStyle(Style.FILL);
			canvas.drawRoundRect(drawBounds, radius, radius, paint);
		}
		// The stroke is moved in by half its width so it lies wholly inside the bounds.
		if(strokeWidth > 0){
			float off = strokeWidth * 0.5f;
			drawBounds.set(b.left + off, b.top + off, b.right - off, b.bottom - off);
			paint.setColor(strokeColor);
			paint.setStrokeWidth(strokeWidth);
			paint.setStyle(Style.STROKE);
			canvas.drawRoundRect(drawBounds, radius, radius, paint);
		}
	}

	@Override
	public void setAlpha(int alpha){}

	@Override
	public void setColorFilter(ColorFilter cf){}

	@Override
	public int getOpacity(){
		return PixelFormat.TRANSLUCENT;
	}

	public void setRadius(float radius){
		this.radius = radius;
	}

	public void setFillColor(int fillColor){
		this.fillColor = fillColor;
	}

	public void setStroke(float width, int color){
		this.strokeWidth = width;
		this.strokeColor = color;
	}
}
