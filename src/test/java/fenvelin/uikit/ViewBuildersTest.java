/*
 * Tests the fluent view builders. ViewBuilder applies layout params, margins, padding, background
 * and visibility. TextViewBuilder adds text styling and fill or outline backgrounds with a fainter
 * pressed look, and ButtonBuilder and EditBuilder add their own defaults, input types and filters.
 * Backgrounds can be state lists nested in state lists, so the in helper unwraps them for a given
 * state. No density qualifier is set, so the expected pixel values assume a density of 1.
 */
package fenvelin.uikit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.InputFilter;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewBuildersTest {
    static final int[] NORMAL = {android.R.attr.state_enabled};
    static final int[] PRESSED = {android.R.attr.state_enabled, android.R.attr.state_pressed};

    private final Context context = RuntimeEnvironment.getApplication();

    /** What the background shows in the state, through nested state lists. */
    static Drawable in(Drawable background, int[] state) {
        // Loops because a state list may hold another state list as its child, and each level must
        // get the state before its current child is read.
        while (background instanceof StateListDrawable) {
            background.setState(state);
            background = background.getCurrent();
        }
        return background;
    }

    @Test
    public void viewBuilderAppliesLayoutMarginsPaddingBackgroundAndVisibility() {
        Drawable drawable = new ColorDrawable(Color.RED);
        // Margins and padding both take left, top, right, bottom. The plain LayoutParams comes
        // back as MarginLayoutParams, so the cast below holds. visiable takes a View visibility
        // constant.
        View view = new ViewBuilder(context).layoutParams(new ViewGroup.LayoutParams(100, 50))
                .margin(1, 2, 3, 4).padding(5, 6, 7, 8).background(drawable).visiable(View.GONE).build();
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        assertEquals(100, lp.width);
        assertEquals(50, lp.height);
        assertArrayEquals(new int[]{1, 2, 3, 4}, new int[]{lp.leftMargin, lp.topMargin, lp.rightMargin, lp.bottomMargin});
        assertArrayEquals(new int[]{5, 6, 7, 8}, new int[]{view.getPaddingLeft(), view.getPaddingTop(),
                view.getPaddingRight(), view.getPaddingBottom()});
        // The builder wraps the given background in a state list, so the drawable is reached
        // through in.
        assertSame(drawable, in(view.getBackground(), NORMAL));
        assertEquals(View.GONE, view.getVisibility());

        ViewBuilder copy = new ViewBuilder(context);
        // copyFrom carries padding set on another builder into this builder's build.
        copy.copyFrom(new ViewBuilder(context).padding(9));
        assertEquals(9, copy.build().getPaddingTop());
    }

    @Test
    public void textViewBuilderSetsTextAndItsLook() {
        // At density 1, 18 sp and 48 dp come back as 18 and 48 px, while width 120 is taken as raw
        // pixels.
        TextView view = new TextViewBuilder(context).text("hi").textSize(18).textColor(Color.RED)
                .gravity(Gravity.CENTER).decoration(TextViewBuilder.line_decoration_both)
                .width(120).height(TypedValue.COMPLEX_UNIT_DIP, 48).build();
        assertEquals("hi", view.getText().toString());
        assertEquals(18f, view.getTextSize(), 0.01f);
        assertEquals(Color.RED, view.getCurrentTextColor());
        assertEquals(Gravity.CENTER, view.getGravity());
        // line_decoration_both sets both the underline and the strike-through paint flags.
        assertEquals(Paint.UNDERLINE_TEXT_FLAG | Paint.STRIKE_THRU_TEXT_FLAG,
                view.getPaintFlags() & (Paint.UNDERLINE_TEXT_FLAG | Paint.STRIKE_THRU_TEXT_FLAG));
        assertEquals(120, view.getLayoutParams().width);
        assertEquals(48, view.getLayoutParams().height);
    }

    @Test
    public void fillAndOutlineGiveFainterPressedBackgrounds() {
        // fill keeps the full colour normally and lowers the alpha from FF to BB when pressed; the
        // second argument sets the text colour.
        TextView filled = new TextViewBuilder(context).fill(0xFF336699, Color.WHITE).build();
        assertEquals(0xFF336699, ((ColorDrawable) in(filled.getBackground(), NORMAL)).getColor());
        assertEquals(0xBB336699, ((ColorDrawable) in(filled.getBackground(), PRESSED)).getColor());
        assertEquals(Color.WHITE, filled.getCurrentTextColor());
        TextViewBuilder twice = new TextViewBuilder(context).fill(0xFF336699);
        // Pressing the first view leaves the second view's background on the unpressed colour, so
        // two builds from one builder do not share background state.
        TextView first = twice.build(), second = twice.build();
        first.setPressed(true);
        Drawable shown = second.getBackground();
        while (shown instanceof StateListDrawable) shown = shown.getCurrent();
        assertEquals(0xFF336699, ((ColorDrawable) shown).getColor());

        // The first colour fills the shape and fades to alpha BB when pressed; the second becomes
        // the text colour. The stroke width 2 and radius 4f are not checked here.
        TextView outlined = new TextViewBuilder(context).outline(Color.WHITE, 0xFF336699, 2, 4f).build();
        GradientDrawable normal = (GradientDrawable) in(outlined.getBackground(), NORMAL);
        GradientDrawable pressed = (GradientDrawable) in(outlined.getBackground(), PRESSED);
        assertEquals(Color.WHITE, normal.getColor().getDefaultColor());
        assertEquals(0xBBFFFFFF, pressed.getColor().getDefaultColor());
        assertEquals(0xFF336699, outlined.getCurrentTextColor());
    }

    @Test
    public void buttonBuilderHasButtonDefaults() {
        ButtonBuilder builder = new ButtonBuilder(context);
        builder.text("OK");
        Button button = builder.build();
        assertEquals("OK", button.getText().toString());
        assertEquals(Gravity.CENTER, button.getGravity());
        // The button defaults are centred text, a 35 px height, wrap-content width, 14 px text,
        // zero left padding and a PaintDrawable background in the normal state.
        assertEquals(35, button.getLayoutParams().height);
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, button.getLayoutParams().width);
        assertEquals(14f, button.getTextSize(), 0.01f);
        assertEquals(0, button.getPaddingLeft());
        assertTrue(in(button.getBackground(), NORMAL) instanceof PaintDrawable);
    }

    @Test
    public void editBuilderSetsInputTypesAndFiltersInOrder() {
        InputFilter.AllCaps caps = new InputFilter.AllCaps();
        // Filters keep the order they were added, so the length filter from maxLength comes after
        // the caps filter. singleLine limits the field to one line, and the width defaults to
        // match-parent.
        EditText edit = new EditBuilder(context).inputEmail().filter(caps).maxLength(5).singleLine(true).build();
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS, edit.getInputType());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, edit.getLayoutParams().width);
        InputFilter[] filters = edit.getFilters();
        assertEquals(2, filters.length);
        assertSame(caps, filters[0]);
        assertEquals(5, ((InputFilter.LengthFilter) filters[1]).getMax());
        assertEquals(1, edit.getMaxLines());

        // Each input method sets both the input class and its variation or flag bits.
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD,
                new EditBuilder(context).inputPassword().build().getInputType());
        assertEquals(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL,
                new EditBuilder(context).inputDecimalNumber().build().getInputType());
    }
}
