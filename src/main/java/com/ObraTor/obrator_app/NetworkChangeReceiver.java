package com.ObraTor.obrator_app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Registered by HomeActivity for CONNECTIVITY_ACTION. On each change it tells HomeActivity whether
 * the device has a connected network, which shows or hides the connection banner.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        HomeActivity.dialog(networkInfo != null && networkInfo.isConnected());
    }
}
