/*
 * Shows the privacy policy text fetched from the admin backend. onCreate sets up the toolbar, then
 * starts one asynchronous Retrofit request. Its callback hides the progress bar and fills the text
 * view with the policy rendered from HTML, or with the no-network message.
 */
package com.application.zonacinematime.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.application.zonacinematime.R;
import com.application.zonacinematime.api.Api;
import com.application.zonacinematime.constants.Constants;
import com.application.zonacinematime.model.Settings;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The privacy policy page: the HTML text of the admin backend's privacy policy, with the toolbar's
 * up arrow.
 */
public class PrivacyPolicy extends AppCompatActivity {

    private TextView textView;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Политика и правила");
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        textView = findViewById(R.id.privacy_text);
        progressBar = findViewById(R.id.progress_privacy);

        // Retrofit rejects a base URL whose path does not end in "/". This instance is built for
        // this one request.
        Api api = new Retrofit.Builder()
                .baseUrl(Constants.adminUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(Api.class);
        // Retrofit delivers these callbacks on the Android main thread, so the views can be
        // changed directly.
        api.getPrivacyPolicy().enqueue(new Callback<Settings>() {
            @Override
            public void onResponse(Call<Settings> call, Response<Settings> response) {
                progressBar.setVisibility(View.GONE);
                // An empty body and a body without the policy field both show the no-network
                // message.
                if (response.body() != null && response.body().getPrivacy_policy() != null) {
                    textView.setText(Html.fromHtml(response.body().getPrivacy_policy()));
                } else {
                    textView.setText(R.string.msg_no_network);
                }
            }

            @Override
            public void onFailure(Call<Settings> call, Throwable t) {
                // A transport failure lands here. The progress bar is hidden in every outcome.
                progressBar.setVisibility(View.GONE);
                textView.setText(R.string.msg_no_network);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
