// Stand-in for the cloud push SDK's message type (see CloudPushService): a type only.
package com.alibaba.sdk.android.push.notification;

public class CPushMessage {
}
