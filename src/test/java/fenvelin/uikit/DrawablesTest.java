/*
 * Renders the custom drawables into real bitmaps in native graphics mode and checks individual
 * pixels. It covers the per-edge strokes of RectDrawable, the rounded fill and stroke of
 * RoundDrawable, the four progress drawables staying inside their bounds, and animation requests
 * stopping once a drawable is hidden. drawShifted offsets the bounds by 20 px, which exposes
 * drawing that ignores the left and top of the bounds. Frames counts the invalidate and schedule
 * calls that a drawable makes on its callback.
 */
package fenvelin.uikit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawablesTest {

    static Bitmap draw(Drawable d, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The bounds match the bitmap, so the drawable covers it exactly from the origin.
        d.setBounds(0, 0, width, height);
        d.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Draws into the lower right 40x40 of a 60x60 bitmap. */
    static Bitmap drawShifted(Drawable d) {
        Bitmap bitmap = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        d.setBounds(20, 20, 60, 60);
        d.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Counts the frames that a drawable asks for. */
    static class Frames implements Drawable.Callback {
        int invalidated, scheduled;
        public void invalidateDrawable(Drawable who) { invalidated++; }
        public void scheduleDrawable(Drawable who, Runnable what, long when) { scheduled++; }
        public void unscheduleDrawable(Drawable who, Runnable what) {}
    }

    @Test
    public void rectDrawableFillsAndStrokesEachEdgeInside() {
        RectDrawable rect = new RectDrawable();
        rect.setFillColor(Color.RED);
        // Strokes are drawn inside the bounds: the 4 px top stroke covers rows 0 to 3, the fill
        // starts at row 4, and the 2 px left stroke covers column 0.
        rect.setStrokeTop(4, Color.BLUE);
        rect.setStrokeLeft(2, Color.GREEN);
        Bitmap b = draw(rect, 20, 20);
        assertEquals(Color.BLUE, b.getPixel(10, 0));
        assertEquals(Color.BLUE, b.getPixel(10, 3));
        assertEquals(Color.RED, b.getPixel(10, 4));
        assertEquals(Color.GREEN, b.getPixel(0, 10));
        assertEquals(Color.RED, b.getPixel(19, 19));

        RectDrawable copy = new RectDrawable();
        // copyFrom shares the stroke-width object instead of cloning it. So the bottom stroke
        // added to the original afterwards also shows in the copy's last row.
        copy.copyFrom(rect);
        rect.setStrokeBottom(1, Color.BLACK);
        assertEquals(Color.RED, copy.getFillColor());
        assertSame(rect.getStrokeWidth(), copy.getStrokeWidth());
        assertEquals(Color.BLACK, draw(copy, 20, 20).getPixel(10, 19));
    }

    @Test
    public void roundDrawableDrawsARoundedFillAndStroke() {
        RoundDrawable round = new RoundDrawable();
        round.setFillColor(Color.RED);
        round.setRadius(8);
        round.setStroke(2, Color.BLUE);
        Bitmap b = draw(round, 40, 20);
        // The centre shows the fill and the 2 px stroke shows at the top and right midpoints. The
        // corner at (0,0) lies outside the 8 px radius and stays transparent.
        assertEquals(Color.RED, b.getPixel(20, 10));
        assertEquals(Color.BLUE, b.getPixel(20, 0));
        assertEquals(Color.BLUE, b.getPixel(39, 10));
        assertEquals(0, Color.alpha(b.getPixel(0, 0)));

        round.setFillColor(0);
        // A fill colour of 0 is fully transparent, so only the stroke is drawn and the centre
        // stays clear.
        assertEquals(0, Color.alpha(draw(round, 40, 20).getPixel(20, 10)));
    }

    @Test
    public void progressDrawablesPaintInsideTheirBounds() {
        Progress1Drawable p1 = new Progress1Drawable(Color.RED);
        assertEquals(0xffdddddd, draw(p1, 40, 40).getPixel(20, 2));
        // The track pixel 2 px below the top edge at the middle moves with the bounds: (20,2)
        // unshifted becomes (40,22) when shifted by 20.
        assertEquals(0xffdddddd, drawShifted(p1).getPixel(40, 22));

        Progress2Drawable p2 = new Progress2Drawable();
        p2.setInfinite(false);
        p2.set(Integer.MAX_VALUE, Integer.MAX_VALUE, 0.5f, Color.BLUE);
        p2.setProgress(50);
        Bitmap b2 = draw(p2, 40, 40);
        // At progress 50 the blue reaches the bottom-right corner but not the top-right one, and
        // in the shifted draw it reaches the bitmap's bottom-right corner.
        assertEquals(Color.BLUE, b2.getPixel(39, 39));
        assertEquals(0, Color.alpha(b2.getPixel(39, 0)));
        assertEquals(Color.BLUE, drawShifted(p2).getPixel(59, 59));

        Progress3Drawable p3 = new Progress3Drawable();
        // By default Progress3 leaves the centre clear; progress -1 and 100 both paint it.
        assertEquals(0, Color.alpha(draw(p3, 60, 60).getPixel(30, 30)));
        p3.setProgress(-1);
        assertTrue(Color.alpha(draw(p3, 60, 60).getPixel(30, 30)) > 0);
        p3.setProgress(100);
        assertTrue(Color.alpha(draw(p3, 60, 60).getPixel(30, 30)) > 0);

        Bitmap b4 = draw(new Progress4Drawable(Color.BLACK, 4), 60, 60);
        int painted = 0;
        // Counting painted pixels shows that Progress4 draws something inside its 60x60 bounds.
        for (int x = 0; x < 60; x++) for (int y = 0; y < 60; y++) if (Color.alpha(b4.getPixel(x, y)) > 0) painted++;
        assertTrue(painted > 0);

        Progress4Drawable tall = new Progress4Drawable(Color.BLACK, 2);
        assertTrue(Color.alpha(draw(tall, 40, 80).getPixel(20, 27)) > 0);
        Canvas canvas = new Canvas(Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888));
        tall.step(1);
        tall.draw(canvas);
        // After step and draw the canvas matrix is the identity again, so draw undoes any
        // transform it applies.
        assertTrue(canvas.getMatrix().isIdentity());
    }

    @Test
    public void animatedSpinnersAskForFramesOnlyWhileVisible() {
        Drawable[] spinners = {new Progress1Drawable(), new Progress2Drawable()};
        for (Drawable spinner : spinners) {
            Frames frames = new Frames();
            spinner.setCallback(frames);
            draw(spinner, 40, 40);
            // Each visible draw invalidates once to request the next frame; after
            // setVisible(false) a draw invalidates no more.
            assertEquals(1, frames.invalidated);
            spinner.setVisible(false, false);
            int before = frames.invalidated;
            draw(spinner, 40, 40);
            assertEquals(before, frames.invalidated);
        }

        Progress4Drawable p4 = new Progress4Drawable(Color.BLACK);
        Frames frames = new Frames();
        p4.setCallback(frames);
        // auto(1000) invalidates at once. After the clock advances 1000 ms, the next draw
        // invalidates again and the following draw schedules one frame. Once hidden, the drawable
        // neither invalidates nor schedules.
        p4.auto(1000);
        assertEquals(1, frames.invalidated);
        ShadowSystemClock.advanceBy(Duration.ofMillis(1000));
        draw(p4, 40, 40);
        assertEquals(2, frames.invalidated);
        draw(p4, 40, 40);
        assertEquals(1, frames.scheduled);
        p4.setVisible(false, false);
        int before = frames.invalidated;
        draw(p4, 40, 40);
        assertEquals(before, frames.invalidated);
        assertEquals(1, frames.scheduled);
    }
}
