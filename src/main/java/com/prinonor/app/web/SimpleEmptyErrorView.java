/*
 * A vertical, centered layout that acts as both the empty-state and the error-state view: an icon,
 * a message and a reload button drawn in stroke style with the primary color. Both states share
 * one visibility, so hiding either hides the whole view, and isEmptyVisible and isErrorVisible
 * always report the same value. The empty text and the refreshable flag are kept in fields so that
 * showEmptyView and setOnClickListener can reapply them. Click listeners are attached to the
 * button, not to the layout.
 */
package com.prinonor.app.web;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinonor.R;

import fenvelin.uikit.ColorStateListBuilder;
import fenvelin.uikit.RoundDrawable;
import fenvelin.uikit.StateListDrawableBuilder;

public class SimpleEmptyErrorView extends LinearLayout implements IEmptyView, IErrorView {

    ImageView imageView;
    TextView textView;
    Button button;
    String emptyText = "暂无数据";
    /**
     * Combined with the button's clickable state, decides whether the reload button is VISIBLE or
     * INVISIBLE.
     */
    boolean emptyRefreshable = true;

    public SimpleEmptyErrorView(Context context) {
        super(context);
        init(context);
    }

    public SimpleEmptyErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SimpleEmptyErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SimpleEmptyErrorView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        setGravity(Gravity.CENTER);
        setOrientation(VERTICAL);
        imageView = new ImageView(context);
        addView(imageView);
        LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // 15 dp above the text separates it from the icon, and 30 dp below separates it from the
        // button.
        params.topMargin = DimenUtil.dp2pxInt(15);
        params.bottomMargin = DimenUtil.dp2pxInt(30);
        textView = new TextView(context);
        addView(textView, params);
        button = new Button(context);
        button.setText("重新加载");
        // The button has a fixed size of 160 by 45 dp.
        addView(button, new LayoutParams(DimenUtil.dp2pxInt(160), DimenUtil.dp2pxInt(45)));
        imageView.setImageResource(R.drawable.ic_error);
        textView.setTextColor(0xFF9B9B9B);
        textView.setTextSize(14);
        // Fill 0 with the primary color as stroke: at rest a primary-colored border and label, and
        // when pressed a solid primary-colored body.
        int color = getResources().getColor(R.color.colorPrimary);
        setStrokeButtonStyle(button, 0, color);
        button.setTextSize(14);
        // Routed through the override below so the button's starting visibility is computed from
        // emptyRefreshable right after construction.
        setOnClickListener(null);
    }

    @Override
    public void showEmptyView() {
        setVisibility(VISIBLE);
        imageView.setImageResource(R.drawable.ic_img_def);
        textView.setText(emptyText);
    }

    /**
     * Goes to the button instead of the whole layout, then recomputes its visibility. INVISIBLE
     * keeps the button's space, so the icon and text do not shift.
     */
    @Override
    public void setOnClickListener(View.OnClickListener l) {
        button.setOnClickListener(l);
        button.setVisibility(emptyRefreshable && button.isClickable() ? VISIBLE : INVISIBLE);
    }

    @Override
    public void hideEmptyView() {
        // INVISIBLE rather than GONE, so the view keeps its layout space and isEmptyVisible
        // becomes false.
        setVisibility(INVISIBLE);
    }

    @Override
    public boolean isEmptyVisible() {
        return getVisibility() == VISIBLE;
    }

    @Override
    public void showErrorView(Throwable t) {
        setVisibility(VISIBLE);
        imageView.setImageResource(R.drawable.ic_net_err);
        textView.setText("请检查网络,或重试");
    }

    @Override
    public void hideErrorView() {
        // Same single visibility as the empty state, so this also hides an empty view that is
        // showing.
        setVisibility(INVISIBLE);
    }

    @Override
    public boolean isErrorVisible() {
        return getVisibility() == VISIBLE;
    }

    /**
     * 设置提示文字颜色
     * @param color
     */
    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

    @Override
    public void setText(String text) {
        // Updates the message on screen and also becomes the text reused by later showEmptyView
        // calls; showErrorView still writes its own fixed message.
        textView.setText(text);
        this.emptyText = text;
    }

    @Override
    public void setRefreshable(boolean refreshable) {
        this.emptyRefreshable = refreshable;
        // Same visibility rule as setOnClickListener: shown only when refreshable and the button
        // is clickable.
        button.setVisibility(refreshable && button.isClickable() ? VISIBLE : INVISIBLE);
    }

    /**
     * 设置描边按钮样式
     * @param textView
     * @param fillColor
     * @param strokeColor
     * @param radius
     */
    public static void setStrokeButtonStyle(TextView textView, int fillColor, int strokeColor, int radius) {
        // Pressed state is a solid strokeColor shape with fillColor text, which inverts the normal
        // look of a fillColor body with a strokeColor border of width 2.0. The radius is in dp,
        // converted with system display metrics.
        StateListDrawableBuilder stateListDrawableBuilder = new StateListDrawableBuilder();
        RoundDrawable rd = new RoundDrawable();
        rd.setFillColor(strokeColor);
        rd.setRadius(fenvelin.toolkit.DimenUtil.dp2px(radius));
        stateListDrawableBuilder.addPressedState(rd);

        rd = new RoundDrawable();
        rd.setFillColor(fillColor);
        rd.setRadius(fenvelin.toolkit.DimenUtil.dp2px(radius));
        rd.setStroke(2.0F, strokeColor);
        stateListDrawableBuilder.addNormalState(rd);
        textView.setBackgroundDrawable(stateListDrawableBuilder.build());

        ColorStateListBuilder colorStateListBuilder = new ColorStateListBuilder();
        colorStateListBuilder.addPressedState(fillColor);
        colorStateListBuilder.addNormalState(strokeColor);
        textView.setTextColor(colorStateListBuilder.build());
    }

    /**
     * 设置描边按钮样式(默认圆角)
     * @param textView
     * @param fillColor
     * @param strokeColor
     */
    public static void setStrokeButtonStyle(TextView textView, int fillColor, int strokeColor) {
        // Default corner radius of 2 dp.
        setStrokeButtonStyle(textView, fillColor, strokeColor, 2);
    }
}
