/*
 * Draws the state-list backgrounds and reads the text-colour lists that ButtonUtil installs,
 * checking the colour shown in each view state: fill, stroke and radio styles, the same styles on
 * an IconButton, image buttons that swap drawables when pressed, and password masking. Drawables
 * are rendered by pixel into a 48x24 bitmap with real graphics, so the assertions see actual drawn
 * colours. Two assertions also pin ColorUtil.darken's arithmetic.
 */
package fenvelin.toolkit;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinonor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import fenvelin.viewkit.IconButton;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ButtonUtilTest {
    /**
     * Every state includes state_enabled, so selectors whose items require enabled still match.
     */
    static final int[] NORMAL = {android.R.attr.state_enabled};
    static final int[] PRESSED = {android.R.attr.state_enabled, android.R.attr.state_pressed};
    static final int[] CHECKED = {android.R.attr.state_enabled, android.R.attr.state_checked};
    /**
     * All three colours are fully opaque, so a drawn pixel equals its colour with no blending.
     */
    static final int FILL = 0xFF2196F3, TEXT = 0xFFFFFFFF, STROKE = 0xFFE53935;

    private final Context context = RuntimeEnvironment.getApplication();

    /** The colour that the drawable shows in the given state, at (x, y) of a 48x24 box. */
    static int pixel(Drawable background, int[] state, int x, int y) {
        // setState picks the matching child; getCurrent returns it so that bounds are set on the
        // drawable that actually draws.
        background.setState(state);
        Drawable current = background.getCurrent();
        Bitmap bitmap = Bitmap.createBitmap(48, 24, Bitmap.Config.ARGB_8888);
        current.setBounds(0, 0, 48, 24);
        current.draw(new Canvas(bitmap));
        return bitmap.getPixel(x, y);
    }

    /**
     * Returns 0 when no state in the list matches.
     */
    static int text(TextView view, int[] state) {
        ColorStateList colors = view.getTextColors();
        return colors.getColorForState(state, 0);
    }

    @Test
    public void fillStyleDarkensThePressedState() {
        TextView view = new TextView(context);
        ButtonUtil.setFillButtonStyle(view, FILL, TEXT);
        assertEquals(FILL, pixel(view.getBackground(), NORMAL, 24, 12));
        assertEquals(ColorUtil.darken(FILL), pixel(view.getBackground(), PRESSED, 24, 12));
        assertEquals(TEXT, text(view, NORMAL));
        assertEquals(ColorUtil.darken(TEXT), text(view, PRESSED));
        // 0x9F is 159; 159*4/5 = 127 after integer division, which is 0x7F. Alpha stays at 0xFF.
        assertEquals(0xFF7F7F7F, ColorUtil.darken(0xFF9F9F9F));
        // Alpha 0x80 is kept and zero channels stay zero.
        assertEquals(0x80000000, ColorUtil.darken(0x80000000));
    }

    @Test
    public void strokeStyleOutlinesNormalAndFillsPressed() {
        TextView view = new TextView(context);
        ButtonUtil.setStrokeButtonStyle(view, Color.WHITE, STROKE);
        // The centre shows the normal fill, while x=1 lies on the stroke. Pressed fills with the
        // stroke colour, and the text colours swap.
        assertEquals(Color.WHITE, pixel(view.getBackground(), NORMAL, 24, 12));
        assertEquals(STROKE, pixel(view.getBackground(), NORMAL, 1, 12));
        assertEquals(STROKE, pixel(view.getBackground(), PRESSED, 24, 12));
        assertEquals(STROKE, text(view, NORMAL));
        assertEquals(Color.WHITE, text(view, PRESSED));

        // The five-argument overload takes a separate normal text colour (BLACK) and a stroke
        // width of 4.
        ButtonUtil.setStrokeButtonStyle(view, Color.WHITE, Color.BLACK, STROKE, 4);
        assertEquals(Color.BLACK, text(view, NORMAL));
    }

    @Test
    public void radioStyleMarksTheCheckedState() {
        TextView view = new TextView(context);
        ButtonUtil.setRadioStyle(view, Color.WHITE, FILL, Color.GRAY);
        // The checked state is filled. Pressed shows a white centre with a FILL-coloured edge at
        // x=0, and normal shows a gray edge.
        assertEquals(FILL, pixel(view.getBackground(), CHECKED, 24, 12));
        assertEquals(Color.WHITE, pixel(view.getBackground(), PRESSED, 24, 12));
        assertEquals(FILL, pixel(view.getBackground(), PRESSED, 0, 12));
        assertEquals(Color.GRAY, pixel(view.getBackground(), NORMAL, 0, 12));
        assertEquals(Color.WHITE, text(view, CHECKED));
        assertEquals(FILL, text(view, PRESSED));
        assertEquals(Color.GRAY, text(view, NORMAL));
    }

    @Test
    public void iconButtonsAreStyledTheSameWay() {
        IconButton button = new IconButton(context);
        ButtonUtil.setFillButtonStyle(button, FILL, TEXT);
        assertEquals(ColorUtil.darken(FILL), pixel(button.getBackground(), PRESSED, 24, 12));
        assertEquals(ColorUtil.darken(TEXT), text(button, PRESSED));
        ButtonUtil.setStrokeButtonStyle(button, Color.WHITE, STROKE);
        assertEquals(STROKE, pixel(button.getBackground(), PRESSED, 24, 12));
        assertEquals(STROKE, text(button, NORMAL));
    }

    @Test
    public void imageButtonsSwapDrawablesWhenPressedAndPasswordsAreMasked() {
        // Reference colours come from drawing the two resources themselves, so the test does not
        // depend on what they contain.
        int red = pixel(context.getResources().getDrawable(R.drawable.ic_error), NORMAL, 24, 12);
        int grey = pixel(context.getResources().getDrawable(R.drawable.ic_img_def), NORMAL, 24, 12);
        ImageView image = new ImageView(context);
        ButtonUtil.setImageButtonStyle(image, R.drawable.ic_img_def, R.drawable.ic_error);
        assertEquals(red, pixel(image.getDrawable(), PRESSED, 24, 12));
        assertEquals(grey, pixel(image.getDrawable(), NORMAL, 24, 12));

        Button button = new Button(context);
        ButtonUtil.setButtonStyle(button, R.drawable.ic_img_def, R.drawable.ic_error);
        assertEquals(red, pixel(button.getBackground(), PRESSED, 24, 12));

        TextView password = new TextView(context);
        ButtonUtil.setPasswordStyle(password);
        // The transformation turns each of the four characters into '*'.
        CharSequence shown = password.getTransformationMethod().getTransformation("ab1!", password);
        assertEquals("****", new StringBuilder().append(shown).toString());
    }
}
