/*
 * First screen. It requests the app settings from the admin backend with Retrofit and, whatever
 * the result, opens MainActivity and closes itself. Only a response that holds a settings object
 * changes Constants, through readSettings. A failure or an empty body leaves the built-in values
 * in place.
 */
package com.application.zonacinematime.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.application.zonacinematime.R;
import com.application.zonacinematime.api.Api;
import com.application.zonacinematime.callback.SettingsCall;
import com.application.zonacinematime.constants.Constants;
import com.application.zonacinematime.model.Settings;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The launcher: copies the remote settings of the admin backend into Constants, then opens
 * MainActivity; without an answer MainActivity opens on the defaults.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // Retrofit rejects a base URL whose path does not end in "/". The call runs
        // asynchronously, and its callbacks come back on the main thread.
        new Retrofit.Builder()
                .baseUrl(Constants.adminUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(Api.class)
                .getSettingsApp().enqueue(new Callback<SettingsCall>() {
            @Override
            public void onResponse(Call<SettingsCall> call, Response<SettingsCall> response) {
                if (response.body() != null && response.body().getSettings() != null) {
                    // Runs before openMain, so MainActivity starts with the remote values.
                    readSettings(response.body().getSettings());
                }
                openMain();
            }

            @Override
            public void onFailure(Call<SettingsCall> call, Throwable t) {
                openMain();
            }
        });
    }

    private void readSettings(Settings settings) {
        // Each of these twenty fields is overwritten with the answer's value, so the backend
        // decides the API hosts, ad networks, ad ids, native ad spacing, sharing mode and update
        // check.
        Constants.baseUrlApi = settings.getBaseUrlApi();
        Constants.urlTwo = settings.getTwoUrlApi();
        Constants.dynamicParametr = settings.getDynamicParametrApi();
        Constants.ADMOB_ADS = settings.isAdmobAds();
        Constants.STARTAPP_ADS = settings.isStartAppAds();
        Constants.ADMOB_APP_ID = settings.getAdmobAppId();
        Constants.ADMOB_INTER = settings.getAdmobInter();
        Constants.STARTAPP_APP_ID = settings.getStartApp();
        Constants.STARTAPP_SPLASH = settings.isShowSplashStartAppAds();
        Constants.SHOW_NATIV = settings.isShowNative();
        Constants.countView = settings.getNativCount();
        Constants.INTER_CLICK_VIDEO = settings.isShowInterClickVideo();
        Constants.INTER_CLICK_CATEGORY = settings.isShowInterClickCat();
        Constants.showIconCat = settings.isShowIconCat();
        Constants.shareAppGooglePlay = settings.isSharedMode();
        Constants.marketUrl = settings.getMarketurl();
        Constants.newVersionCode = settings.getVersionCode();
        Constants.checkNewVersion = settings.isCheckNewVersion();
        Constants.changeLog = settings.getChangeLog();
        // GetNewVersion downloads the package from this link.
        Constants.linkNewVersion = settings.getLinkNewVersion();
    }

    private void openMain() {
        startActivity(new Intent(this, MainActivity.class));
        // Finishing the splash keeps the back key from returning to it.
        finish();
    }
}
