/*
 * Holds a received CPushMessage in a final, package-visible field.
 */
package com.prinonor.app.push;

import com.alibaba.sdk.android.push.notification.CPushMessage;

public class onMessage {
    final CPushMessage cPushMessage;

    public onMessage(CPushMessage cPushMessage) {
        this.cPushMessage = cPushMessage;

    }
}
