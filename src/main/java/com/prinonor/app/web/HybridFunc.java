/*
 * Named native function callable from page script; onJsCall gets a tag and JSON params and answers
 * through Callback.
 */
package com.prinonor.app.web;

import org.json.JSONException;
import org.json.JSONObject;

public interface HybridFunc<K> {
    String name();

    void onJsCall(String tag, JSONObject params, HybridFunc.Callback<K> callback) throws JSONException;

    interface Callback<K> {
        void onSuccess(String tag, K... result);

        void onFail(String tag, Throwable throwable);
    }
}
