/*
 * Robolectric tests that build MainActivity through its lifecycle and check what start-up and the
 * main screen produce: the CrashReport and Beta settings and the push-channel log line, the H5View
 * filling the frame at the bootstrap URL, the status-bar colour following the page's URL hash, and
 * the back key. The DeviceWebView shadow makes javascript: URLs leave getUrl() unchanged, because
 * every URL-based assertion here reads getUrl() after the activity may have evaluated script. Each
 * test starts from a fresh activity built in setUp.
 */
package com.prinonor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.prinonor.R;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.crashreport.CrashReport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MainActivityTest.DeviceWebView.class)
public class MainActivityTest {

    /**
     * On a device a javascript: URL runs in the page and leaves getUrl() as it was; Robolectric's
     * WebView takes it as the page's new URL.
     */
    @Implements(WebView.class)
    public static class DeviceWebView extends ShadowWebView {
        /**
         * javascript: URLs are dropped instead of reaching ShadowWebView, so script that the
         * activity evaluates does not replace the page URL that the status-bar and bootstrap-URL
         * assertions read back.
         */
        @Implementation
        @Override
        protected void loadUrl(String url) {
            if (!url.startsWith("javascript:")) super.loadUrl(url);
        }

        /**
         * A Boolean rather than a boolean: it stays null until setWebContentsDebuggingEnabled is
         * called, so asserting Boolean.FALSE proves the call happened with false, not merely that
         * it never happened.
         */
        static Boolean debugging;

        /**
         * Replaces the static WebView method, so the flag is recorded instead of acted on.
         */
        @Implementation
        public static void setWebContentsDebuggingEnabled(boolean enabled) {
            debugging = enabled;
        }
    }

    private MainActivity activity;
    private WebView webView;
    /**
     * The theme's primary colour. The status bar is expected to return to it on any page that is
     * not a dicomPhone route.
     */
    private int primary;

    @Before
    public void setUp() {
        // setup() runs create, start, postCreate, resume and visible, so the H5View is attached
        // and the bootstrap URL is loaded before any test body runs.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        webView = activity.h5View.getWebView();
        primary = activity.getResources().getColor(R.color.colorPrimary);
    }

    @Test
    public void startUpSetsUpBuglyAndRegistersThePushChannel() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof BaseApp);
        assertEquals("free", CrashReport.getAppChannel());
        assertEquals("1.0.0", CrashReport.getAppVer());
        assertEquals(R.mipmap.ic_launcher, Beta.defaultBannerId);
        assertEquals(10 * 1000, Beta.initDelay);
        assertTrue(Beta.autoCheckUpgrade);
        boolean registered = false;
        // Every entry under the BaseApp tag is scanned because the success line may sit among
        // other messages. One match is enough.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("BaseApp")) {
            registered |= item.msg.equals("init cloudchannel success");
        }
        assertTrue(registered);
    }

    @Test
    public void mainScreenShowsTheH5ViewOverTheFrame() {
        assertFalse(activity.getSupportActionBar().isShowing());
        assertEquals(primary, activity.getWindow().getStatusBarColor());
        FrameLayout frame = activity.findViewById(R.id.main_frame);
        assertSame(activity.h5View, frame.getChildAt(0));
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, activity.h5View.getLayoutParams().width);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, activity.h5View.getLayoutParams().height);
        assertEquals(Contants.BOOTSTRAP_URL_TEXT, webView.getUrl());
        assertFalse(activity.h5View.isEnableRefresh());
        // Child 0 of the H5View is its SwipeRefreshLayout (H5ViewTest casts it so), so a disabled
        // child shows that pull-to-refresh is off.
        assertFalse(activity.h5View.getChildAt(0).isEnabled());
        assertEquals(Boolean.FALSE, DeviceWebView.debugging);
    }

    @Test
    public void statusBarFollowsThePageUrl() throws Exception {
        webView.loadUrl("https://portal.example/#/dicomPhone/1");
        // The shadow's loadUrl fires no client callbacks, so the test calls onPageFinished itself
        // with the URL it has just set.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, webView.getUrl());
        assertEquals(Color.BLACK, activity.getWindow().getStatusBarColor());

        webView.loadUrl("https://portal.example/#/home");
        shadowOf(webView).getWebViewClient().onPageFinished(webView, webView.getUrl());
        assertEquals(primary, activity.getWindow().getStatusBarColor());

        // The page's hashchange handler calls MyJsApi.urlHashChanged.
        webView.loadUrl("https://portal.example/#/dicomPhone/2");
        Object jsApi = shadowOf(webView).getJavascriptInterface("MyJsApi");
        Method hashChanged = jsApi.getClass().getMethod("urlHashChanged");
        // Lets reflection call the method even when the interface object's class is not public.
        hashChanged.setAccessible(true);
        hashChanged.invoke(jsApi);
        assertEquals(Color.BLACK, activity.getWindow().getStatusBarColor());
    }

    @Test
    public void backGoesBackInWebHistory() {
        // Two history entries, so one goBack lands on the first of them.
        shadowOf(webView).pushEntryToHistory("https://portal.example/#/home");
        shadowOf(webView).pushEntryToHistory("https://portal.example/#/list");
        activity.onBackPressed();
        assertEquals("https://portal.example/#/home", webView.getUrl());
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backNeverGoesBackFromDiagnosisAndLeavesOnASecondPress() {
        shadowOf(webView).pushEntryToHistory("https://portal.example/#/home");
        // Back on the diagnosis route never calls goBack, even with history behind it. The first
        // press only shows the toast.
        shadowOf(webView).pushEntryToHistory("https://portal.example/#/diagnosis");
        activity.onBackPressed();
        assertEquals(0, shadowOf(webView).getGoBackInvocations());
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // The clock is not advanced, so this second press falls within the window that the first
        // press opened, and the activity finishes.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /**
     * Under the SDK this test runs on, handing a drawable to setTitleBarColor must leave
     * FLAG_TRANSLUCENT_STATUS cleared in the window attributes.
     */
    @Test
    public void setTitleBarColorHandsTheDrawableOnWithoutTranslucentBarsSinceLollipop() {
        activity.setTitleBarColor(new ColorDrawable(Color.RED));
        int flags = activity.getWindow().getAttributes().flags;
        assertEquals(0, flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }
}
