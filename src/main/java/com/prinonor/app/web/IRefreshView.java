/*
 * Pull-to-refresh control: enable flag, listener, show, hide and refreshing state.
 */
package com.prinonor.app.web;

public interface IRefreshView {
    void setEnable(boolean enable);

    void setRefreshListener(RefreshListener refreshListener);

    void showRefreshView();

    void hideRefreshView();

    boolean isRefreshing();
}
