/*
 * Shows one of three placeholder states (loading, empty or error) as children of a FrameLayout.
 * init creates default child views and hides them. Each show method makes the container visible,
 * shows its child and hides the other two, while hideView hides all three and then the container.
 * A registered RefreshListener is called when the empty or error view is tapped. The empty text
 * and refreshable flag are cached so that a later replacement empty view receives them.
 */
package com.prinonor.app.web;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class ContentStateView extends FrameLayout implements IContentStateView {
    IErrorView errorView;
    IEmptyView emptyView;
    ILoadingView loadingView;
    RefreshListener listener;
    /**
     * Cached copies of the setText and setRefreshable values, reapplied whenever setEmptyView
     * installs a view.
     */
    boolean emptyRefreshable;String emptyText;

    public ContentStateView(Context context) {
        super(context);
        init(context);
    }

    public ContentStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ContentStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ContentStateView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Called by every constructor, so a view built from XML or from code gets the same three
     * default children.
     */
    private void init(Context context) {
        SimpleLoadingView simpleLoadingView = new SimpleLoadingView(context);
        // The spinner is a centered 30 dp square; at density 2.0 that is 60 by 60 px.
        LayoutParams layoutParams = new LayoutParams(DimenUtil.dp2pxInt(30), DimenUtil.dp2pxInt(30), Gravity.CENTER);
        simpleLoadingView.setLayoutParams(layoutParams);
        // Each default view is hidden right after it is added, so the container starts with no
        // state showing.
        setLoadingView(simpleLoadingView);
        hideLoadingView();

        SimpleEmptyErrorView emptyErrorView = new SimpleEmptyErrorView(context);
        emptyErrorView.setLayoutParams(new LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        setEmptyView(emptyErrorView);
        hideEmptyView();

        SimpleEmptyErrorView simpleErrorView = new SimpleEmptyErrorView(context);
        simpleErrorView.setLayoutParams(new LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        setErrorView(simpleErrorView);
        hideErrorView();
        ensureInvisible();

    }

    public ILoadingView getLoadingView() {
        return loadingView;
    }

    public void setLoadingView(ILoadingView loadingView) {
        // Each setter accepts only a View other than the container itself, because it is cast to
        // View and added as a child; anything else throws IllegalArgumentException.
        if (this == loadingView || !(loadingView instanceof View)) {
            throw new IllegalArgumentException();
        }
        this.loadingView = loadingView;
        super.addView((View) loadingView);
    }

    public IEmptyView getEmptyView() {
        return emptyView;
    }

    public void setEmptyView(IEmptyView emptyView) {
        if (this == emptyView || !(emptyView instanceof View)) {
            throw new IllegalArgumentException();
        }
        this.emptyView = emptyView;
        View view = (View) emptyView;
        super.addView(view );
        // With no listener yet the click handler is cleared; setOnRefreshListener installs one on
        // the current views afterwards.
        view.setOnClickListener(listener == null ? null : new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRefresh();
                }
            }
        });
        // Text and a refreshable flag set before this view existed are copied onto it here.
        if (emptyText != null) {
            emptyView.setText(emptyText);
        }
        emptyView.setRefreshable(emptyRefreshable);
    }

    public IErrorView getErrorView() {
        return errorView;
    }

    public void setErrorView(IErrorView errorView) {
        if (this == errorView || !(errorView instanceof View)) {
            throw new IllegalArgumentException();
        }
        this.errorView = errorView;
        View view = (View) errorView;
        super.addView(view);
        view.setOnClickListener(listener == null ? null : new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRefresh();
                }
            }
        });
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
    }

    @Override
    public void showEmptyView() {
        ensureVisible();
        // The null and self checks let these methods run before a child view is installed.
        if (emptyView != this && emptyView != null) {
            emptyView.showEmptyView();
        }
        hideLoadingView();
        hideErrorView();
    }

    @Override
    public void hideEmptyView() {
        if (emptyView != this && emptyView != null) {
            emptyView.hideEmptyView();
        }
        ensureInvisible();
    }

    @Override
    public boolean isEmptyVisible() {
        if (emptyView != this && emptyView != null) {
            return emptyView.isEmptyVisible();
        }
        // Without a separate empty view, the container's own visibility stands for the state.
        return isVisible();
    }

    @Override
    public void showErrorView(Throwable e) {
         // The container becomes visible first, then the other states are hidden, and only then is
         // the error view shown with the throwable.
         ensureVisible();
        hideEmptyView();
        hideLoadingView();
        if (errorView != this && errorView != null) {
            errorView.showErrorView(e);
        }
    }

    @Override
    public void hideErrorView() {
        if (errorView != this && errorView != null) {
            errorView.hideErrorView();
        }
        ensureInvisible();
    }

    @Override
    public boolean isErrorVisible() {
        if (errorView != this && errorView != null) {
            return errorView.isErrorVisible();
        }
        return isVisible();
    }

    @Override
    public void setLoadingListener(LoadingListener listener) {
        if (loadingView != this && loadingView != null) {
            // The listener is only forwarded to a loading view; without one it is dropped rather
            // than stored.
            loadingView.setLoadingListener(listener);
        }
    }

    @Override
    public void hideLoadingView() {
        if (loadingView != this && loadingView != null) {
            loadingView.hideLoadingView();
        }
        ensureInvisible();
    }

    @Override
    public void showLoadingView() {
        // Unlike showErrorView, this hides the error view after the loading view is shown; the end
        // state is the same.
        ensureVisible();
        hideEmptyView();
        if (loadingView != this && loadingView != null) {
            loadingView.showLoadingView();
        }
        hideErrorView();

    }

    private void ensureInvisible() {
    }

    private void ensureVisible() {
       if (!isVisible()) {
            setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean isLoadingVisible() {
        if (loadingView != this && loadingView != null) {

            return loadingView.isLoadingVisible();
        }
        return isVisible();
    }

    private boolean isVisible() {
        return getVisibility() == View.VISIBLE;
    }


    @Override
    public void hideView() {
        hideEmptyView();
        hideErrorView();
        hideLoadingView();
        ensureInvisible();
        // Only this method and ensureVisible set the container's visibility; INVISIBLE keeps its
        // layout space, unlike GONE.
        setVisibility(View.INVISIBLE);
    }

    @Override
    public boolean isShowing() {
        // Reads the children directly, so it relies on all three having been set, which init does.
        return loadingView.isLoadingVisible() || errorView.isErrorVisible() || emptyView.isEmptyVisible();
    }

    @Override
    public void setOnRefreshListener(RefreshListener listener) {
        // The field is stored first so that handlers created by later setter calls also reach it;
        // a null listener removes the click handlers from both views.
        this.listener = listener;
        if (getEmptyView() != null) {
            ((View) getEmptyView()).setOnClickListener(listener == null ? null : new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ContentStateView.this.listener.onRefresh();
                }
            });
        }

        if (getErrorView() != null) {
            ((View) getErrorView()).setOnClickListener(listener == null ? null : new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ContentStateView.this.listener != null) {
                        ContentStateView.this.listener.onRefresh();
                    }
                }
            });
        }

    }

    @Override
    public void setText(String text) {
        // The text is cached as well as forwarded, so a replacement empty view set later shows the
        // same text.
        emptyText=text;
        if (getEmptyView() != null) {
            getEmptyView().setText(emptyText);
        }
    }

    @Override
    public void setRefreshable(boolean refreshable) {
        emptyRefreshable=refreshable;
        if (getEmptyView() != null) {
            getEmptyView().setRefreshable(emptyRefreshable);
        }
    }
}
