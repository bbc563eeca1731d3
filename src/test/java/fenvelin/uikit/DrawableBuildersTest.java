/*
 * Tests the state-list builders, which turn bit flags into Android state sets paired with values,
 * and the drawable builders, which choose between plain, gradient and state-list drawables. The
 * state-list builders keep parallel arrays, mStateSets and mValueSets, that the tests read
 * directly. build turns them into a ColorStateList or a StateListDrawable, where the first
 * matching state set wins, so order matters. The tests run at hdpi, so dp sizes scale by 1.5.
 */
package fenvelin.uikit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.R.attr;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.StateListDrawable;

import com.prinonor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "hdpi")
public class DrawableBuildersTest {
    static final int[] NORMAL = {attr.state_enabled};
    static final int[] PRESSED = {attr.state_enabled, attr.state_pressed};

    /**
     * Applies the state to the list, then returns the child it selects for that state.
     */
    static Drawable in(Drawable background, int[] state) {
        background.setState(state);
        return background.getCurrent();
    }

    @Test
    public void stateBitsBecomeAndroidStates() {
        ColorStateListBuilder b = new ColorStateListBuilder();
        // Every set holds state_enabled, positive or negated: plain flags add enabled, the disable
        // flags add its negation, and unchecked adds no checked entry.
        b.addStateSet(StateListBuilder.check_pressed, 1);
        b.addStateSet(StateListBuilder.disable_pressed, 2);
        b.addCheckedState(3);
        b.addFocusedState(4);
        b.addStateSet(StateListBuilder.unchecked, 5);
        b.addDisabledState(6);
        assertArrayEquals(new int[]{attr.state_enabled, attr.state_checked, attr.state_pressed}, b.mStateSets[0]);
        assertArrayEquals(new int[]{-attr.state_enabled, attr.state_pressed}, b.mStateSets[1]);
        assertArrayEquals(new int[]{attr.state_enabled, attr.state_checked}, b.mStateSets[2]);
        assertArrayEquals(new int[]{attr.state_enabled, attr.state_focused}, b.mStateSets[3]);
        assertArrayEquals(new int[]{attr.state_enabled}, b.mStateSets[4]);
        assertArrayEquals(new int[]{-attr.state_enabled}, b.mStateSets[5]);

        ColorStateListBuilder disabledFirst = new ColorStateListBuilder();
        // Adding disabled first lets it match a state with no enabled flag, so the empty state
        // gets gray and the enabled state gets blue.
        disabledFirst.addDisabledState(Color.GRAY).addNormalState(Color.BLUE);
        ColorStateList colors = disabledFirst.build();
        assertEquals(Color.GRAY, colors.getColorForState(new int[0], 0));
        assertEquals(Color.BLUE, colors.getColorForState(NORMAL, 0));
    }

    @Test
    public void aMatchingStateSetIsReplacedWhereItStands() {
        ColorStateListBuilder b = new ColorStateListBuilder();
        // A repeated pressed set overwrites its value in place, so the builder keeps two entries
        // and pressed stays at index 0, now holding green.
        b.addPressedState(Color.RED).addNormalState(Color.BLUE).addPressedState(Color.GREEN);
        assertEquals(2, b.mStateSets.length);
        assertEquals(Integer.valueOf(Color.GREEN), b.mValueSets[0]);

        ColorStateListBuilder late = new ColorStateListBuilder();
        // The normal entry already matches a pressed state, so the pressed entry replaces it at
        // index 0 and only one entry remains.
        late.addNormalState(Color.BLUE).addPressedState(Color.RED);
        assertEquals(1, late.mStateSets.length);
        assertArrayEquals(PRESSED, late.mStateSets[0]);
    }

