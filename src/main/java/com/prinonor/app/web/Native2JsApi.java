/*
 * Bridges script in an H5View's WebView to native HybridFunc handlers registered by name.
 * attachOnWebView exposes this object to page script under the name "Native", and script invokes
 * call with a function name, a JSON parameter string and a callback name. call looks up the
 * handler and parses the parameter. It then runs onJsCall on the calling thread when the handler
 * class carries NoUIThread, and otherwise posts it to the Looper given to the constructor. Results
 * go back through onSuccess and onFail, which invoke window.ZWCallbacks[callbackName] with
 * "success" or "faild" as the first argument.
 */
package com.prinonor.app.web;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Native2JsApi implements HybridFuncManager, HybridFunc.Callback {

    H5View webView;
    /**
     * Keyed by HybridFunc.name(), so registering a second function with the same name replaces the
     * first, and unregist removes whatever is stored under that name.
     */
    Map<String, HybridFunc> funcMap = new HashMap<>();
    Handler handler;

    public Native2JsApi(Looper main) {
        handler = new Handler(main);
    }

    @Override
    public Map<String, HybridFunc> getFuncMap() {
        return funcMap;
    }

    @Override
    public void regist(HybridFunc func) {
        funcMap.put(func.name(), func);
    }

    @Override
    public void unregist(HybridFunc func) {
        funcMap.remove(func.name());
    }

    /**
     * An unknown function name is only logged, so the page callback is never invoked for it. A
     * parameter that fails to parse goes to onFail before any handler runs.
     */
    @JavascriptInterface
    @Override
    public void  call(final String funcName, String param, final String callbackName) {
        final HybridFunc func = funcMap.get(funcName);
        if(func == null) {
            Log.e(TAG, "native function [" + funcName + "] not found!");
            return;
        }
        boolean notUI = func.getClass().getAnnotation(NoUIThread.class) != null;
        try {
            final JSONObject jsonObject = parseJSONObject(param);
            if(notUI) {
                Log.d(TAG, "function:" + func.name() + " run on[" + (Looper.myLooper() == Looper.getMainLooper() ? "MAIN" : "CHILD") + "]thread");
                func.onJsCall(callbackName, jsonObject, this);
            } else {
                // Parsing already happened on the calling thread; the posted runnable catches only
                // JSONException thrown by the handler itself and turns it into onFail.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Log.d(TAG, "function:" + func.name() + " run on[" + (Looper.myLooper() == Looper.getMainLooper() ? "MAIN" : "CHILD") + "]thread");
                        try {
                            func.onJsCall(callbackName, jsonObject, Native2JsApi.this);
                        } catch (JSONException e) {
                            onFail(callbackName, e);
                        }
                    }
                });
            }
        } catch (JSONException e) {
            onFail(callbackName, e);
        }
    }

    /**
     * Null, empty or the literal string "undefined" becomes an empty JSONObject, so handlers
     * always receive a non-null object.
     */
    JSONObject parseJSONObject(String param) throws JSONException {
        if(TextUtils.isEmpty(param) || "undefined".equals(param))
            return new JSONObject();
        return new JSONObject(param);
    }

    /**
     * Results arriving after detachFromWebView are dropped, because webView is then null.
     */
    private void callBack2Js(String name, Object... args) {
        if(webView == null) return;
        webView.execJsFunction("window.ZWCallbacks['"+name+"']", args);
    }

    /**
     * Prepends "success" to the values: onSuccess("cb1", 3, "ok") calls window.ZWCallbacks['cb1']
     * with ("success", 3, "ok"), and a null values array gives just ("success").
     */
    @Override
    public void onSuccess(String callbackId, Object... values) {
        Object[] param;
        if(values != null) {
            param = new Object[values.length + 1];
            param[0] = "success";
            System.arraycopy(values, 0, param, 1, values.length);
        }else{
            param = new Object[]{"success"};
        }
        callBack2Js(callbackId, param);
    }

    @Override
    public void onFail(String callbackId, Throwable throwable) {
        if(throwable != null) throwable.printStackTrace();
        // The page only sees the fixed string "faild"; the throwable's stack trace goes to
        // standard error, not to the script.
        callBack2Js(callbackId, "faild");
    }

    /**
     * Detaching first removes the interface from any previous view, so only one view exposes this
     * object; passing null just detaches.
     */
    public void attachOnWebView(H5View webView) {
        detachFromWebView();
        this.webView = webView;
        if(webView == null) return;
        webView.getWebView().addJavascriptInterface(this, getApiName());
    }

    public void detachFromWebView() {
        if(webView == null) return;
        webView.getWebView().removeJavascriptInterface(getApiName());
        webView = null;
    }

    @NonNull
    private String getApiName() {
        return "Native";
    }
}
