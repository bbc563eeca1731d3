/*
 * Combines loading, empty and error overlays with refresh, hide and visibility calls.
 */
package com.prinonor.app.web;

public interface IContentStateView extends ILoadingView, IEmptyView, IErrorView {
    void setOnRefreshListener(RefreshListener refreshListener);
    void hideView();
    boolean isShowing();
}