    @Test
    public void stateListsBuildFirstMatchWinsAndCopy() {
        ColorStateListBuilder colors = new ColorStateListBuilder();
        colors.addPressedState(Color.RED).addNormalState(Color.BLUE);
        ColorStateListBuilder colorCopy = new ColorStateListBuilder();
        // copyFrom takes over the state sets and values, and both built lists resolve the same
        // way.
        colorCopy.copyFrom(colors);
        for (ColorStateList list : new ColorStateList[]{colors.build(), colorCopy.build()}) {
            assertEquals(Color.RED, list.getColorForState(PRESSED, 0));
            assertEquals(Color.BLUE, list.getColorForState(NORMAL, 0));
        }

        Drawable pressed = new ColorDrawable(Color.RED), normal = new ColorDrawable(Color.BLUE);
        StateListDrawableBuilder drawables = new StateListDrawableBuilder();
        drawables.addPressedState(pressed).addNormalState(normal);
        StateListDrawableBuilder copy = new StateListDrawableBuilder();
        // copyTo and copyFrom both give builders whose lists return the very same drawable
        // instances.
        drawables.copyTo(copy);
        StateListDrawableBuilder copied = new StateListDrawableBuilder();
        copied.copyFrom(drawables);
        for (StateListDrawable list : new StateListDrawable[]{drawables.build(), copy.build(), copied.build()}) {
            assertSame(pressed, in(list, PRESSED));
            assertSame(normal, in(list, NORMAL));
        }
    }

    private static int colorOf(Drawable d) {
        return ((GradientDrawable) d).getColor().getDefaultColor();
    }

    @Test
    public void drawableBuilderGivesPlainOrStateListDrawables() {
        // A single colour with a radius gives a plain GradientDrawable whose corner radius is the
        // given 4, not scaled by density.
        Drawable plain = new DrawableBuilder(Color.RED, 4).create();
        assertEquals(Color.RED, colorOf(plain));
        assertEquals(4f, ((GradientDrawable) plain).getCornerRadius(), 0.01f);

        DrawableBuilder builder = new DrawableBuilder(Color.RED).setPress(Color.BLUE, 6).setFocus(Color.GREEN);
        // Calling setPress again with only a colour replaces the colour but keeps the radius of 6
        // from the first call.
        builder.setPress(Color.YELLOW);
        Drawable states = builder.create();
        assertTrue(states instanceof StateListDrawable);
        // With pressed and focused both set, the pressed drawable is chosen; focus alone gives
        // green, and no state at all gives the base red.
        Drawable both = in(states, new int[]{attr.state_pressed, attr.state_focused});
        assertEquals(Color.YELLOW, colorOf(both));
        assertEquals(6f, ((GradientDrawable) both).getCornerRadius(), 0.01f);
        assertEquals(Color.GREEN, colorOf(in(states, new int[]{attr.state_focused})));
        assertEquals(Color.RED, colorOf(in(states, new int[0])));
    }

    @Test
    public void gradientBuilderPicksTheDrawableKind() {
        GradientDrawableBuilder b = new GradientDrawableBuilder().setBackground(Color.RED);
        assertEquals(Color.RED, ((ColorDrawable) b.build()).getColor());
        // A stroke without a radius still yields a ColorDrawable.
        assertTrue(b.setStroke(2, Color.BLUE).build() instanceof ColorDrawable);
        b.setRadius(3);
        // Once a radius is set, a GradientDrawable with per-corner radii is built; index 7 is the
        // y radius of the bottom-left corner.
        GradientDrawable stroked = (GradientDrawable) b.build();
        assertEquals(Color.RED, stroked.getColor().getDefaultColor());
        assertEquals(3f, stroked.getCornerRadii()[7], 0.01f);
        b.setStrokeWidth(0);
        // With a radius but a stroke width of 0, a PaintDrawable is built instead.
        assertTrue(b.build() instanceof PaintDrawable);
    }

    @Test
    public void imageBuilderSetsBoundsInDp() {
        android.content.res.Resources res = RuntimeEnvironment.getApplication().getResources();
        // Bounds are given in dp, so 24x16 dp at 1.5 becomes 36x24 px and asSquare(10) becomes
        // 15x15 px.
        assertEquals(new Rect(0, 0, 36, 24), new ImageDrawableBuilder(res, R.drawable.ic_error).bounds(24, 16).build().getBounds());
        assertEquals(new Rect(0, 0, 15, 15), new ImageDrawableBuilder(res, R.drawable.ic_error).asSquare(10).build().getBounds());
    }
}
