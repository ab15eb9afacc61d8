/*
 * Serves two roles: a remote configuration object filled by Gson from JSON, and a settings-menu
 * entry holding a label and icon, built by getSettings. The configuration side covers API base
 * URLs, ad-network switches and unit ids, counters, share and bonus options, contact and store
 * links, and new-version data. Only one constructor exists, and it takes the menu label and icon.
 * Configuration fields are therefore filled only by deserialization or direct assignment, and menu
 * entries leave them at their defaults.
 */
package com.application.zonacinematime.model;

import com.application.zonacinematime.R;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Settings {

    /**
     * The three API fields are plain strings as received; nothing here checks or joins them.
     */
    @SerializedName("base_url_api")
    public String baseUrlApi;
    @SerializedName("dynamic_parametr_api")
    public String dynamicParametrApi;
    @SerializedName("two_url_api")
    public String twoUrlApi;
    /**
     * These are switches for the two ad networks; a missing key leaves a switch false.
     */
    @SerializedName("admob_ads")
    public boolean admobAds;
    @SerializedName("startapp_ads")
    public boolean startAppAds;
    @SerializedName("admob_app_id")
    public String admobAppId;
    @SerializedName("admob_banner")
    public String admobBanner;
    @SerializedName("admob_native")
    public String admobNative;
    @SerializedName("admob_reward")
    public String admobReward;
    @SerializedName("admob_inter")
    public String admobInter;
    /**
     * These counts default to 0 when the key is missing; nothing here checks their range.
     */
    @SerializedName("native_count")
    public int nativCount;
    @SerializedName("film_native_count")
    public int filmNativeCount;
    @SerializedName("inter_count")
    public int interCount;
    /**
     * Each show flag defaults to false when its key is absent, so an incomplete config reads as
     * every such flag off.
     */
    @SerializedName("show_banner")
    public boolean showBanner;
    @SerializedName("show_reward")
    public boolean showReward;
    @SerializedName("show_native")
    public boolean showNative;
    @SerializedName("show_inter")
    public boolean showInter;
    @SerializedName("startapp")
    public String startApp;
    @SerializedName("show_inter_click_video")
    public boolean showInterClickVideo;
    @SerializedName("show_inter_click_down")
    public boolean showInterClickDown;
    @SerializedName("show_inter_click_cat")
    public boolean showInterClickCat;
    @SerializedName("show_icon_cat")
    public boolean showIconCat;
    @SerializedName("devmail")
    public String devmail;
    @SerializedName("marketurl")
    public String marketurl;
    /**
     * The key show_splash_ads fills showSplashStartAppAds, and share_mode below fills sharedMode.
     */
    @SerializedName("show_splash_ads")
    public boolean showSplashStartAppAds;
    @SerializedName("show_reward_click_down")
    public boolean showRewardClickDown;
    @SerializedName("share_mode")
    public boolean sharedMode;
    @SerializedName("bonus")
    public boolean bonus;
    @SerializedName("urlBonus")
    public String urlBonus;
    /**
     * versionCode holds the number from the config, and checkNewVersion, changeLog and
     * linkNewVersion go with it; note that the JSON key change_new_version fills changeLog.
     */
    @SerializedName("version_code")
    public int versionCode;
    @SerializedName("check_new_version")
    public boolean checkNewVersion;
    @SerializedName("change_new_version")
    public String changeLog;
    @SerializedName("link_new_version")
    public String linkNewVersion;


    public String getAdmobAppId() {
        return admobAppId;
    }

    /**
     * privacy_policy has no SerializedName, so Gson matches it by field name, and this setter also
     * lets code set the value directly.
     */
    public void setPrivacy_policy(String privacy_policy) {
        this.privacy_policy = privacy_policy;
    }

    public String privacy_policy;

    public String getPrivacy_policy() {
        return privacy_policy;
    }

    public String getAdmobBanner() {
        return admobBanner;
    }

    public String getAdmobInter() {
        return admobInter;
    }

    public String getAdmobNative() {
        return admobNative;
    }

    public String getAdmobReward() {
        return admobReward;
    }

    public String getNameapp() {
        return nameapp;
    }

    public int getIconapp() {
        return iconapp;
    }

    /**
     * These menu-entry fields also have no SerializedName; iconapp holds a drawable resource id
     * and is 0 when the object came from JSON without that key.
     */
    public String nameapp;
    public int iconapp;

    /**
     * Builds a new list of five menu entries in a fixed order: playback, privacy, rights holders,
     * share and about. Their configuration fields stay null, false or 0.
     */
    public static List<Settings> getSettings() {
        List<Settings> list = new ArrayList<>();
        list.add(new Settings("Настройки воспроизведения", R.drawable.icon_cat));
        list.add(new Settings("Политика и правила", R.drawable.icon_privacy));
        list.add(new Settings("Правообладателям", R.drawable.icon_pravo));
        list.add(new Settings("Поделиться", R.drawable.icon_share));
        list.add(new Settings("О приложении", R.drawable.icon_about));
        return list;
    }

    /**
     * Sets only the label and icon; the rest of the object keeps Java defaults.
     */
    public Settings(String nameapp, int iconapp) {
        this.nameapp = nameapp;
        this.iconapp = iconapp;

    }

    public String getBaseUrlApi() {
        return baseUrlApi;
    }

    public String getDynamicParametrApi() {
        return dynamicParametrApi;
    }

    public String getTwoUrlApi() {
        return twoUrlApi;
    }

    public String getMarketurl() {
        return marketurl;
    }

    public boolean isAdmobAds() {
        return admobAds;
    }

    public boolean isStartAppAds() {
        return startAppAds;
    }

    public boolean isShowInter() {
        return showInter;
    }

    public String getStartApp() {
        return startApp;
    }

    public int getNativCount() {
        return nativCount;
    }

    public int getInterCount() {
        return interCount;
    }

    public int getFilmNativeCount() {
        return filmNativeCount;
    }

    public boolean isShowBanner() {
        return showBanner;
    }

    public boolean isShowReward() {
        return showReward;
    }

    public boolean isShowNative() {
        return showNative;
    }

    public boolean isShowInterClickVideo() {
        return showInterClickVideo;
    }

    public boolean isShowInterClickDown() {
        return showInterClickDown;
    }

    public boolean isShowInterClickCat() {
        return showInterClickCat;
    }

    public boolean isShowIconCat() {
        return showIconCat;
    }

    public String getDevmail() {
        return devmail;
    }

    public boolean isShowSplashStartAppAds() {
        return showSplashStartAppAds;
    }

    public boolean isSharedMode() {
        return sharedMode;
    }

    public boolean isBonus() {
        return bonus;
    }

    public String getUrlBonus() {
        return urlBonus;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public boolean isCheckNewVersion() {
        return checkNewVersion;
    }

    public String getChangeLog() {
        return changeLog;
    }

    public String getLinkNewVersion() {
        return linkNewVersion;
    }

    public boolean isShowRewardClickDown() {
        return showRewardClickDown;
    }
}
