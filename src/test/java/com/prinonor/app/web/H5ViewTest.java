/*
 * Robolectric tests for H5View as MainActivity builds it. setUp takes the WebView, its client and
 * its chrome client from the shadow. It also takes H5View's three children by position (swipe
 * layout, progress bar, state view) and records every WebStateChangeListener callback as a string
 * in events. The shadow WebView fires no callbacks of its own, so the tests drive client and
 * chrome directly. They then check the visibility and progress transitions, the error view, SSL
 * cancelling, pull-to-refresh timing and link routing. They also cover the "Native" JS bridge and
 * the callback script it sends back, Java-to-JS value conversion, and the cache mode following
 * network state plus teardown on destroy.
 */
package com.prinonor.app.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;

import com.prinonor.app.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class H5ViewTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private H5View h5View;
    private WebView webView;
    private WebViewClient client;
    private WebChromeClient chrome;
    private ProgressBar progressBar;
    private ContentStateView stateView;
    private SwipeRefreshLayout swipe;
    /**
     * Holds callback strings in arrival order; one test compares the whole list, so order and
     * count both matter.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // The first child of main_frame is the H5View. The casts below rely on its children being
        // swipe layout, progress bar and state view, in that order.
        h5View = (H5View) ((android.view.ViewGroup) activity.findViewById(com.prinonor.R.id.main_frame)).getChildAt(0);
        webView = h5View.getWebView();
        client = shadowOf(webView).getWebViewClient();
        chrome = shadowOf(webView).getWebChromeClient();
        swipe = (SwipeRefreshLayout) h5View.getChildAt(0);
        progressBar = (ProgressBar) h5View.getChildAt(1);
        stateView = (ContentStateView) h5View.getChildAt(2);
        h5View.setWebStateChangeListener(new WebStateChangeListener() {
            @Override public void onPageStarted(H5View view, String url, Bitmap favicon) { events.add("started " + url); }
            @Override public void onPageFinished(H5View view, String url) { events.add("finished " + url); }
            @Override public void onProgressChanged(H5View view, int p) { events.add("progress " + p); }
            @Override public void onReceivedError(H5View view, WebResourceRequest r, WebResourceError e) { events.add("error " + r.getUrl()); }
            @Override public void onReceivedSslError(H5View view, SslError error) { events.add("ssl " + error.getUrl()); }
            @Override public void onReceivedHttpError(H5View view, WebResourceRequest r, WebResourceResponse e) { events.add("http " + e.getStatusCode()); }
        });
    }

    /**
     * Every request built here claims to be for the main frame. The resource-error test therefore
     * shows that H5View tells page and resource errors apart by URL.
     */
    private static WebResourceRequest request(final String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return new HashMap<>(); }
        };
    }

    /**
     * A DNS-failure error, enough to trigger the error handling.
     */
    private static WebResourceError error() {
        return new WebResourceError() {
            public int getErrorCode() { return WebViewClient.ERROR_HOST_LOOKUP; }
            public CharSequence getDescription() { return "net::ERR_NAME_NOT_RESOLVED"; }
        };
    }

    /**
     * The default ShadowWebView records every loadUrl, javascript: ones included, so the last
     * loaded URL is the last script sent to the page.
     */
    private String lastJs() {
        return shadowOf(webView).getLastLoadedUrl();
    }

    @Test
    public void loadUrlAddsMissingParamsAndLoadsFileUrlsAsGiven() {
        // token is missing from the URL below and so gets appended. lang is already present, so
        // its value zh is kept and en is not used.
        h5View.addUrlParams("token", "t1");
        h5View.addUrlParams("lang", "en");
        h5View.loadUrl("https://portal.example/page?lang=zh");
        Uri loaded = Uri.parse(webView.getUrl());
        assertEquals("zh", loaded.getQueryParameter("lang"));
        assertEquals("t1", loaded.getQueryParameter("token"));

        h5View.loadUrl("file:///android_asset/index.html");
        // file: URLs load exactly as given, without the added params.
        assertEquals("file:///android_asset/index.html", webView.getUrl());
    }

    @Test
    public void pageProgressShowsTheBarThenThePage() {
        h5View.setEnableRefresh(true);
        stateView.showLoadingView();
        // A started page hides the state view, shows the bar at 0 and disables the swipe layout,
        // even though refresh was enabled just above.
        client.onPageStarted(webView, "https://portal.example/", null);
        assertEquals(View.INVISIBLE, stateView.getVisibility());
        assertEquals(View.VISIBLE, progressBar.getVisibility());
        assertEquals(0, progressBar.getProgress());
        assertFalse(swipe.isEnabled());

        chrome.onProgressChanged(webView, 40);
        assertEquals(40, progressBar.getProgress());
        assertEquals(View.VISIBLE, progressBar.getVisibility());
        // At 100 the bar hides.
        chrome.onProgressChanged(webView, 100);
        assertEquals(View.INVISIBLE, progressBar.getVisibility());

        // Hidden first so the next assertion proves that onPageFinished makes the WebView visible
        // again. Swipe is re-enabled because refresh is on and no error came.
        webView.setVisibility(View.INVISIBLE);
        client.onPageFinished(webView, "https://portal.example/");
        assertEquals(View.VISIBLE, webView.getVisibility());
        assertTrue(swipe.isEnabled());
        assertEquals(Arrays.asList("started https://portal.example/", "progress 40", "progress 100",
                "finished https://portal.example/"), events);
    }

    @Test
    public void finishedPageKeepsPullToRefreshOffWhenRefreshIsDisabled() {
        client.onPageStarted(webView, "https://portal.example/", null);
        chrome.onProgressChanged(webView, 100);
        // MainActivity leaves refresh disabled, so a finished page keeps the swipe layout off.
        client.onPageFinished(webView, "https://portal.example/");
        assertFalse(swipe.isEnabled());
    }

    @Test
    public void mainFrameErrorShowsTheErrorViewUntilReload() {
        h5View.setEnableRefresh(true);
        // The page's own URL, so the error counts as a main-page error.
        String url = webView.getUrl();
        client.onPageStarted(webView, url, null);
        chrome.onProgressChanged(webView, 100);
        client.onReceivedError(webView, request(url), error());
        // onPageFinished after the error must not undo it: the WebView stays hidden, swipe stays
        // off and the error view shows its text and a visible reload button.
        client.onPageFinished(webView, url);

        assertEquals(View.INVISIBLE, webView.getVisibility());
        assertFalse(swipe.isEnabled());
        SimpleEmptyErrorView errorView = (SimpleEmptyErrorView) stateView.getErrorView();
        assertTrue(errorView.isErrorVisible());
        assertEquals("请检查网络,或重试", errorView.textView.getText().toString());
        Button reload = errorView.button;
        assertEquals("重新加载", reload.getText().toString());
        assertEquals(View.VISIBLE, reload.getVisibility());
        // The button reloads the WebView exactly once.
        reload.performClick();
        assertEquals(1, shadowOf(webView).getReloadInvocations());
        assertTrue(events.contains("error " + url));
    }

    @Test
    public void errorOnAnotherResourceLeavesThePageAlone() {
        // An error for a URL other than the page's leaves the WebView visible and the error view
        // hidden, though the listener still hears it.
        client.onReceivedError(webView, request("https://cdn.example/a.png"), error());
        assertEquals(View.VISIBLE, webView.getVisibility());
        assertFalse(stateView.getErrorView().isErrorVisible());
        assertTrue(events.contains("error https://cdn.example/a.png"));
    }

    @Test
    public void sslErrorsCancelAndHttpErrorsAreHandedOn() {
        final boolean[] cancelled = {false};
        SslErrorHandler handler = new SslErrorHandler() {
            @Override public void cancel() { cancelled[0] = true; }
            // Any call to proceed fails the test, so the client must cancel every SSL error.
            @Override public void proceed() { fail("must not proceed"); }
        };
        client.onReceivedSslError(webView, handler, new SslError(SslError.SSL_UNTRUSTED, (android.net.http.SslCertificate) null, "https://bad.example/"));
        assertTrue(cancelled[0]);
        client.onReceivedHttpError(webView, request("https://portal.example/api"),
                new WebResourceResponse("text/html", "utf-8", 404, "Not Found", null, null));
        // HTTP errors only reach the listener. The list holds exactly these two entries, in this
        // order.
        assertEquals(Arrays.asList("ssl https://bad.example/", "http 404"), events);
    }

    @Test
    public void pullToRefreshReloadsAndStopsTheSpinnerAfterOneSecond() throws Exception {
        // mListener is SwipeRefreshLayout's private listener field. Reading it reflectively fires
        // the refresh without a touch gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        assertEquals(1, shadowOf(webView).getReloadInvocations());
        // The reload happens at once. The spinner is still on at 900 ms and off by 1100 ms, so it
        // stops about one second after the pull.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertTrue(swipe.isRefreshing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void linksStayInTheWebViewOrOpenAnIntent() {
        // http(s) and file: URLs stay in the WebView (false). about:blank is consumed (true)
        // without starting any activity.
        assertFalse(client.shouldOverrideUrlLoading(webView, request("https://portal.example/next")));
        assertFalse(client.shouldOverrideUrlLoading(webView, request("file:///android_asset/a.html")));
        assertTrue(client.shouldOverrideUrlLoading(webView, request("about:blank")));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // tel: is consumed and opened as an ACTION_VIEW intent carrying the same URI.
        assertTrue(client.shouldOverrideUrlLoading(webView, request("tel:10086")));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("tel:10086"), intent.getData());

        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertFalse(client.shouldOverrideUrlLoading(webView, request("myapp://open")));
    }

    /**
     * Answers success with the params' text and 2, and records the thread it ran on.
     */
    static class EchoFunc implements HybridFunc<Object> {
        Thread ranOn;
        public String name() { return "echo"; }
        public void onJsCall(String tag, JSONObject params, Callback<Object> callback) throws JSONException {
            ranOn = Thread.currentThread();
            callback.onSuccess(tag, params.getString("text"), 2);
        }
    }

    @NoUIThread
    static class BackgroundFunc extends EchoFunc {
        public String name() { return "bg"; }
    }

    @Test
    public void jsCallsRunRegisteredFuncsOnTheMainThreadAndAnswerThePage() {
        EchoFunc func = new EchoFunc();
        h5View.registJsFunc(func);
        HybridFuncManager bridge = (HybridFuncManager) shadowOf(webView).getJavascriptInterface("Native");
        // call only posts the func to the main looper, so ranOn stays null until the looper is
        // idled.
        bridge.call("echo", "{\"text\":\"hi\"}", "cb1");
        assertNull(func.ranOn);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(Looper.getMainLooper().getThread(), func.ranOn);
        assertEquals("javascript:window.ZWCallbacks['cb1']('success','hi',2)", lastJs());

        // Params that are not valid JSON are answered with 'faild' at once, with no idle needed.
        bridge.call("echo", "{broken", "cb2");
        assertEquals("javascript:window.ZWCallbacks['cb2']('faild')", lastJs());
        // "{}" parses, but getString("text") throws JSONException inside the func on the main
        // thread. That failure is answered with 'faild' too.
        bridge.call("echo", "{}", "cb3");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:window.ZWCallbacks['cb3']('faild')", lastJs());

        // After unregist, the call is only logged as not found. No script is sent, so the last
        // script is still cb3's.
        bridge.unregist(func);
        bridge.call("echo", "{\"text\":\"hi\"}", "cb4");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:window.ZWCallbacks['cb3']('faild')", lastJs());
        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(HybridFuncManager.TAG)) {
            logged |= item.msg.equals("native function [echo] not found!");
        }
        assertTrue(logged);
    }

    @Test
    public void noUiThreadFuncsRunAtOnceOnTheCallersThread() throws Exception {
        final BackgroundFunc func = new BackgroundFunc();
        h5View.registJsFunc(func);
        final HybridFuncManager bridge = (HybridFuncManager) shadowOf(webView).getJavascriptInterface("Native");
        Thread caller = new Thread(new Runnable() {
            public void run() { bridge.call("bg", "{\"text\":\"x\"}", "cb"); }
        });
        caller.start();
        // No looper idle is needed: the func already ran on the caller thread and the answer
        // script was sent before join returned.
        caller.join();
        assertSame(caller, func.ranOn);
        assertEquals("javascript:window.ZWCallbacks['cb']('success','x',2)", lastJs());
    }

    @Test
    public void nativeToJsConvertsValues() {
        // Strings are single-quoted, with quote, newline and backslash escaped. null becomes '', a
        // Date becomes new Date(millis), numbers and booleans print plainly, and an int[] becomes
        // [3,4].
        h5View.execJsFunction("f", "it's\n\\", 1, 2.5, true, null, new Date(5), 7L, new int[]{3, 4});
        assertEquals("javascript:f('it\\'s\\n\\\\',1,2.5,true,'',new Date(5),7,[3,4])", lastJs());
        // LinkedHashMap keeps key order, so the expected text is fixed. Maps become {'key':value};
        // Object arrays and Lists become JS arrays; 1.5f prints as 1.5.
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("a", new Object[]{1, "b"});
        map.put("c", Arrays.asList(false, 1.5f));
        h5View.execJsVariable("window.x", map);
        assertEquals("javascript:window.x={'a':[1,'b'],'c':[false,1.5]}", lastJs());
        h5View.execJs("alert(1)");
        assertEquals("javascript:alert(1)", lastJs());
    }

    @Test(expected = RuntimeException.class)
    public void mapsWithNonStringKeysAreRefused() {
        Map<Object, Object> map = new HashMap<>();
        // A non-String key makes convertJavaObj2Js throw.
        map.put(1, "a");
        JsUtil.convertJavaObj2Js(map);
    }

    @Test
    public void networkStateSwitchesCacheModeAndDestroyFreesTheWebView() {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so that it can be restored below.
        NetworkInfo up = manager.getActiveNetworkInfo();
        ShadowConnectivityManager connectivity = shadowOf(manager);
        connectivity.setActiveNetworkInfo(null);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Idling lets the connectivity receiver run. With no active network, the cache mode
        // becomes LOAD_CACHE_ELSE_NETWORK; once the network is back it returns to LOAD_DEFAULT.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(WebSettings.LOAD_CACHE_ELSE_NETWORK, webView.getSettings().getCacheMode());
        connectivity.setActiveNetworkInfo(up);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(WebSettings.LOAD_DEFAULT, webView.getSettings().getCacheMode());

        // Destroying the activity removes the "Native" interface, destroys the WebView and
        // detaches it from its parent.
        controller.pause().stop().destroy();
        assertNull(shadowOf(webView).getJavascriptInterface("Native"));
        assertTrue(shadowOf(webView).wasDestroyCalled());
        assertNull(webView.getParent());
    }
}
