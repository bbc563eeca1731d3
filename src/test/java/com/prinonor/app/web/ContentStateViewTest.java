/*
 * Tests for ContentStateView, which shows one of three states (loading, empty or error), and for
 * the Data/DataWatcher pair. setUp builds a fresh view and counts calls to its refresh listener in
 * refreshes. The tests check three things. First, that exactly one state is visible at a time.
 * Second, that the empty and error buttons reach the listener. Third, that text and refreshable
 * settings carry over to a replacement empty view. The last test pins the order and content of
 * Data's notifications, including when a watcher sets a value from inside its own callback.
 */
package com.prinonor.app.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ContentStateViewTest {
    private ContentStateView view;
    /**
     * Starts at 0 in every test because JUnit creates a new instance for each test method.
     */
    private int refreshes;

    @Before
    public void setUp() {
        view = new ContentStateView(RuntimeEnvironment.getApplication());
        view.setOnRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh() {
                refreshes++;
            }
        });
    }

    /**
     * All three flags are compared together, so each check also proves that the other two states
     * are hidden.
     */
    private void assertShowing(boolean loading, boolean empty, boolean error) {
        assertEquals(loading, view.isLoadingVisible());
        assertEquals(empty, view.isEmptyVisible());
        assertEquals(error, view.isErrorVisible());
    }

    @Test
    public void showsOneStateAtATime() {
        view.showLoadingView();
        assertShowing(true, false, false);
        view.showEmptyView();
        assertShowing(false, true, false);
        assertEquals("暂无数据", ((SimpleEmptyErrorView) view.getEmptyView()).textView.getText().toString());
        view.showErrorView(null);
        assertShowing(false, false, true);
        assertTrue(view.isShowing());

        // hideView leaves the container INVISIBLE rather than GONE. Showing any state makes it
        // VISIBLE again.
        view.hideView();
        assertShowing(false, false, false);
        assertEquals(View.INVISIBLE, view.getVisibility());
        view.showLoadingView();
        assertEquals(View.VISIBLE, view.getVisibility());
    }

    @Test
    public void emptyAndErrorButtonsCallTheRefreshListener() {
        ((SimpleEmptyErrorView) view.getErrorView()).button.performClick();
        ((SimpleEmptyErrorView) view.getEmptyView()).button.performClick();
        assertEquals(2, refreshes);
    }

    @Test
    public void textAndRefreshableCarryOverToANewEmptyView() {
        // Text and refreshable set before the empty view is replaced are applied to the
        // replacement. A later setRefreshable(false) still reaches it, turning its button
        // INVISIBLE.
        view.setText("没有记录");
        view.setRefreshable(true);
        SimpleEmptyErrorView replacement = new SimpleEmptyErrorView(RuntimeEnvironment.getApplication());
        view.setEmptyView(replacement);
        view.showEmptyView();
        assertEquals("没有记录", replacement.textView.getText().toString());
        assertEquals(View.VISIBLE, replacement.button.getVisibility());
        replacement.button.performClick();
        assertEquals(1, refreshes);

        view.setRefreshable(false);
        assertEquals(View.INVISIBLE, replacement.button.getVisibility());
    }

    @Test(expected = IllegalArgumentException.class)
    public void aStateViewThatIsNotAViewIsRefused() {
        // The anonymous IErrorView is not a View, so setErrorView rejects it with
        // IllegalArgumentException.
        view.setErrorView(new IErrorView() {
            public void showErrorView(Throwable throwable) {}
            public boolean isErrorVisible() { return false; }
            public void hideErrorView() {}
        });
    }

    @Test
    public void dataCallsNewWatchersAtOnceAndOnEverySet() {
        final StringBuilder calls = new StringBuilder();
        final Data<Integer> data = new Data<>(1);
        DataWatcher<Integer> first = new DataWatcher<Integer>() {
            public void onChange(Integer newVal, Integer oldVal) {
                calls.append("a").append(oldVal).append(newVal).append(' ');
            }
        };
        // watch calls a new watcher at once, with old and new both equal to the current value
        // (a11). Registering the same watcher again adds no second call, as the expected string
        // shows.
        data.watch(first);
        data.watch(first);
        data.watch(new DataWatcher<Integer>() {
            public void onChange(Integer newVal, Integer oldVal) {
                calls.append("b").append(oldVal).append(newVal).append(' ');
                // Sets a value from inside the notification for 3. Data ends at 9, but no watcher
                // is told about it: the expected "a23 b23 " holds no 9.
                if (newVal == 3) data.set(9);
            }
        });
        data.set(2);
        assertEquals("a11 b11 a12 b12 ", calls.toString());

        calls.setLength(0);
        data.set(3);
        assertEquals("a23 b23 ", calls.toString());
        assertEquals(Integer.valueOf(9), data.get());
        assertFalse(calls.toString().contains("9"));
    }
}
