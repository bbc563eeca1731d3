/*
 * Supplies Button defaults to the TextViewBuilder template (a white rounded background, no
 * padding, a 35dp height, centered text of size 14 and a Button as the created view), and its
 * build overloads only narrow the superclass result to Button, so creatView must keep returning a
 * Button.
 */
package fenvelin.uikit;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;

public class ButtonBuilder extends TextViewBuilder{

    public ButtonBuilder(Context context) {
        super(context);
    }

    @Override
    protected Drawable defBackGround() {
        // One dip in pixels; the corner radius is twice this, for example 6px on a screen where
        // 1dp is 3px.
        float borderWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, context.getResources().getDisplayMetrics());
        GradientDrawableBuilder builder = new GradientDrawableBuilder();
        builder.setBackground(Color.WHITE);
        builder.setRadius(borderWidth * 2);
        return builder.build();
    }

    @Override
    protected Rect defPadding() {
        // An empty Rect means zero padding on every side.
        return new Rect();
    }

    @Override
    protected int defHeight() {
        // 35dp converted to pixels and truncated to int, for example 105 at a density of 3.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, context.getResources().getDisplayMetrics());
    }

    @Override
    protected int defGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected float defTextSize() {
        return 14;
    }

    @Override
    protected Button creatView(Context context) {
        return new Button(context);
    }

    @Override
    public Button build() {
        return (Button) super.build();
    }

    @Override
    public Button build(View view) {
        return (Button) super.build(view);
    }

}
