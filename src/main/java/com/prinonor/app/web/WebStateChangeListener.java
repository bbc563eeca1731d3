package com.prinonor.app.web;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

/**
 * 页面加载进度监听
 */
public class WebStateChangeListener {
    /**
     * <ul>
     * <li>页面初始化开始</li>
     * <li>在页面开始加载时触发，它只会被主页面调用一次。</li>
     * </ul>
     * @param view
     * @param url
     * @param favicon
     */
    public void onPageStarted(H5View view, String url, Bitmap favicon) {}

    /**
     * <ul>
     * <li>页面初始化完成</li>
     * <li>在页面加载结束时触发，它只会被主页面调用一次。</li>
     * </ul>
     * @param view
     * @param url
     */
    public void onPageFinished(H5View view, String url) {}

    /**
     * <ul>
     * <li>页面资源加载完成</li>
     * <li>在页面加载资源时会调用，每一个资源(比如图片)的加载都会调用一次。</li>
     * </ul>
     * @param view
     * @param url
     */
    public void onLoadResource(H5View view, String url) {}

    @Deprecated
    public void onReceivedError(H5View view, int errorCode, String description, String failingUrl) {}

    public void onReceivedError(H5View view, WebResourceRequest request, WebResourceError error) {}

    public void onReceivedHttpError(H5View view, WebResourceRequest request, WebResourceResponse errorResponse) {}

    public void onReceivedSslError(H5View view, SslError error) {}

    /**
     * 当进度发生改变
     * @param view
     * @param newProgress
     */
    public void onProgressChanged(H5View view, int newProgress) {}
    /**
     * 收到标题
     * @param view
     * @param title
     */
    public void onReceivedTitle(H5View view, String title) {}

    /**
     * 页面提交可视化
     * @param view
     * @param url
     */
    public void onPageCommitVisible(H5View view, String url) {}
}
