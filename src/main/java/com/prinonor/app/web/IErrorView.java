/*
 * Error overlay; H5View passes null as the cause when showing it.
 */
package com.prinonor.app.web;

public interface IErrorView {
    void showErrorView(Throwable throwable);

    boolean isErrorVisible();

    void hideErrorView();
}
