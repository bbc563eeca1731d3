/*
 * Draws an optional fill plus up to four independent edge lines, each with its own width and
 * color, inside the drawable's bounds. Widths are kept in a RectF and colors in a Rect, one field
 * per edge. The setStroke methods write both, and draw reads them on every call, leaving out any
 * edge whose width is 0 or less.
 */
package fenvelin.uikit;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class RectDrawable extends Drawable implements Copyable<RectDrawable>{
	/**
	 * top,bottom,left,right for rect's edges
	 */
	RectF strokeWidth = new RectF();
	/**
	 * top,bottom,left,right for rect's edges color
	 */
	Rect strokeColor = new Rect(0, 0, 0, 0);
	/**
	 * 0 means no fill, and draw then skips drawColor entirely.
	 */
	int fillColor = 0;
	RectF drawBounds = new RectF();
	
	@Override
	public void draw(Canvas canvas){
		Rect b = getBounds();
		drawBounds.set(b.left, b.top, b.right, b.bottom);
		// Canvas.drawColor fills the whole current clip of the canvas, not just getBounds().
		if(fillColor != 0)
			canvas.drawColor(fillColor);
		
		if(strokeWidth.top > 0){
			paint.setColor(strokeColor.top);
			paint.setStrokeWidth(strokeWidth.top);
			paint.setStyle(Style.STROKE);
			// Offsetting by half the width keeps the stroke inside the bounds, e.g. top 10 with
			// width 4 puts the line at 12, covering 10..14. Every edge runs the full length, so
			// two set edges overlap at their corner.
			float off = drawBounds.top + strokeWidth.top * 0.5f;
			canvas.drawLine(drawBounds.left, off, drawBounds.right, off, paint);
		}
		if(strokeWidth.bottom > 0){
			paint.setColor(strokeColor.bottom);
			paint.setStrokeWidth(strokeWidth.bottom);
			paint.setStyle(Style.STROKE);
			float off = drawBounds.bottom - strokeWidth.bottom * 0.5f;
			canvas.drawLine(drawBounds.left, off, drawBounds.right, off, paint);
		}
		if(strokeWidth.left > 0){
			paint.setColor(strokeColor.left);
			paint.setStrokeWidth(strokeWidth.left);
			paint.setStyle(Style.STROKE);
			float off = drawBounds.left + strokeWidth.left * 0.5f;
			canvas.drawLine(off, drawBounds.top, off, drawBounds.bottom, paint);
		}
		if(strokeWidth.right > 0){
			paint.setColor(strokeColor.right);
			paint.setStrokeWidth(strokeWidth.right);
			paint.setStyle(Style.STROKE);
			float off = drawBounds.right - strokeWidth.right * 0.5f;
			canvas.drawLine(off, drawBounds.top, off, drawBounds.bottom, paint);
		}
	}

	@Override
	public void setAlpha(int alpha){}

	@Override
	public void setColorFilter(ColorFilter cf){}

	@Override
	public int getOpacity(){
		return PixelFormat.UNKNOWN;
	}
	
	Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public RectF getStrokeWidth(){
		return strokeWidth;
	}

	/**
	 * Stores the given object itself; later setStroke calls write into that same object.
	 */
	public void setStrokeWidth(RectF strokeWidth){
		this.strokeWidth = strokeWidth;
	}

	public int getFillColor(){
		return fillColor;
	}

	public void setFillColor(int fillColor){
		this.fillColor = fillColor;
	}

	public Rect getStrokeColor(){
		return strokeColor;
	}

	public void setStrokeColor(Rect strokeColor){
		this.strokeColor = strokeColor;
	}

	public void setStrokeTop(float width, int color){
		strokeColor.top = color;
		strokeWidth.top = width;
	}
	
	public void setStrokeBottom(float width, int color){
		strokeColor.bottom = color;
		strokeWidth.bottom = width;
	}
	
	public void setStrokeLeft(float width, int color){
		strokeColor.left = color;
		strokeWidth.left = width;
	}
	
	public void setStrokeRight(float width, int color){
		strokeColor.right = color;
		strokeWidth.right = width;
	}
	
	public void setStroke(float width, int color){
		setStrokeTop(width, color);
		setStrokeLeft(width, color);
		setStrokeRight(width, color);
		setStrokeBottom(width, color);
	}

	@Override
	public void copyTo(RectDrawable dst){
		dst.fillColor = fillColor;
		dst.strokeColor = strokeColor;
		dst.strokeWidth = strokeWidth;
	}

	@Override
	public void copyFrom(RectDrawable src){
		src.copyTo(this);
	}
}
