package com.prinonor.app.web;

/**
 * 刷新监听
 */
public interface RefreshListener {
    /**
     * 当刷新时
     */
    void onRefresh();
}
