/*
 * Hosts a web page inside a pull-to-refresh layout, with a thin progress bar and a content-state
 * overlay stacked above it in the same frame. init builds that view tree, configures the WebView,
 * and installs a web client and a chrome client. Their callbacks drive the progress bar, the error
 * overlay and the swipeRefreshable flag, then pass each event on to an optional
 * WebStateChangeListener. Native code runs script in the page through execJs and its helpers,
 * which render Java values with JsUtil, and the page calls back through the MyJsApi bridge, which
 * onPageFinished hooks to the hashchange event. onDestroy detaches the bridge, destroys the
 * WebView and nulls it, so methods that touch the WebView mostly return early on null.
 */
package com.prinonor.app.web;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ClientCertRequest;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SafeBrowsingResponse;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.prinonor.R;
import com.prinonor.app.UrlHashChangedListener;

import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;

public class H5View extends FrameLayout {

    private String TAG = "H5View";
    private WebView webView;
    /**
     * Set only when the URL being shown fails to load, and cleared by onPageStarted, so it holds
     * for one load; onPageFinished reads it to keep the WebView hidden and pulling disabled after
     * a failure.
     */
    private boolean loadingErrorOccured = false;
    /**
     * Whether the current page may be pulled to refresh: false while loading or after an error,
     * true after a clean finish; the watcher in init combines it with enableRefresh.
     */
    private Data<Boolean> swipeRefreshable = new Data<>(false);
    private WebStateChangeListener webStateChangeListener;
    /**
     * Caller's master switch; while it is false, no change to swipeRefreshable can enable the pull
     * gesture.
     */
    private boolean enableRefresh = true;
    private ProgressBar progressBar;
    private Native2JsApi nativeApi;
    private ContentStateView stateView;

    public H5View(@NonNull Context context) {
        super(context);
        init(context);
    }

