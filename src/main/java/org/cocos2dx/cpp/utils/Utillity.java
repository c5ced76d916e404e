/*
 * Static helpers: one reports whether a connected active network exists, the other whether a
 * string has a non-whitespace character.
 */
package org.cocos2dx.cpp.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Utillity {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public static boolean isValidString(String value) {
        // null, "" and "   " give false; " a " gives true.
        return value != null && value.trim().length() > 0;
    }
}
