/*
 * Reads and writes five string values in one private SharedPreferences file, with one getter and
 * setter pair per key. Each call fetches the preferences again from the given context, so no
 * instance or state is kept here.
 */
package org.cocos2dx.cpp.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtility {
    /**
     * All five keys live in this one file; renaming the file or a key leaves the values saved
     * earlier unreachable.
     */
    static String prefName = "imobstudio";
    static String category_Id="categoryid", package_Id="packageid", ad_App_Id="adappid", app_Id="appid", more_Game="moregame";

    public static SharedPreferences getPref(Context context) {
        return context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
    }

    public static String getCatetoryId(Context context) {
        // A missing key reads as an empty string, never null, and a setter given null removes the
        // key, so that also reads back as empty.
        return getPref(context).getString(category_Id, "");
    }

    public static void setCategoryId(Context context, String status) {
        // commit writes to disk synchronously before returning, so a read right after sees the
        // value; its boolean result is discarded.
        getPref(context).edit().putString(category_Id, status).commit();
    }

    public static String getPackageId(Context context) {
        return getPref(context).getString(package_Id, "");
    }

    public static void setPackageId(Context context, String status) {
        getPref(context).edit().putString(package_Id, status).commit();
    }

    public static String getAdAppId(Context context) {
        return getPref(context).getString(ad_App_Id, "");
    }

    public static void setAdAppId(Context context, String status) {
        getPref(context).edit().putString(ad_App_Id, status).commit();
    }

    public static String getAppId(Context context) {
        return getPref(context).getString(app_Id, "");
    }

    public static void setAppId(Context context, String status) {
        getPref(context).edit().putString(app_Id, status).commit();
    }

    public static String getMoreGame(Context context) {
        return getPref(context).getString(more_Game, "");
    }

    public static void setMoreGame(Context context, String status) {
        getPref(context).edit().putString(more_Game, status).commit();
    }
}
