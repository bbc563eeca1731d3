/*
 * Hosts the app's web content: an H5View fills the main frame, loads the portal bootstrap address
 * and receives connectivity changes from a broadcast receiver registered in onCreate and
 * unregistered in onDestroy. A hash listener turns the status bar black for hashes containing
 * "dicomPhone" and back to the primary color otherwise. Back presses walk the web history first,
 * then need a second press within three seconds to exit.
 */
package com.prinonor.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.security.NetworkSecurityPolicy;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.githang.statusbar.StatusBarCompat;
import com.prinonor.R;
import com.prinonor.app.web.H5View;

public class MainActivity extends BaseActivity {

    H5View h5View;

    long lastBackPressedTime=0;

    BroadcastReceiver networkReceiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A null active network means there is no connection, so it is reported as
            // DISCONNECTED.
            NetworkInfo info = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            h5View.onNetworkStateChanged(info == null ? NetworkInfo.State.DISCONNECTED : info.getState());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.colorPrimary),
                false);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
        && !NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted()) {
            Log.e("!!!!!","Cleartext Traffic NOT Permitted !!!");
        }

        getSupportActionBar().hide();

        // The view is added before its layout params are read because addView assigns default
        // FrameLayout params; setLayoutParams then reapplies them with the MATCH_PARENT sizes.
        FrameLayout frameLayout=(FrameLayout) findViewById(R.id.main_frame);
        h5View=new H5View(this);
        frameLayout.addView(h5View);
        h5View.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        h5View.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        h5View.setLayoutParams(h5View.getLayoutParams());

        h5View.loadUrl(Contants.BOOTSTRAP_URL_TEXT);

        h5View.setEnableRefresh(false);

        h5View.setOnUrlHashChangedListener(new UrlHashChangedListener(){
            @Override
            public void onUrlHashChanged(String urlHash) {
                Log.e("onUrlHashChanged",urlHash);
                if(urlHash.contains("dicomPhone")){
                    StatusBarCompat.setStatusBarColor(MainActivity.this, Color.BLACK,
                            false);
                }
                else {
                    StatusBarCompat.setStatusBarColor(MainActivity.this, getResources().getColor(R.color.colorPrimary),
                            false);
                }
            }
        });

        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onDestroy() {
        // The receiver is unregistered before the view is torn down, so no network callback
        // reaches a destroyed H5View.
        unregisterReceiver(networkReceiver);
        h5View.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if(h5View.canGoBack()) {
            h5View.getWebView().goBack();
        }
        else{
            // lastBackPressedTime starts at 0, so the first press reaching this branch shows the
            // toast; a press at 10000 ms followed by one at 12000 ms exits (gap 2000), while a
            // second press at 14000 ms only re-arms the timer.
            long nowTime = System.currentTimeMillis();
            if (nowTime - lastBackPressedTime > 3000) {
                lastBackPressedTime = nowTime;
                Toast.makeText(this, "再按一次退出",Toast.LENGTH_LONG).show();
            }
            else{
                super.onBackPressed();
            }
        }
    }
}
