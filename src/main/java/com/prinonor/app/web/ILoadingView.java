/*
 * Loading overlay with show, hide, visibility query and a LoadingListener hook.
 */
package com.prinonor.app.web;

public interface ILoadingView {
    void showLoadingView();

    boolean isLoadingVisible();

    void hideLoadingView();

    void setLoadingListener(LoadingListener loadingListener);
}
