/*
 * Gathers mutable static settings: the endpoints queried for ids and app lists, ad unit
 * identifiers, size values, orientation and placement flags, and two name keys.
 */
package org.cocos2dx.cpp.utils;

public class Constants {

    public static String mainURL="http://www.games-portal.example/marketing/sampleapp/get_id.php";
    /**
     * The category id and the current game are appended straight after the trailing equals sign.
     */
    public static String initialAdURL="http://games-portal.example/gameapi/index.php/json/app_list?app_type=2&category_id=";
    public static String moreAdURL="http://games-portal.example/gameapi/index.php/json/app_list_filter?current_game=";

    public static String RECT_AD = "ca-app-pub-0000000000000000/0000000000";
    public static String ADMOB_FUll = "ca-app-pub-0000000000000000/0000000000";
    public static String ADMOB_Banner="ca-app-pub-0000000000000000/0000000000";
    public static String ADMOB_App_Id="ca-app-pub-0000000000000000~0000000000";

    /**
     * These fields are public, static and non-final, so any code can change them at runtime and
     * every reader sees the new value.
     */
    public static int lheight=70,pheight=70, lwidth=80, pwidth=80;

    public static boolean loadMoreIsLandscape=true,popupIsLandscape=true,bannerIsTop=true;

    public static String moreName="count_moregames_ads",popupName="count_popup_ads";
}
