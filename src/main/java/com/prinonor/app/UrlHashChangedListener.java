/*
 * Hook class with an empty onUrlHashChanged; callers subclass and override it.
 */
package com.prinonor.app;

public class UrlHashChangedListener {

    public UrlHashChangedListener() {
    }

    public void onUrlHashChanged(String urlHash) {

    }
}
