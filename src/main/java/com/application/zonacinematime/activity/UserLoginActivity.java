/*
 * Login screen. The button checks both fields and starts LoginTask, which sends email and password
 * as query parameters to the admin backend's login endpoint in the background. On status "ok" the
 * user id and name are stored through MyApplication, and a fresh MainActivity replaces the whole
 * task. Otherwise a Snackbar shows the server's message or a network error.
 */
package com.application.zonacinematime.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.application.zonacinematime.R;
import com.application.zonacinematime.constants.Constants;
import com.application.zonacinematime.netutils.ApiConnect;
import com.google.android.material.snackbar.Snackbar;

import org.json.JSONObject;

import java.net.URLEncoder;

/**
 * Signs the user in with email and password against the admin backend. On success the login is
 * kept in MyApplication and MainActivity opens again with the signed-in drawer menu.
 */
public class UserLoginActivity extends AppCompatActivity {

    private EditText editEmail, editPassword;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_login);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Вход");
        }

        editEmail = findViewById(R.id.edit_email);
        editPassword = findViewById(R.id.edit_password);
        // Created once and reused by every LoginTask run. It is not cancelable, so the user waits
        // for the answer.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Вход…");
        progressDialog.setCancelable(false);

        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String email = editEmail.getText().toString().trim();
                // Unlike the email, the password is not trimmed, so spaces in it are sent as
                // typed.
                String password = editPassword.getText().toString();
                // The email is checked first, so only one field error shows at a time.
                if (email.isEmpty()) {
                    editEmail.setError("Введите email");
                } else if (password.isEmpty()) {
                    editPassword.setError("Введите пароль");
                } else {
                    // The two values arrive in doInBackground as params[0] and params[1].
                    new LoginTask().execute(email, password);
                }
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

    /**
     * An inner class, so it uses the activity's dialog, views and isFinishing directly.
     */
    private class LoginTask extends AsyncTask<String, Void, JSONObject> {

        @Override
        protected void onPreExecute() {
            progressDialog.show();
        }

        @Override
        protected JSONObject doInBackground(String... params) {
            try {
                // Both values are URL-encoded as UTF-8, so characters such as & or + in a password
                // do not break the query.
                return new ApiConnect().getJson(Constants.adminUrl + "api/user_login?email="
                        + URLEncoder.encode(params[0], "UTF-8") + "&password=" + URLEncoder.encode(params[1], "UTF-8"));
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            progressDialog.dismiss();
            // The activity may have closed while the request ran; then nothing is shown.
            if (isFinishing()) {
                return;
            }
            View parentView = findViewById(android.R.id.content);
            // null means the request threw, so it is reported as a network problem.
            if (json == null) {
                Snackbar.make(parentView, getString(R.string.msg_no_network), Snackbar.LENGTH_SHORT).show();
            } else if ("ok".equals(json.optString("status"))) {
                // getInstance relies on MyApplication.onCreate, which the system runs before any
                // activity starts.
                MyApplication.getInstance().saveLogin(json.optString("user_id"), json.optString("name"));
                Intent intent = new Intent(UserLoginActivity.this, MainActivity.class);
                // NEW_TASK with CLEAR_TASK removes every activity of the task, including this one
                // and any earlier MainActivity, so MainActivity is created anew.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            } else {
                // Uses the server's message when the answer has one, otherwise a generic failure
                // text.
                Snackbar.make(parentView, json.optString("message", "Не удалось войти"), Snackbar.LENGTH_SHORT).show();
            }
        }
    }
}