    public H5View(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public H5View(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public H5View(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    @Override
    public void focusableViewAvailable(View v) {
        super.focusableViewAvailable(v);
    }

    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Builds the children in stacking order and wires every callback, so it must finish before any
     * other method runs; each child is sized after addView because only then does getLayoutParams
     * return params to change.
     */
    protected void init(Context context) {
        swipeRefreshLayout = new SwipeRefreshLayout(context);
        // Index 0 keeps the refresh layout at the bottom, so the progress bar and state view added
        // later are drawn over the page.
        super.addView(swipeRefreshLayout, 0);
        swipeRefreshLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        swipeRefreshLayout.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        swipeRefreshLayout.setLayoutParams(swipeRefreshLayout.getLayoutParams());
        swipeRefreshable.watch(new DataWatcher<Boolean>() {
            @Override
            public void onChange(Boolean newVal, Boolean oldVal) {
                // Both values must be true: a page that finished cleanly sets newVal true, but
                // with enableRefresh false the layout stays disabled.
                swipeRefreshLayout.setEnabled(newVal && enableRefresh);
            }
        });

        webView = new WebView(context);
        swipeRefreshLayout.addView(webView, 0);
        webView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        webView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        webView.setLayoutParams(webView.getLayoutParams());

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Captured in a final local so the delayed Runnable can use it.
                final SwipeRefreshLayout swipeRefreshLayout = H5View.this.swipeRefreshLayout;
                // The spinner is cleared after a fixed 1000 ms, not when loading ends; reload then
                // triggers onPageStarted, which disables pulling until the page finishes.
                swipeRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }, 1000);
                reload();
            }
        });
        // 进度条
        progressBar = (ProgressBar) LayoutInflater.from(context).inflate(R.layout.view_propressbar, null, false);
        progressBar.setAlpha(.5f);
        super.addView(progressBar);
        progressBar.getLayoutParams().width = LayoutParams.MATCH_PARENT;
        progressBar.getLayoutParams().height = DimenUtil.dp2pxInt(2.f);
        progressBar.setLayoutParams(progressBar.getLayoutParams());
        // WebChromeClient reports 0 to 100, so a full load fills 100/101 of the bar;
        // onPageFinished compares against 100, not this max.
        progressBar.setMax(101);

        stateView = new ContentStateView(context);
        super.addView(stateView);
        stateView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        stateView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        stateView.setLayoutParams(stateView.getLayoutParams());
        // The overlay's refresh reloads the page directly, without the pull spinner; the null
        // check covers a call after onDestroy.
        stateView.setOnRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh() {
                if (webView == null) return;
                webView.reload();
            }
        });

        WebSettings settings = webView.getSettings();
        // 启用JavaScript
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 启用localStorage和sessionStorage
        settings.setDomStorageEnabled(true);
        // 设置编码
        settings.setDefaultTextEncodingName("UTF-8");
        // 设置可以访问文件
        settings.setAllowFileAccess(true);
        settings.setGeolocationEnabled(true);
        settings.setAllowContentAccess(true);
        // 设置是否启用了应用程序缓存API
        settings.setAppCacheEnabled(true);
        // Cache lives in the app's private "cache" directory and is capped at 5 * 1024 * 1024 =
        // 5,242,880 bytes.
        settings.setAppCachePath(getWebCachePath());
        settings.setAppCacheMaxSize(5 * 1024 * 1024);
        // 启用H5 Storage
        settings.setDatabaseEnabled(true);
        // Web storage databases go in the app's private "db" directory.
        settings.setDatabasePath(getWebDBPath());

        // 设置加载进来的页面自适应手机屏幕
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        // Keeps the default agent and appends a marker, e.g. "... Mobile Safari/537.36
        // prinonor/1.0.0", which pages can test for.
        settings.setUserAgentString(settings.getUserAgentString() + " prinonor/" + "1.0.0");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lollipop and later WebViews refuse third-party cookies by default, so this view
            // turns them on.
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }

        // Sets the initial navigator.onLine value the page sees.
        webView.setNetworkAvailable(true);
        // 远程调试，仅限可调试的构建
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Follows the app's FLAG_DEBUGGABLE bit; the setting is static, so it applies to every
            // WebView in the process.
            WebView.setWebContentsDebuggingEnabled((getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }

        // 禁用长按
        webView.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so the WebView's own long-press
                // handling, such as text selection, does not run.
                return true;
            }
        });
        webView.requestFocusFromTouch();

        webView.setWebViewClient(new AppWebClient() {

            @Override
            public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
                // getHost is read only on Lollipop and later; older devices log the request's
                // toString instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Log.d(TAG, String.format("onReceivedClientCertRequest url['%s']", request.getHost()));
                } else {
                    Log.d(TAG, String.format("onReceivedClientCertRequest url['%s']", request.toString()));
                }
                super.onReceivedClientCertRequest(view, request);
            }

            @Override
            public void onSafeBrowsingHit(WebView view, WebResourceRequest request, int threatType, SafeBrowsingResponse callback) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Log.d(TAG, String.format("onSafeBrowsingHit url['%s']", request.getUrl().toString()));
                }
                super.onSafeBrowsingHit(view, request, threatType, callback);
            }

            @Override
            public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Log.d(TAG, String.format("onRenderProcessGone didCrash['%s']", detail.didCrash() + ""));
                }
                return super.onRenderProcessGone(view, detail);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                // Subresource loads are only logged and forwarded; they do not touch progress or
                // error state.
                Log.d("onLoadResource", String.format("load resource url['%s']", url));
                super.onLoadResource(view, url);
                if (webStateChangeListener != null) {
                    webStateChangeListener.onLoadResource(H5View.this, url);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Log.d("onPageStarted", String.format("load resource url['%s']", url));
                // Resets all per-load state before any progress or error callback for the new
                // page: overlay hidden, pulling off, bar visible at 0, error flag cleared.
                stateView.hideView();
                swipeRefreshable.set(false);
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(0);
                loadingErrorOccured = false;
                if (webStateChangeListener != null) {
                    webStateChangeListener.onPageStarted(H5View.this, url, favicon);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Log.d("onPageFinished", String.format("load resource url['%s']", url));
                // onPageFinished also fires after failed loads, so the WebView is revealed and
                // pulling allowed only when progress reached 100 and no error was flagged; a load
                // failing at 60 leaves both off.
                if (progressBar.getProgress() >= 100 && !loadingErrorOccured) {
                    webView.setVisibility(VISIBLE);
                    swipeRefreshable.set(true);
                }
                if (webStateChangeListener != null) {
                    webStateChangeListener.onPageFinished(H5View.this, url);
                }

                // Each finished page has a fresh window, so the hashchange listener is injected
                // every time; it calls window.MyJsApi, which exists only because init registers
                // the bridge under that exact name.
                String jsAbuildForMyJsApiHashChanged = "javascript:(function(){"
                        + "if(window.addEventListener){"
                        + "        window.addEventListener(\"hashchange\", window.MyJsApi.urlHashChanged,"
                        + "false);"
                        + "    }"
                        + "else if(window.attachEvent){"
                        + "        window.attachEvent(\"hashchange\", window.MyJsApi.urlHashChanged);"
                        + "    }" + "})();";

                view.loadUrl(jsAbuildForMyJsApiHashChanged);
                // Reports the finished page's URL once, since the initial load fires no
                // hashchange.
                urlHashChanged();
            }

            @Override
            public void onPageCommitVisible(WebView view, String url) {
                Log.d("onPageCommitVisible", String.format("load resource url['%s']", url));
                // Hides the bar as soon as the new content is first drawn, which can come before
                // progress reaches 100.
                progressBar.setVisibility(INVISIBLE);
                if (webStateChangeListener != null) {
                    webStateChangeListener.onPageCommitVisible(H5View.this, url);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Log.e("onReceivedError", "加载地址：" + failingUrl + ", 状态码: " + errorCode + ",原因:" + description);
                // Only a failure of the URL the WebView is showing switches to the error overlay;
                // failing images or scripts on a working page are just logged.
                if (failingUrl.equals(view.getUrl())) {
                    progressBar.setVisibility(INVISIBLE);
                    webView.setVisibility(View.INVISIBLE);

                    // The flag stops a later onPageFinished from showing the WebView again.
                    stateView.showErrorView(null);
                    loadingErrorOccured = true;
                    // 出错页面不能下拉刷新
                    swipeRefreshable.set(false);
                }

                // From Marshmallow on, the request-based overload below calls this method and then
                // notifies the listener itself, so forwarding here as well would report each error
                // twice.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    if (webStateChangeListener != null) {
                        webStateChangeListener.onReceivedError(H5View.this, errorCode, description, failingUrl);
                    }
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Unpacks code, text and URL into the legacy overload; the fallback passes the
                // WebView's own URL so the check there treats the error as the page's.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    onReceivedError(view, error.getErrorCode(), error.getDescription().toString(), request.getUrl().toString());
                } else {
                    onReceivedError(view, -1, "", view.getUrl());
                }
                if (webStateChangeListener != null) {
                    webStateChangeListener.onReceivedError(H5View.this, request, error);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // WebResourceRequest.getUrl needs Lollipop; both overloads then share the scheme
                // rules below, and false lets the WebView load the URL itself.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    return shouldOverrideUrlLoading(view, request.getUrl().toString());
                return false;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // "file" and every scheme starting with "http", so both http and https, stay
                // inside the WebView.
                if (Uri.parse(url).getScheme().startsWith("file")) {
                    return false;
                }
                if (Uri.parse(url).getScheme().startsWith("http")) {
                    return false;
                }

                // Returning true swallows about:blank, so the WebView does not navigate to it.
                if ("about:blank".equals(url)) {
                    return true;
                }

                //处理自定义scheme
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // Any other scheme, such as mailto: or tel:, goes to the system as an ACTION_VIEW
                // intent; true marks it handled once an activity starts.
                try {
                    intent.setData(Uri.parse(url));
                    getContext().startActivity(intent);
                    return true;
                } catch (Exception e) { //防止crash (如果手机上没有安装处理某个scheme开头的url的APP, 会导致crash)
                    e.printStackTrace();
                    return false;
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书无效时不继续加载
                handler.cancel();
                // The load is already cancelled when the listener hears of it, so the listener can
                // only react, not proceed.
                if (webStateChangeListener != null) {
                    webStateChangeListener.onReceivedSslError(H5View.this, error);
                }
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Log.e("onReceivedHttpError", "加载地址：" + request.getUrl().toString() + "，状态吗：" + errorResponse.getStatusCode() + "，原因：" + errorResponse.getReasonPhrase());
                }
                // HTTP error statuses are logged and forwarded but, unlike onReceivedError, never
                // show the error overlay.
                if (webStateChangeListener != null) {
                    webStateChangeListener.onReceivedHttpError(H5View.this, request, errorResponse);
                }
            }

            @Nullable
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Log.d("shouldInterceptRequest", String.format("should intercept url['%s']", request.getUrl().toString()));
                }
                // Logging only; the superclass decides the response, and a null result lets the
                // WebView fetch normally.
                return super.shouldInterceptRequest(view, request);
            }

            @Nullable
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                Log.d("shouldInterceptRequest", String.format("should intercept url['%s']", url));
                return super.shouldInterceptRequest(view, url);
            }
        });
        webView.setWebChromeClient(new AppChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (webStateChangeListener != null) {
                    webStateChangeListener.onReceivedTitle(H5View.this, title);
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                Log.d("onProgressChanged", "progress:" + newProgress + "%");
                // Animated progress needs Nougat; older devices jump straight to the value.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    progressBar.setProgress(newProgress, true);
                } else {
                    progressBar.setProgress(newProgress);
                }
                // Visible below 100 and hidden at 100, e.g. 99 keeps it shown.
                progressBar.setVisibility(newProgress < 100 ? VISIBLE : INVISIBLE);
                if (webStateChangeListener != null) {
                    webStateChangeListener.onProgressChanged(H5View.this, newProgress);
                }
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                String message = consoleMessage.message();
                int lineNumber = consoleMessage.lineNumber();
                String id = consoleMessage.sourceId();
                Log.i("onConsoleMessage", String.format("[%s] sourceID: %s lineNumber: %d message: %s", consoleMessage.message(), id, lineNumber, message));
                // Console output goes to logcat at info level; the superclass's return value
                // decides whether WebView handles it further.
                return super.onConsoleMessage(consoleMessage);
            }

            @Override
            public void onConsoleMessage(String message, int lineNumber, String sourceID) {
                Log.i("onConsoleMessage", String.format("sourceID: %s lineNumber: %d message: %s", sourceID, lineNumber, message));
                super.onConsoleMessage(message, lineNumber, sourceID);
            }
        });

        // Bound to the main looper and to this view; onDestroy detaches it.
        nativeApi = new Native2JsApi(Looper.getMainLooper());
        nativeApi.attachOnWebView(this);
        // Page script sees this object as window.MyJsApi, the name the hashchange script in
        // onPageFinished relies on.
        webView.addJavascriptInterface(new MyJsApi(), "MyJsApi");
    }

    public void registJsFunc(HybridFunc func) {
        // Hands the function to Native2JsApi; this view keeps no reference of its own.
        nativeApi.regist(func);
    }

    /**
     * Builds and runs a call: execJsFunction("update", 3, "ok") gives "update(3,'ok')"; a null
     * varargs array gives "update()", while one null argument gives "update('')".
     */
    public void execJsFunction(String fName, Object... pms) {
        StringBuilder sb = new StringBuilder(fName);
        sb.append("(");
        if (pms != null) {
            boolean first = true;
            for (Object pm : pms) {
                if (!first) sb.append(",");
                else first = false;
                sb.append(JsUtil.convertJavaObj2Js(pm));
            }
        }
        sb.append(")");
        execJs(sb.toString());
    }

    public void execJsVariable(String variableName, Object val) {
        // Runs an assignment, e.g. ("window.flag", true) becomes "window.flag=true"; the name is
        // inserted as given.
        execJs(variableName + "=" + JsUtil.convertJavaObj2Js(val));
    }

    public void execJs(String js) {
        // The "javascript:" prefix makes loadUrl run the text in the current page instead of
        // navigating.
        execJsStr("javascript:" + js);
    }

    @NonNull
    private String getWebDBPath() {
        // getDir creates the folder if absent, named "app_db" in the app's data directory; the
        // application context keeps the path the same for every view.
        return getContext().getApplicationContext().getDir("db", Context.MODE_PRIVATE).getPath();
    }

    @NonNull
    private String getWebCachePath() {
        // Same as the database path, giving "app_cache".
        return getContext().getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
    }

    private void execJsStr(String script) {
        Log.d(TAG, "execJs:" + script);
        // Scripts sent after onDestroy are dropped; loadUrl returns nothing, so no result comes
        // back.
        if (webView == null) return;
        webView.loadUrl(script);
    }

    public WebView getWebView() {
        return webView;
    }

    public void loadUrl(String url) {
        if (webView == null) return;
        // file: URLs load unchanged and never receive urlParams.
        if(url.startsWith("file:")){
            webView.loadUrl(url);
            return ;
        }
        HttpUrl httpUrl = HttpUrl.parse(url);
        // HttpUrl parses only http and https, so other schemes also load as given.
        if (httpUrl == null) {
            webView.loadUrl(url);
            return;
        }
        HttpUrl.Builder newBuilder = httpUrl.newBuilder();
        for (Map.Entry<String, String> entry : urlParams.entrySet()) {
            String key = entry.getKey();
            String qV = httpUrl.queryParameter(key);
            if (TextUtils.isEmpty(qV)) {
                newBuilder.addQueryParameter(key, entry.getValue());
            }
        }
        webView.loadUrl(newBuilder.build().toString());
    }

    public void setWebStateChangeListener(WebStateChangeListener webStateChangeListener) {
        this.webStateChangeListener = webStateChangeListener;
    }

    public WebStateChangeListener getWebStateChangeListener() {
        return webStateChangeListener;
    }

    public String getUrl() {
        if (webView == null) {
            return null;
        }
        return webView.getUrl();
    }

    public void onNetworkStateChanged(NetworkInfo.State s) {
        if (webView == null) return;
        switch (s) {
            case CONNECTED:
                // Online uses normal cache rules; offline serves cached copies even when stale.
                // Other states, such as CONNECTING, leave the mode unchanged.
                webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
                break;
            case DISCONNECTED:
                webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                break;
        }
    }

    public void onDestroy() {
        // Runs before the null check, so a second call still reaches detachFromWebView.
        nativeApi.detachFromWebView();
        if (webView == null) return;
        ((ViewGroup) webView.getParent()).removeView(webView);
        // The view has just left the refresh layout; clearing both clients stops callbacks into
        // this view while the blank page loads and the WebView is destroyed.
        webView.setWebViewClient(null);
        webView.setWebChromeClient(null);
        webView.loadData("", "text/html", "utf_8");
        webView.removeAllViews();
        webView.destroy();
        // Later calls to reload, loadUrl, execJs and the like then return early.
        webView = null;
    }

    /**
     * 刷新
     */
    public void reload() {
        // No-op after onDestroy; a pull gesture also ends up here.
        if (webView == null) return;
        webView.reload();
    }

    /**
     * Extra query parameters; putting a key again replaces its value, and only loadUrl applies
     * them, not reload or links followed inside the page.
     */
    Map<String, String> urlParams = new HashMap<>();

    public void addUrlParams(String key, String value) {
        urlParams.put(key, value);
    }

    public void setEnableRefresh(boolean enableRefresh) {
        this.enableRefresh = enableRefresh;
        // Also writes the value into swipeRefreshable, so true enables pulling at once, even
        // mid-load, until the next onPageStarted sets it false.
        swipeRefreshable.set(enableRefresh);
    }

    public boolean isEnableRefresh() {
        return enableRefresh;
    }

    class MyJsApi {
        @JavascriptInterface
        public void urlHashChanged() {
            // Requires the view's context to be an Activity; nothing is reported once it is
            // finishing.
            Activity a = (Activity) getContext();
            if (a.isFinishing()) return;
            a.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    H5View.this.urlHashChanged();
                }
            });
        }

        @JavascriptInterface
        public void onUrlHashChanged(String url) {
            // Logs the URL passed from script and does nothing else.
            Log.d("TAG", "onUrlHashChanged: " + url);
        }
    }

    /**
     * Receives the WebView's URL after each finished page and each hashchange.
     */
    private UrlHashChangedListener onUrlHashChangedListener;

    public void urlHashChanged() {
        if (onUrlHashChangedListener == null || webView == null) return;
        onUrlHashChangedListener.onUrlHashChanged(webView.getUrl());
    }

    public void setOnUrlHashChangedListener(UrlHashChangedListener onUrlHashChangedListener) {
        this.onUrlHashChangedListener = onUrlHashChangedListener;
    }

    public UrlHashChangedListener getOnUrlHashChangedListener() {
        return onUrlHashChangedListener;
    }

    public boolean canGoBack() {
        String url = webView.getUrl();
        if (url != null && url.endsWith("/diagnosis")) {
            return false;
        }
        return webView.canGoBack();
    }
}
