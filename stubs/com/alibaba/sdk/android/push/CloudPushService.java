// Stand-in for the cloud push SDK, which no registry here serves: the push channel that BaseApp
// registers. Only the called member.
package com.alibaba.sdk.android.push;

import android.content.Context;

public interface CloudPushService {
    void register(Context context, CommonCallback callback);
}
