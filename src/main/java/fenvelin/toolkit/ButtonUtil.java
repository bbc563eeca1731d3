/*
 * Static helpers that style TextView, IconButton, ImageView and Button widgets with
 * state-dependent backgrounds and text colors. Each builds a StateListDrawableBuilder of
 * RoundDrawable shapes or resource drawables, plus a ColorStateListBuilder for text where needed.
 * Checked or pressed entries are added before the normal entry, and the built results are then set
 * on the view. Radii are given in dp and converted with DimenUtil.dp2px against system display
 * metrics, and the shorter overloads default to 2 dp. A TransformationMethod helper shows text as
 * asterisks.
 */
package fenvelin.toolkit;

import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import fenvelin.uikit.ColorStateListBuilder;
import fenvelin.uikit.RoundDrawable;
import fenvelin.uikit.StateListDrawableBuilder;
import fenvelin.viewkit.IconButton;

public class ButtonUtil {

    /**
     * Pressed background is ColorUtil.darken(fillColor) and normal is fillColor, both with the
     * same corners. For example, radius 2 on a screen with density 3.0 gives 6.0 px.
     */
    public static void setBackground(View view, int fillColor, int radius) {
        StateListDrawableBuilder stateListDrawableBuilder = new StateListDrawableBuilder();
        RoundDrawable rd = new RoundDrawable();
        rd.setFillColor(ColorUtil.darken(fillColor));
        rd.setRadius(DimenUtil.dp2px(radius));
        stateListDrawableBuilder.addPressedState(rd);

        rd = new RoundDrawable();
        rd.setFillColor(fillColor);
        rd.setRadius(DimenUtil.dp2px(radius));
        stateListDrawableBuilder.addNormalState(rd);

        view.setBackgroundDrawable(stateListDrawableBuilder.build());
    }

    /**
     * 实心按钮样式
     * @param textView
     * @param fillColor
     * @param textColor
     */
    public static void setFillButtonStyle(TextView textView, int fillColor, int textColor) {
        // Default corner radius of 2 dp.
        setFillButtonStyle(textView, fillColor, textColor, 2);
    }

    /**
     * 设置实心按钮样式
     * @param textView
     * @param fillColor
     * @param textColor
     * @param radius
     */
    public static void setFillButtonStyle(TextView textView, int fillColor, int textColor, int radius) {
        // The text also darkens on press, so the label follows the background's pressed feedback.
        setBackground(textView, fillColor, radius);
        ColorStateListBuilder colorStateListBuilder = new ColorStateListBuilder();
        colorStateListBuilder.addPressedState(ColorUtil.darken(textColor));
        colorStateListBuilder.addNormalState(textColor);
        textView.setTextColor(colorStateListBuilder.build());
    }

    /**
     * 设置实心按钮样式
     * @param textView
     * @param fillColor
     * @param textColor
     */
    public static void setFillButtonStyle(IconButton textView, int fillColor, int textColor) {
        // Same styling as the TextView overloads, for IconButton targets.
        setFillButtonStyle(textView, fillColor, textColor, 2);
    }

    /**
     * 设置实心按钮样式
     * @param textView
     * @param fillColor
     * @param textColor
     * @param radius
     */
    public static void setFillButtonStyle(IconButton textView, int fillColor, int textColor, int radius) {
        setBackground(textView, fillColor, radius);
        ColorStateListBuilder colorStateListBuilder = new ColorStateListBuilder();
        colorStateListBuilder.addPressedState(ColorUtil.darken(textColor));
        colorStateListBuilder.addNormalState(textColor);
        textView.setTextColor(colorStateListBuilder.build());
    }

