package com.belnono.libcore.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.belnono.libcore.LibCore;

public class NetworkUtils {

    /**
     * True when the active network of the device is connected. Uses the context kept by LibCore.
     */
    public static boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) LibCore.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

}
