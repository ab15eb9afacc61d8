/*
 * Fetches the signed-in user's profile in the background and shows it in a dialog. onPreExecute
 * puts up a blocking progress dialog, and doInBackground builds the request from the user id kept
 * in MyApplication. onPostExecute dismisses the progress dialog, then shows either the profile or
 * a toast.
 */
package com.application.zonacinematime.Task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.application.zonacinematime.activity.MyApplication;
import com.application.zonacinematime.constants.Constants;
import com.application.zonacinematime.netutils.ApiConnect;

import org.json.JSONObject;

/**
 * Fetches the signed-in user's details from the admin backend and shows name and email in the
 * "Профиль" dialog.
 */
public class GetUserInfo extends AsyncTask<ApiConnect, Void, JSONObject> {

    private Activity activity;
    private MyApplication myApplication;
    private ProgressDialog progressDialog;

    public GetUserInfo(Activity activity, MyApplication myApplication) {
        this.activity = activity;
        this.myApplication = myApplication;
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Загрузка…");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    protected JSONObject doInBackground(ApiConnect... apiConnects) {
        try {
            // The caller must pass one ApiConnect to execute. An empty id from a signed-out user
            // is still sent. Any exception becomes null, which onPostExecute reports with the
            // toast.
            return apiConnects[0].getJson(Constants.adminUrl + "api/get_user_profile?id=" + myApplication.getUserId_2());
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(JSONObject json) {
        // Dismissed before the finishing check, so the progress dialog never outlives the task.
        progressDialog.dismiss();
        if (activity.isFinishing()) {
            return;
        }
        // optString gives "" for a missing key, so an answer without name or email still opens the
        // dialog, with empty fields.
        if (json != null && "ok".equals(json.optString("status"))) {
            new AlertDialog.Builder(activity)
                    .setTitle("Профиль")
                    .setMessage("Имя: " + json.optString("name") + "\nEmail: " + json.optString("email"))
                    .setPositiveButton("OK", null)
                    .show();
        } else {
            Toast.makeText(activity, "Не удалось загрузить профиль", Toast.LENGTH_SHORT).show();
        }
    }
}
