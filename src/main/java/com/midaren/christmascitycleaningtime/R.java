package com.midaren.christmascitycleaningtime;

public final class R {
    public static final class attr {
        public static final int adSize = 2130771968;
        public static final int adSizes = 2130771969;
        public static final int adUnitId = 2130771970;
    }
    public static final class drawable {
        public static final int close = 2130837504;
        public static final int more_free_image_l = 2130837505;
        public static final int more_game_bg = 2130837506;
        public static final int more_game_button = 2130837507;
        public static final int more_game_button_l = 2130837508;
        public static final int more_game_mainpanel = 2130837509;
        public static final int more_game_mainpanel_l = 2130837510;
        public static final int more_game_panel_l = 2130837511;
    }
    public static final class id {
        public static final int gridView = 2130903040;
        public static final int ivAppIcon = 2130903041;
        public static final int ivClose = 2130903042;
        public static final int ivMain = 2130903043;
        public static final int ivMoreTopImage = 2130903044;
        public static final int ivStartNow = 2130903045;
        public static final int listView = 2130903046;
        public static final int lnrDesc = 2130903047;
        public static final int tvDesc = 2130903048;
        public static final int tvTitle = 2130903049;
    }
    public static final class integer {
        public static final int google_play_services_version = 2130968576;
    }
    public static final class layout {
        public static final int dialog_ad = 2131034112;
        public static final int dialog_load_more = 2131034113;
        public static final int dialog_load_more_portrait = 2131034114;
        public static final int row_more_game = 2131034115;
        public static final int row_more_game_portrait = 2131034116;
    }
    public static final class mipmap {
        public static final int ic_launcher = 2131099648;
    }
    public static final class string {
        public static final int app_name = 2131165184;
        public static final int common_google_play_services_unknown_issue = 2131165185;
        public static final int default_web_client_id = 2131165186;
        public static final int firebase_database_url = 2131165187;
        public static final int gcm_defaultSenderId = 2131165188;
        public static final int google_api_key = 2131165189;
        public static final int google_app_id = 2131165190;
        public static final int google_crash_reporting_api_key = 2131165191;
        public static final int google_storage_bucket = 2131165192;
        public static final int project_id = 2131165193;
        public static final int s1 = 2131165194;
        public static final int s2 = 2131165195;
        public static final int s3 = 2131165196;
        public static final int s4 = 2131165197;
        public static final int s5 = 2131165198;
        public static final int s6 = 2131165199;
        public static final int s7 = 2131165200;
    }
    public static final class style {
        public static final int Theme_IAPTheme = 2131230720;
    }
    public static final class styleable {
        public static final int[] AdsAttrs = { 2130771968, 2130771969, 2130771970 };
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adSizes = 1;
        public static final int AdsAttrs_adUnitId = 2;
    }
}
