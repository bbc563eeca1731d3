/*
 * No-argument callback, set through ILoadingView.setLoadingListener.
 */
package com.prinonor.app.web;

public interface LoadingListener {
    void onLoad();
}
