/*
 * Sets up Realm, Picasso and the metrics once per process. It then fills Constants with locale,
 * package and version data plus the saved playback settings. The login state lives in the "user"
 * preferences, which every login method here reads or writes. getInstance returns the object only
 * after onCreate has run.
 */
package com.application.zonacinematime.activity;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.application.zonacinematime.constants.Constants;
import com.danikula.videocache.HttpProxyCacheServer;
import com.squareup.picasso.Picasso;
import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaConfig;

import io.realm.Realm;

import java.io.File;
import java.util.Arrays;
import java.util.Locale;

/**
 * The application: starts Realm, Picasso and the metrics, reads back the saved playback settings
 * and keeps the signed-in user.
 */
public class MyApplication extends Application {

    /**
     * Set in onCreate; null until the system has created the application.
     */
    private static MyApplication instance;
    private HttpProxyCacheServer proxy;
    private SharedPreferences user;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        user = getSharedPreferences("user", MODE_PRIVATE);
        Realm.init(this);
        try {
            // Picasso throws IllegalStateException when a singleton already exists, so a second
            // setup is ignored.
            Picasso.setSingletonInstance(new Picasso.Builder(this).build());
        } catch (IllegalStateException e) {
            // a singleton is already set
        }
        YandexMetrica.activate(this, YandexMetricaConfig.newConfigBuilder(Constants.YANDEX_API_KEY).build());

        Locale locale = Locale.getDefault();
        Constants.language = locale.getLanguage();
        // True when the device's country code is one of these eleven.
        Constants.sng = Arrays.asList("RU", "BY", "KZ", "UA", "AM", "AZ", "KG", "MD", "TJ", "UZ", "TM")
                .contains(locale.getCountry());
        Constants.pakage = getPackageName();
        try {
            // Keeps its previous value if the package cannot be found.
            Constants.currentVersionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        SharedPreferences settings = getSharedPreferences("mysettings", MODE_PRIVATE);
        // Each setting falls back to the value already in Constants when its key is absent, so a
        // first run keeps the built-in defaults.
        Constants.cacheVideo = settings.getBoolean("casheVideo", Constants.cacheVideo);
        Constants.showFilmsSearch = settings.getBoolean("showFilms", Constants.showFilmsSearch);
        Constants.history = settings.getBoolean("history", Constants.history);
        Constants.qualityVIdeo = settings.getBoolean("qualityVideo", Constants.qualityVIdeo);
        Constants.namePlayer = settings.getString("videoPlayer", Constants.namePlayer);
    }

    public static HttpProxyCacheServer getProxy(Context context) {
        // The cast requires the app's Application class to be MyApplication. The proxy is created
        // on first use and then shared by every caller.
        MyApplication app = (MyApplication) context.getApplicationContext();
        if (app.proxy == null) {
            app.proxy = new HttpProxyCacheServer.Builder(app)
                    .cacheDirectory(new File(app.getExternalCacheDir(), "video-cache")).build();
        }
        return app.proxy;
    }

    public boolean getIsLogin() {
        return user.getBoolean("isLogin", false);
    }

    public String getUserId_2() {
        // "" when no user has signed in.
        return user.getString("userId", "");
    }

    public void saveLogin(String userId, String name) {
        // apply writes to disk in the background, but the new values can be read at once.
        user.edit().putBoolean("isLogin", true).putString("userId", userId).putString("userName", name).apply();
    }

    public void clearLogin() {
        // Removes every key of the "user" file, isLogin included, so getIsLogin returns false
        // afterwards.
        user.edit().clear().apply();
    }
}
