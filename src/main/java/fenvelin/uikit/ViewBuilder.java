/*
 * Holds optional view settings (layout params, margin, padding, a state-based background and
 * visibility) and applies them to a new or given View in build. Setters return the builder for
 * chaining. Subclasses supply the View type through creatView and change defaults through the
 * protected def hooks. build(View) applies the background first, then the layout params, then
 * merges the margins into them, then padding, then visibility.
 */
package fenvelin.uikit;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

public class ViewBuilder implements Copyable<ViewBuilder> {
	protected ViewGroup.LayoutParams layoutParams;
	protected Rect margin;
	protected Rect padding;
	protected StateListDrawableBuilder background = new StateListDrawableBuilder();
	protected final Context context;
	/**
	 * Takes View.VISIBLE, View.INVISIBLE or View.GONE, passed straight to setVisibility.
	 */
	protected int visiable = View.VISIBLE;

	public ViewBuilder(Context context) {
		this.context = context;
		padding = defPadding();
		margin = defMargin();
		// Seeds the background with a normal entry from defBackGround, which is null unless a
		// subclass overrides it.
		background.addNormalState(defBackGround());
	}
	
	public ViewBuilder layoutParams(ViewGroup.LayoutParams layoutParams){
		this.layoutParams = layoutParams;
		return this;
	}
	
	public ViewBuilder margin(Rect rect) {
		this.margin = rect;
		return this;
	}

	public ViewBuilder margin(int all) {
		margin(all, all, all, all);
		return this;
	}

	public ViewBuilder margin(int horizontal, int vertical) {
		margin(horizontal, vertical, horizontal, vertical);
		return this;
	}

	/**
	 * Writes into an existing Rect when there is one, so a Rect earlier passed to margin(Rect) is
	 * changed too; padding works the same way.
	 */
	public ViewBuilder margin(int left, int top, int right, int bottom) {
		if (margin == null)
			margin = new Rect(left, top, right, bottom);
		else
			margin.set(left, top, right, bottom);
		return this;
	}

	public ViewBuilder padding(int all) {
		padding(all, all, all, all);
		return this;
	}

	public ViewBuilder padding(int horizontal, int vertical) {
		padding(horizontal, vertical, horizontal, vertical);
		return this;
	}

	public ViewBuilder padding(int left, int top, int right, int bottom) {
		if (padding == null)
			padding = new Rect(left, top, right, bottom);
		else
			padding.set(left, top, right, bottom);
		return this;
	}

	public ViewBuilder padding(Rect rect) {
		this.padding = rect;
		return this;
	}

	/**
	 * Sets the normal state of the current builder, overwriting the entry added in the
	 * constructor.
	 */
	public ViewBuilder background(Drawable drawable) {
		this.background.addNormalState(drawable);
		return this;
	}

	/**
	 * Replaces the whole builder, including the constructor's normal entry.
	 */
	public ViewBuilder background(StateListDrawableBuilder builder) {
		this.background = builder;
		return this;
	}

	public ViewBuilder visiable(int visiable) {
		this.visiable = visiable;
		return this;
	}

	public StateListDrawableBuilder getBackground() {
		return background;
	}

	/**
	 * Private, so unlike defPadding and defBackGround it cannot be overridden, and margin starts
	 * as null.
	 */
	private Rect defMargin() {
		return null;
	}

	protected Drawable defBackGround() {
		return null;
	}

	protected Rect defPadding() {
		return null;
	}

	protected View creatView(Context context) {
		return new View(context);
	}

	public View build() {
		return build(creatView(context));
	}

	public View build(View view) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			// setBackground exists only from API 16, and older devices use setBackgroundDrawable;
			// a new drawable is built on every call.
			view.setBackground(background.build());
		} else {
			view.setBackgroundDrawable(background.build());
		}
		// Layout params are set before margins so the margin step merges into them instead of
		// replacing them.
		if(layoutParams != null)
			view.setLayoutParams(layoutParams);
		if (margin != null) {
			ViewGroup.LayoutParams lp = view.getLayoutParams();
			ViewGroup.MarginLayoutParams mlp;
			if (lp == null) {
				// With no params yet, the new ones take the view's current size, which is 0x0 for
				// a view that has not been laid out.
				mlp = new ViewGroup.MarginLayoutParams(view.getWidth(),
						view.getHeight());
				mlp.setMargins(margin.left, margin.top, margin.right,
						margin.bottom);
			} else {
				if (lp instanceof ViewGroup.MarginLayoutParams) {
					mlp = (ViewGroup.MarginLayoutParams) lp;
					mlp.setMargins(margin.left, margin.top, margin.right,
							margin.bottom);
				} else {
					// The copy constructor keeps the width and height of a non-margin params type,
					// then the margins are added.
					mlp = new ViewGroup.MarginLayoutParams(lp);
					mlp.setMargins(margin.left, margin.top, margin.right,
							margin.bottom);
				}
			}
			view.setLayoutParams(mlp);
		}
		if (padding != null) {
			view.setPadding(padding.left, padding.top, padding.right,
					padding.bottom);
		}
		view.setVisibility(visiable);
		return view;
	}

	@Override
	public void copyTo(ViewBuilder dst) {
		// Passes only layoutParams and padding, and as references, so dst shares those objects.
		dst.layoutParams(layoutParams);
		dst.padding(padding);
	}

	@Override
	public void copyFrom(ViewBuilder src) {
		src.copyTo(this);
	}
}
