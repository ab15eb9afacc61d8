package com.application.zonacinematime.constants;

/**
 * Shared settings of the app: the remote settings copied from the admin backend at start, the
 * playback settings saved in "mysettings", and the state that screens hand on to each other.
 */
public class Constants {

    /** The admin backend; the system property "adminUrl" points it elsewhere. */
    public static String adminUrl = System.getProperty("adminUrl", "https://backend.example/admin/");
    /** The movie API, filled from the remote settings. */
    public static String baseUrlApi = "https://movies.example/api/";
    public static String urlTwo = "https://movies.example/api/";
    public static String dynamicParametr = "";
    /** A placeholder: the real key is the maker's. */
    public static String YANDEX_API_KEY = "00000000-0000-0000-0000-000000000000";

    public static boolean ADMOB_ADS = false;
    public static boolean STARTAPP_ADS = false;
    public static String ADMOB_APP_ID = "";
    public static String ADMOB_INTER = "";
    public static String STARTAPP_APP_ID = "";
    public static boolean STARTAPP_SPLASH = false;
    public static boolean SHOW_NATIV = false;
    public static int countView = 7;
    public static boolean INTER_CLICK_VIDEO = false;
    public static boolean INTER_CLICK_CATEGORY = false;
    public static boolean showIconCat = false;
    public static boolean shareAppGooglePlay = false;
    public static String marketUrl = "https://play.google.com/store/apps/details?id=com.application.zonacinematime";

    public static int currentVersionCode;
    public static String pakage = "";
    public static int newVersionCode;
    public static boolean checkNewVersion = false;
    public static String changeLog = "";
    public static String linkNewVersion = "";

    /** Playback settings, saved by SettingsVideo. */
    public static boolean qualityVIdeo = false;
    public static boolean showFilmsSearch = true;
    public static boolean cacheVideo = true;
    public static boolean history = true;
    public static String namePlayer = "exo";

    public static String language = "ru";
    public static boolean sng = true;
    public static boolean permissionsMemory = false;
    public static boolean serial = false;
    public static String linkVideoUrl = "";
    public static String mobiLinkId = "";
    public static String image = "";
    public static long currentPosition = 0;
    public static int countMessage = 0;
}
