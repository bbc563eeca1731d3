/*
 * Holds the title, summary and extra string of an opened notification; the extra is stored as
 * extraMap.
 */
package com.prinonor.app.push;

public class onNotificationOpened {
    final String title;
    final String summary;
    final String extraMap;

    public onNotificationOpened(String title, String summary,String extra) {
        this.title = title;
        this.summary = summary;
        this.extraMap = extra;
    }
}
