package com.prinonor.app;

import android.view.View;
import android.view.ViewGroup;

import com.prinonor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: Robolectric, the app's host here, creates BaseApp from the manifest and shows
 * MainActivity, then this prints what the screen holds. Run by the README's start command; its
 * name keeps it out of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class)
                .create().start().resume().visible().get();
        StringBuilder screen = new StringBuilder("\n=== screen ===\n");
        screen.append("application: ").append(RuntimeEnvironment.getApplication().getClass().getName()).append('\n');
        screen.append("web view url: ").append(activity.h5View.getUrl()).append('\n');
        screen.append(String.format("status bar colour: #%08X%n", activity.getWindow().getStatusBarColor()));
        screen.append("action bar showing: ").append(activity.getSupportActionBar().isShowing()).append('\n');
        describe(activity.findViewById(R.id.main_frame), "", screen);
        System.out.println(screen);
    }

    private static void describe(View view, String indent, StringBuilder out) {
        String visibility = view.getVisibility() == View.VISIBLE ? "visible"
                : view.getVisibility() == View.INVISIBLE ? "invisible" : "gone";
        out.append(indent).append(view.getClass().getSimpleName()).append(" (").append(visibility).append(")\n");
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), indent + "  ", out);
            }
        }
    }
}
