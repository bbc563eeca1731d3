package com.prinonor.app.web;

import android.webkit.WebViewClient;

/**
 * The WebViewClient that H5View extends. Like AppChromeClient it adds no behaviour of its own.
 */
public class AppWebClient extends WebViewClient {
}
