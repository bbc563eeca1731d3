/*
 * A plain View whose only content is the background drawable from Progress4Drawable.auto(), built
 * with the app's primary color. Showing and hiding the loading state only toggles visibility, and
 * onDraw adds nothing beyond the default drawing. The drawable is set as the background, so it is
 * sized to the view's bounds.
 */
package com.prinonor.app.web;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.prinonor.R;

import fenvelin.uikit.Progress4Drawable;

public class SimpleLoadingView extends View implements ILoadingView {

    public SimpleLoadingView(Context context) {
        super(context);
        init(context);
    }

    public SimpleLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SimpleLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SimpleLoadingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        int color = context.getResources().getColor(R.color.colorPrimary);
        Progress4Drawable progress4Drawable = new Progress4Drawable(color);
        setBackgroundDrawable(progress4Drawable.auto());
    }

    @Override
    public void hideLoadingView() {
        // INVISIBLE keeps the view's layout space, so surrounding views do not move when loading
        // ends.
        setVisibility(INVISIBLE);
    }

    @Override
    public void showLoadingView() {
        setVisibility(VISIBLE);
    }

    @Override
    public boolean isLoadingVisible() {
        // Checks for VISIBLE only, so a view made GONE by other code also counts as not loading.
        return getVisibility() == VISIBLE;
    }

    @Override
    public void setLoadingListener(LoadingListener l) {

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
