/*
 * Tints the system status and navigation bars of an activity with a drawable through
 * SystemBarTintManager, so activities can extend it to get setTitleBarColor. Below Lollipop the
 * window is first made translucent so the tint views can sit under the bars.
 */
package com.prinonor.app;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

import com.readystatesoftware.systembartint.SystemBarTintManager;

public class BaseActivity extends AppCompatActivity {
    @Deprecated
    protected void setTitleBarColor(Drawable drawable){
        // Below API 21 the bars are made translucent and both tints are enabled before the
        // drawable is applied; requestFeature throws if the content view is already set, and the
        // catch below absorbs that.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            try{
                Window window = getWindow();
                // 这个是在Activity中使用的方法，如果在Fragment中使用的话需要getActivity().getWindow()
                // 沉浸式状态栏
                window.requestFeature(Window.FEATURE_NO_TITLE);
                window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);   // 透明导航栏
                // 创建状态栏的管理实例
                SystemBarTintManager tintManager = new SystemBarTintManager(this);
                // 激活状态栏
                tintManager.setStatusBarTintEnabled(true);
                // 激活导航栏
                tintManager.setNavigationBarTintEnabled(true);
                tintManager.setTintDrawable(drawable);
            }catch (Exception e){
                e.printStackTrace();
            }
        }else{
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setTintDrawable(drawable);
        }

    }
}
