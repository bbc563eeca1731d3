/*
 * Registry contract for HybridFunc objects; call, open to script, takes a function name, params
 * text and tag.
 */
package com.prinonor.app.web;

import android.webkit.JavascriptInterface;

import java.util.Map;

public interface HybridFuncManager {
    String TAG = HybridFuncManager.class.getSimpleName();

    void regist(HybridFunc jsFunc);

    void unregist(HybridFunc jsFunc);

    @JavascriptInterface
    void call(String name, String params, String tag);

    Map<String, HybridFunc> getFuncMap();
}