    /**
     * 设置描边按钮样式
     * @param textView
     * @param fillColor
     * @param strokeColor
     * @param radius
     */
    public static void setStrokeButtonStyle(IconButton textView, int fillColor, int strokeColor, int radius) {
        // Normal state is a fillColor body with a strokeColor border of width 2.0. Pressed is
        // solid strokeColor, and the text swaps from strokeColor to fillColor. With a white fill
        // and a blue stroke, the button shows blue text on white at rest and white text on blue
        // when pressed.
        StateListDrawableBuilder stateListDrawableBuilder = new StateListDrawableBuilder();
        RoundDrawable rd = new RoundDrawable();
        rd.setFillColor(strokeColor);
        rd.setRadius(DimenUtil.dp2px(radius));
        stateListDrawableBuilder.addPressedState(rd);

        rd = new RoundDrawable();
        rd.setFillColor(fillColor);
        rd.setRadius(DimenUtil.dp2px(radius));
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
    public static void setStrokeButtonStyle(IconButton textView, int fillColor, int strokeColor) {
        // Default corner radius of 2 dp.
        setStrokeButtonStyle(textView, fillColor, strokeColor, 2);
    }

    /**
     * 设置描边按钮样式
     * @param textView
     * @param fillColor
     * @param strokeColor
     * @param radius
     */
    public static void setStrokeButtonStyle(TextView textView, int fillColor, int strokeColor, int radius) {
        StateListDrawableBuilder stateListDrawableBuilder = new StateListDrawableBuilder();
        RoundDrawable rd = new RoundDrawable();
        rd.setFillColor(strokeColor);
        rd.setRadius(DimenUtil.dp2px(radius));
        stateListDrawableBuilder.addPressedState(rd);

        rd = new RoundDrawable();
        rd.setFillColor(fillColor);
        rd.setRadius(DimenUtil.dp2px(radius));
        rd.setStroke(2.0F, strokeColor);
        stateListDrawableBuilder.addNormalState(rd);
        textView.setBackgroundDrawable(stateListDrawableBuilder.build());

        ColorStateListBuilder colorStateListBuilder = new ColorStateListBuilder();
        colorStateListBuilder.addPressedState(fillColor);
        colorStateListBuilder.addNormalState(strokeColor);
        textView.setTextColor(colorStateListBuilder.build());
    }

    /**
     * 设置描边按钮样式
     * @param textView
     * @param fillColor
     * @param textColor
     * @param strokeColor
     * @param radius
     */
    public static void setStrokeButtonStyle(TextView textView, int fillColor, int textColor, int strokeColor, int radius) {
        // Same shapes as the four-argument form, but textColor replaces strokeColor only for the
        // normal text; pressed text is still fillColor.
        StateListDrawableBuilder stateListDrawableBuilder = new StateListDrawableBuilder();
        RoundDrawable rd = new RoundDrawable();
        rd.setFillColor(strokeColor);
        rd.setRadius(DimenUtil.dp2px(radius));
        stateListDrawableBuilder.addPressedState(rd);

        rd = new RoundDrawable();
        rd.setFillColor(fillColor);
        rd.setRadius(DimenUtil.dp2px(radius));
        rd.setStroke(2.0F, strokeColor);
        stateListDrawableBuilder.addNormalState(rd);
        textView.setBackgroundDrawable(stateListDrawableBuilder.build());

        ColorStateListBuilder colorStateListBuilder = new ColorStateListBuilder();
        colorStateListBuilder.addPressedState(fillColor);
        colorStateListBuilder.addNormalState(textColor);
        textView.setTextColor(colorStateListBuilder.build());
    }

    /**
     * 设置描边按钮样式(默认圆角)
     * @param textView
     * @param fillColor
     * @param strokeColor
     */
    public static void setStrokeButtonStyle(TextView textView, int fillColor, int strokeColor) {
        // Four int arguments after the view, so this resolves to the radius overload with 2 dp,
        // not the textColor one.
        setStrokeButtonStyle(textView, fillColor, strokeColor, 2);
    }

    /**
     * Wraps the source text, reporting the same length but returning '*' from charAt at every
     * index.
     */
    private static class PasswordCharSequence implements CharSequence {

        /**
         * Held by reference, so length follows the wrapped sequence.
         */
        private CharSequence mSource;

        public PasswordCharSequence(CharSequence source) {
            mSource = source;
        }

        public int length() {
            return mSource.length();
        }

        public CharSequence subSequence(int start, int end) {
            return mSource.subSequence(start, end);
        }

        public char charAt(int index) {
            return '*';
        } // every character is shown as '*'
    }

    /**
     * 为输入框设置密码模式
     * @param textView
     */
    public static void setPasswordStyle(TextView textView) {
        // Each getTransformation call wraps the text as it is at that moment; onFocusChanged does
        // nothing, so focus changes never reveal characters.
        textView.setTransformationMethod(new TransformationMethod() {
            @Override
            public CharSequence getTransformation(CharSequence source, View view) {
                return new PasswordCharSequence(source);
            }

            @Override
            public void onFocusChanged(View view, CharSequence sourceText, boolean focused, int direction, Rect previouslyFocusedRect) {
            }
        });
    }

    /**
     * 单选按钮样式
     * @param textView
     * @param backgroundColor
     * @param checkedFillColor
     * @param strokeColor
     */
    public static void setRadioStyle(TextView textView, int backgroundColor, int checkedFillColor, int strokeColor) {
        // Checked is solid checkedFillColor. Pressed is backgroundColor with a checkedFillColor
        // border of width 1.0, and normal is backgroundColor with a strokeColor border. Text is
        // backgroundColor when checked, checkedFillColor when pressed and strokeColor otherwise.
        // Corners are fixed at 2 dp.
        StateListDrawableBuilder stateListDrawableBuilder = new StateListDrawableBuilder();
        RoundDrawable rd = new RoundDrawable();
        rd.setFillColor(checkedFillColor);
        rd.setRadius(DimenUtil.dp2px(2));
        stateListDrawableBuilder.addCheckedState(rd);

        rd = new RoundDrawable();
        rd.setFillColor(backgroundColor);
        rd.setStroke(1.0F, checkedFillColor);
        rd.setRadius(DimenUtil.dp2px(2));
        stateListDrawableBuilder.addPressedState(rd);

        rd = new RoundDrawable();
        rd.setFillColor(backgroundColor);
        rd.setRadius(DimenUtil.dp2px(2));
        rd.setStroke(1.0F, strokeColor);
        stateListDrawableBuilder.addNormalState(rd);
        textView.setBackgroundDrawable(stateListDrawableBuilder.build());

        ColorStateListBuilder colorStateListBuilder = new ColorStateListBuilder();
        colorStateListBuilder.addCheckedState(backgroundColor);
        colorStateListBuilder.addPressedState(checkedFillColor);
        colorStateListBuilder.addNormalState(strokeColor);
        textView.setTextColor(colorStateListBuilder.build());
    }

    /**
     * 为ImageView设置图片按钮样式
     * @param view
     * @param imgResId
     * @param pressedImgResId
     */
    public static void setImageButtonStyle(ImageView view, int imgResId, int pressedImgResId) {
        // Swaps the image content, not the background, on press; setButtonStyle below does the
        // same for a Button's background.
        StateListDrawableBuilder stateListDrawableBuilder = new StateListDrawableBuilder();
        stateListDrawableBuilder.addPressedState(view.getResources().getDrawable(pressedImgResId));
        stateListDrawableBuilder.addNormalState(view.getResources().getDrawable(imgResId));
        view.setImageDrawable(stateListDrawableBuilder.build());
    }

    /**
     * 为Button设置背景图片按钮样式
     * @param view
     * @param imgResId
     * @param pressedImgResId
     */
    public static void setButtonStyle(Button view, int imgResId, int pressedImgResId) {
        StateListDrawableBuilder stateListDrawableBuilder = new StateListDrawableBuilder();
        stateListDrawableBuilder.addPressedState(view.getResources().getDrawable(pressedImgResId));
        stateListDrawableBuilder.addNormalState(view.getResources().getDrawable(imgResId));
        view.setBackgroundDrawable(stateListDrawableBuilder.build());
    }
}
