/*
 * Static helpers used across screens: switching fragments, asking for storage access, formatting
 * and parsing times, checking for and launching external players, and the sign-out dialog. The
 * methods share no state. playMxPlayer reads Constants.linkVideoUrl, so that link must be set
 * before it is called.
 */
package com.application.zonacinematime.tools;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.application.zonacinematime.R;
import com.application.zonacinematime.activity.MainActivity;
import com.application.zonacinematime.activity.MyApplication;
import com.application.zonacinematime.constants.Constants;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class Tools {

    /**
     * Shows the fragment in MainActivity's container and its title in the toolbar.
     */
    public static void loadFragment(AppCompatActivity activity, Fragment fragment, String title, FragmentManager manager) {
        // replace removes whatever fragment is in the container. commit is carried out later on
        // the main thread, while the title changes at once.
        manager.beginTransaction().replace(R.id.fragment_container, fragment).commit();
        if (activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().setTitle(title);
        }
    }

    /**
     * Asks for storage write access; the answer comes to onRequestPermissionsResult with code 1.
     */
    public static void showDialogPermission(Activity activity) {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
    }

    /**
     * A position in milliseconds as h:mm:ss text, e.g. 3725000 gives "1:02:05".
     */
    public static String milliSecondsTimer(long milliseconds) {
        // Integer division drops the leftover milliseconds, and hours do not wrap at 24: 90000000
        // ms gives 90000 s, which is 25 h, 0 min and 0 s, so "25:00:00".
        long seconds = milliseconds / 1000;
        return String.format("%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" in local time as epoch milliseconds; 0 when the text is not a date.
     */
    public static long timeStringtoMilis(String time) {
        try {
            // Parsed in the device's default time zone. A null argument throws
            // NullPointerException inside parse, which is caught, so it also yields 0.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    public static boolean isExternalPlayerAvailable(Context context, String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException when the package is not installed, and
            // that exception is the false case.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Opens the current video link in MX Player Pro, or in the free MX Player when freeMx is set.
     */
    public static void playMxPlayer(Activity activity, boolean freeMx) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(Constants.linkVideoUrl), "video/*");
        intent.setPackage(freeMx ? "com.mxtech.videoplayer.ad" : "com.mxtech.videoplayer.pro");
        // ActivityNotFoundException is not caught here. When the chosen MX package is missing it
        // reaches the caller, so callers can check isExternalPlayerAvailable first.
        activity.startActivity(intent);
    }

    /**
     * Offers the store page of a player that is not installed.
     */
    public static void appNotInstalledDownload(final Activity activity, String name, final String packageName) {
        new AlertDialog.Builder(activity)
                .setTitle(name + " не установлен")
                .setMessage("Установить " + name + "?")
                .setPositiveButton("Установить", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        try {
                            // The market: scheme needs a store app to handle it. Without one the
                            // catch opens the web page of the same package.
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                        } catch (ActivityNotFoundException e) {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                        }
                    }
                })
                .setNegativeButton("Отмена", null)
                .show();
    }

    /**
     * Asks, then signs the user out and opens MainActivity again with the signed-out menu.
     */
    public static void logoutDialog(final Activity activity, final ProgressDialog progressDialog, final String title,
                                    final String message, final MyApplication myApplication) {
        new AlertDialog.Builder(activity)
                .setTitle("Выйти из аккаунта?")
                .setPositiveButton("Выйти", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        progressDialog.setTitle(title);
                        progressDialog.setMessage(message);
                        progressDialog.setCancelable(false);
                        progressDialog.show();
                        // The login is cleared at once, before the delay, so it is already gone
                        // when MainActivity starts again.
                        myApplication.clearLogin();
                        // The Handler is created on the main thread, where onClick runs. The
                        // one-second delay keeps the progress dialog on screen before the restart.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                progressDialog.dismiss();
                                Intent intent = new Intent(activity, MainActivity.class);
                                // NEW_TASK with CLEAR_TASK removes every activity in the task, so
                                // Back cannot return to a signed-in screen.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                activity.startActivity(intent);
                                activity.finish();
                            }
                        }, 1000);
                    }
                })
                .setNegativeButton("Отмена", null)
                .show();
    }
}
