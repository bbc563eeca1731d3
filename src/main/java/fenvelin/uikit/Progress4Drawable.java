/*
 * Draws a spinner of 13 round-capped spokes around the center of the largest square that fits in
 * the bounds, with each spoke fainter than the one before it, and can turn itself by one spoke per
 * tick. onBoundsChange works out that square and a single spoke line. paint rotates the canvas to
 * draw every spoke from that one line. Once auto has set a positive interval, draw keeps the
 * frames coming through invalidateSelf and scheduleSelf.
 */
package fenvelin.uikit;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.TypedValue;

public class Progress4Drawable extends Drawable {
	final RectF bounds = new RectF();
	Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	float[] line;
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			invalidateSelf();
		}
	};
	/**
	 * Uptime in ms of the last step; draw compares the time since then with interval to decide
	 * whether to advance now or wait.
	 */
	long lastSchedule;
	/**
	 * Milliseconds between steps; 0 or less means draw never schedules another frame.
	 */
	int interval;
	/**
	 * 360/13 degrees between lines
	 */
	final static float step = 27.692308f;
	final static int count = 13;
	/**
	 * Current rotation in degrees; step adds to it and it is never wrapped back into 0..360.
	 */
	float rotate;
	
	public Progress4Drawable(int color, int width){
		paint.setColor(color);
		paint.setStrokeWidth(width);
		paint.setStrokeCap(Paint.Cap.ROUND);
	}
	
	public Progress4Drawable(){
		this(Color.WHITE);
	}
	
	public Progress4Drawable(int color){
		this(color, dpToPx(2));
	}
	
	
	@Override
	protected void onBoundsChange(Rect bounds){
		this.bounds.set(bounds.left, bounds.top, bounds.right, bounds.bottom);
		float minlen = Math.min(this.bounds.width(), this.bounds.height());
		// Insets the longer side so a centered square remains, e.g. 200x100 bounds give an inset
		// of 50 horizontally and a 100x100 square.
		this.bounds.inset((int)((this.bounds.width() - minlen) * 0.5f), (int)((this.bounds.height() - minlen) * 0.5f));
		// The spoke runs from one stroke width below the top edge to halfway between the top and
		// the center, e.g. a 0..100 square with stroke 4 gives x 50 and y from 4 to 25.
		line = new float[]{this.bounds.centerX(), this.bounds.top + paint.getStrokeWidth(),
						   this.bounds.centerX(), (this.bounds.top + this.bounds.centerY()) * 0.5f};
	}
	
	@Override
	public void draw(Canvas canvas){
		paint(canvas);
		// If a full interval has passed, advance one spoke and request the next frame at once;
		// otherwise wake up after the remaining time, e.g. interval 12 with 5 ms elapsed schedules
		// 7 ms ahead.
		if(interval > 0 && isVisible()){
			long now = SystemClock.uptimeMillis();
			long delay = now - lastSchedule;
			if(delay >= interval){
				lastSchedule = now;
				step(1);
				invalidateSelf();
			}else{
				scheduleSelf(runnable, now + interval - delay);
			}
		}
	}
	
	private void paint(Canvas canvas){
		int saveCount = canvas.save();
		canvas.rotate(rotate, bounds.centerX(), bounds.centerY());
		int alpha = 0xff;
		for(int i = 0 ; i < count ; i ++){
			// Alpha is lowered before each spoke is drawn, so the spokes get 239 down to 47 (255 -
			// 13*16), and each one sits a further step counterclockwise.
			paint.setAlpha(alpha -= 0x10);
			canvas.rotate(-step, bounds.centerX(), bounds.centerY());
			canvas.drawLine(line[0], line[1], line[2], line[3], paint);
		}
		canvas.restoreToCount(saveCount);
	}
	
	public void step(int amount){
		rotate += amount * step;
	}
	
	@Override
	public void setAlpha(int alpha){
		
	}

	@Override
	public void setColorFilter(ColorFilter cf){
		
	}

	@Override
	public int getOpacity(){
		return PixelFormat.UNKNOWN;
	}

	public Progress4Drawable auto(){
		return auto(12);
	}
	
	/**
	 * Removes any pending tick so no second chain starts, and the invalidate starts a new chain;
	 * auto(0) stops the animation because draw then fails its interval check.
	 */
	public Progress4Drawable auto(int interval){
		this.interval = interval;
		if(runnable != null)
			unscheduleSelf(runnable);
		if(interval > 0)
			invalidateSelf();
		return this;
	}
	
	/**
	 * Uses the system display metrics, so no Context is needed for the default 2 dp stroke.
	 */
	private static int dpToPx(float dp){
	    return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
	}
}
