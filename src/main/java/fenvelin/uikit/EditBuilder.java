/*
 * Configures EditText views on top of the TextViewBuilder template. The defaults are full width,
 * text of size 14 aligned left and centered vertically, 10dp padding and a bordered background
 * that changes with state. Fluent setters record single-line mode, an input type and a list of
 * input filters. build(View) applies these to the view after the superclass has set up the common
 * properties, and build() only casts the superclass result.
 */
package fenvelin.uikit;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

public class EditBuilder extends TextViewBuilder{

    public EditBuilder(Context context) {
        super(context);
    }

    @Override
    protected Drawable defBackGround() {
        float borderWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, context.getResources().getDisplayMetrics());
        GradientDrawableBuilder dBuilder = new GradientDrawableBuilder();
        StateListDrawableBuilder builder = new StateListDrawableBuilder();
        // One GradientDrawableBuilder is reused for all three states, and each build reads its
        // current fields. So the 1dp stroke width set for the pressed state carries into the
        // focused and normal drawables, which change only colors.
        dBuilder.setRadius(borderWidth * 2);

        // pressed background
        dBuilder.setBackground(0x88ffffff);
        dBuilder.setStroke((int) borderWidth, 0x88aaaaaa);
        builder.addPressedState(dBuilder.build());

        // focused border background
        dBuilder.setBackground(0xffffffff);
        dBuilder.setStrokeColor(0xffaaaaaa);
        builder.addFocusedState(dBuilder.build());

        // normal background
        dBuilder.setBackground(0xffffffff);
        dBuilder.setStrokeColor(0xffcccccc);
        builder.addNormalState(dBuilder.build());

        // The pressed, focused and normal drawables are handed to StateListDrawableBuilder in that
        // order.
        return builder.build();
    }

    @Override
    protected Rect defPadding() {
        // One dip in pixels times 10, truncated, for example 30px on each side at a density of 3.
        int paddingSize = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, context.getResources().getDisplayMetrics()) * 10);
        return new Rect(paddingSize, paddingSize, paddingSize, paddingSize);
    }

    @Override
    protected int defGravity() {
        return Gravity.LEFT | Gravity.CENTER_VERTICAL;
    }

    @Override
    protected float defTextSize() {
        return 14;
    }


    public EditBuilder singleLine(boolean singleLine){
        this.singleLine = singleLine;
        return this;
    }

    /**
     * The list is created on first use, and filters build up in call order. Calling maxLength
     * twice adds two LengthFilters rather than replacing the first.
     */
    public EditBuilder filter(InputFilter filter){
        if (null == filters){
            filters = new ArrayList<>();
        }
        filters.add(filter);
        return this;
    }

    public EditBuilder maxLength(int maxLength){
        return filter(new InputFilter.LengthFilter(maxLength));
    }

    /**
     * Each input method overwrites inputType, so only the last one called takes effect; without
     * any call the type is plain text.
     */
    public EditBuilder inputText(){
        this.inputType = InputType.TYPE_CLASS_TEXT;
        return this;
    }

    public EditBuilder inputPassword(){
        this.inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
        return this;
    }

    public EditBuilder inputPasswordVisible(){
        this.inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
        return this;
    }

    public EditBuilder inputDateTime(){
        // The normal variation takes both a date and a time.
        this.inputType = InputType.TYPE_CLASS_DATETIME | InputType.TYPE_DATETIME_VARIATION_NORMAL;
        return this;
    }

    public EditBuilder inputDate(){
        this.inputType = InputType.TYPE_CLASS_DATETIME | InputType.TYPE_DATETIME_VARIATION_DATE;
        return this;
    }

    public EditBuilder inputTime(){
        this.inputType = InputType.TYPE_CLASS_DATETIME | InputType.TYPE_DATETIME_VARIATION_TIME;
        return this;
    }

    public EditBuilder inputPhone(){
        this.inputType = InputType.TYPE_CLASS_PHONE;
        return this;
    }

    public EditBuilder inputEmail(){
        this.inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS;
        return this;
    }

    public EditBuilder inputNumber(){
        this.inputType = InputType.TYPE_CLASS_NUMBER;
        return this;
    }

    public EditBuilder inputSignedNumber(){
        this.inputType = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED;
        return this;
    }

    public EditBuilder inputDecimalNumber(){
        this.inputType = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL;
        return this;
    }

    @Override
    protected int defWidth() {
        // Edit fields fill their parent's width by default.
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected EditText creatView(Context context) {
        return new EditText(context);
    }

    @Override
    public EditText build() {
        return (EditText)super.build();
    }

    @Override
    public EditText build(View view) {
        EditText editText = (EditText) super.build(view);
        editText.setSingleLine(singleLine);
        editText.setInputType(inputType);
        // setFilters replaces the view's existing filters whenever any were added here; with none
        // added, the view's filters are left untouched.
        if (null != filters){
            // Copies the list, in order, into the array form that setFilters takes.
            InputFilter[] filterArr = new InputFilter[filters.size()];
            for (int i = 0; i < filterArr.length; i++){
                filterArr[i] = filters.get(i);
            }
            editText.setFilters(filterArr);
        }
        return editText;
    }

    /**
     * Defaults: multi-line allowed, no filters and plain text input.
     */
    boolean singleLine = false;
    List<InputFilter> filters;
    int inputType = InputType.TYPE_CLASS_TEXT;

}
