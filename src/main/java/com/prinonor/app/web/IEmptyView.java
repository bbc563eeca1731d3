/*
 * Empty-state overlay: text, show, hide, visibility query and refreshable flag.
 */
package com.prinonor.app.web;

public interface IEmptyView {
    void setText(String text);
    void showEmptyView();

    boolean isEmptyVisible();

    void hideEmptyView();

    void setRefreshable(boolean refreshable);
}
