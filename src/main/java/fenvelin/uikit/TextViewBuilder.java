/*
 * Adds text settings to the view builder: size, color states, content, line decoration, gravity,
 * width and height. It applies them to a TextView after the base class has set the background,
 * layout params, margins, padding and visibility. The outline and fill helpers build pressed and
 * normal backgrounds and set the text color in one call. Width and height are stored apart from
 * layoutParams and written onto the view's params last, so they override sizes coming from there.
 */
package fenvelin.uikit;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class TextViewBuilder extends ViewBuilder {

	protected float textSize;
	protected ColorStateListBuilder textColor;
	protected String text;
	public static final int line_decoration_none = 0,
			line_decoration_underline = Paint.UNDERLINE_TEXT_FLAG,
			line_decoration_through = Paint.STRIKE_THRU_TEXT_FLAG,
			line_decoration_both = line_decoration_through|line_decoration_underline;
	protected int decoration;
	protected int gravity;
	protected int width, height;

	/**
	 * super(context) runs first, then the text defaults come from the overridable def hooks.
	 */
	public TextViewBuilder(Context context) {
		super(context);
		textColor = new ColorStateListBuilder();
		textColor.addNormalState(defTextColor());
		this.decoration = line_decoration_none;
		textSize = defTextSize();
		text = defText();
		gravity = defGravity();
		width = defWidth();
		height = defHeight();
	}

	/**
	 * Also writes into layoutParams when one is set, so the stored width and the params stay
	 * equal.
	 */
	public TextViewBuilder width(int width) {
		this.width = width;
		if (layoutParams != null)
			layoutParams.width = width;
		return this;
	}

	/**
	 * unit is a TypedValue.COMPLEX_UNIT constant, e.g. COMPLEX_UNIT_DIP with 48 at density 2.0
	 * gives 96 px; any fraction is truncated.
	 */
	public TextViewBuilder height(int unit, int height) {
		height(
				(int) TypedValue.applyDimension(unit, height, context
						.getResources().getDisplayMetrics()));
		return this;
	}

	public TextViewBuilder height(int height) {
		this.height = height;
		if (layoutParams != null)
			layoutParams.height = height;
		return this;
	}

	/**
	 * 同时设置width和height
	 */
	@Override
	public TextViewBuilder layoutParams(ViewGroup.LayoutParams lp) {
		super.layoutParams(lp);
		// Taking the size from lp keeps the final step of build from overwriting lp with the
		// default wrap sizes.
		if (lp != null) {
			width = lp.width;
			height = lp.height;
		}
		return this;
	}

	protected int defWidth() {
		return ViewGroup.LayoutParams.WRAP_CONTENT;
	}

	protected int defHeight() {
		return ViewGroup.LayoutParams.WRAP_CONTENT;
	}

	public TextViewBuilder text(String text) {
		this.text = text;
		return this;
	}

	public TextViewBuilder gravity(int gravity) {
		this.gravity = gravity;
		return this;
	}

	protected int defGravity() {
		return Gravity.LEFT | Gravity.TOP;
	}

	public TextViewBuilder textColor(ColorStateListBuilder textColor) {
		this.textColor = textColor;
		return this;
	}

	public TextViewBuilder textColor(int color) {
		if (textColor == null) {
			textColor = new ColorStateListBuilder();
		}
		textColor.addNormalState(color);
		return this;
	}

	public TextViewBuilder textSize(float textSize) {
		this.textSize = textSize;
		return this;
	}
	
	public TextViewBuilder outline(int color, int width){
		outline(Color.WHITE, color, width);
		return this;
	}
	
	/**
	 * 边框
	 * @param fill 普通状态的填充色，按下时使用其半透明色
	 * @param color 边框色及文字色
	 * @param width 边框宽度
	 */
	public TextViewBuilder outline(int fill, int color, int width){
		outline(fill, color, width, 0);
		return this;
	}
	
	public TextViewBuilder outline(int color, int width, float round){
		outline(Color.WHITE, color, width, round);
		return this;
	}
	
	public TextViewBuilder outline(int fill, int color, int width, float round){
		textColor(color);
		GradientDrawableBuilder r = new GradientDrawableBuilder();
		r.setRadius(round);
		StateListDrawableBuilder d = new StateListDrawableBuilder();
		// ANDing with 0xbbffffff caps the alpha byte at 0xbb, e.g. 0xff2196f3 becomes 0xbb2196f3
		// for the pressed look. Pressed is added before normal so the first-match
		// StateListDrawable picks it while pressed.
		r.setBackground(fill&0xbbffffff);
		r.setStroke(width, color&0xbbffffff);
		d.addPressedState(r.build());
		r.setBackground(fill);
		r.setStroke(width, color);
		d.addNormalState(r.build());
		// Replaces the whole background builder, discarding any background set earlier.
		background(d);
		return this;
	}
	
	public TextViewBuilder fill(int color){
		fill(color, Color.WHITE, 0);
		return this;
	}
	
	public TextViewBuilder fill(int color, float round){
		fill(color, Color.WHITE, round);
		return this;
	}
	
	public TextViewBuilder fill(int color, int textColor){
		fill(color, textColor, 0);
		return this;
	}
	
	public TextViewBuilder fill(int color, int textColor, float round){
		textColor(textColor);
		GradientDrawableBuilder f = new GradientDrawableBuilder();
		f.setBackground(color);
		f.setRadius(round);
		StateListDrawableBuilder b = new StateListDrawableBuilder();
		// Pressed copy with alpha capped at 0xbb, added before the normal one for the same
		// first-match reason as in outline.
		f.setBackground(color&0xbbffffff);
		b.addPressedState(f.build());
		f.setBackground(color);
		b.addNormalState(f.build());
		background(b);
		return this;
	}
	
	/**
	 * Takes the line_decoration flags; build ORs them into the paint flags, so they can add
	 * decorations but never clear existing ones.
	 */
	public TextViewBuilder decoration(int flags){
		this.decoration = flags;
		return this;
	}
	
	protected String defText(){
		return null;
	}
	
	protected float defTextSize() {
		return 14f;
	}

	protected int defTextColor() {
		return 0xff333333;
	}
	
	@Override
	protected TextView creatView(Context context) {
		return new TextView(context);
	}
	
	@Override
	public TextView build() {
		return (TextView) super.build();
	}
	
	@Override
	public TextView build(View view) {
		TextView textview = (TextView) super.build(view);
		// TextView.setTextSize(float) interprets the value in scaled sp units.
		textview.setTextSize(textSize);
		textview.setTextColor(textColor.build());
		TextPaint painter = textview.getPaint();
		painter.setFlags(painter.getFlags() | decoration);
		if(text != null)
			textview.setText(text);
		textview.setGravity(gravity);
		// Here lp may be the MarginLayoutParams made for margins; editing it in place keeps those
		// margins, and plain LayoutParams are created only when the view has none.
		ViewGroup.LayoutParams lp = textview.getLayoutParams();
		if(lp == null)
			textview.setLayoutParams(new ViewGroup.LayoutParams(width, height));
		else{
			lp.width = width;
			lp.height = height;
			textview.setLayoutParams(lp);
		}
		return textview;
	};
	
	@Override
	public void copyTo(ViewBuilder dst) {
		super.copyTo(dst);
		if(dst instanceof TextViewBuilder){
			// super.copyTo passes the same layoutParams object, so width and height here also
			// write into it; the text color builder is shared, not copied.
			TextViewBuilder text = (TextViewBuilder)dst;
			text.textSize(textSize);
			text.textColor(textColor);
			text.text(this.text);
			text.gravity(gravity);
			text.width(width);
			text.height(height);
		}
	}
}
