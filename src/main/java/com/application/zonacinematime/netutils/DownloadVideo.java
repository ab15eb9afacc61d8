package com.application.zonacinematime.netutils;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

/**
 * Saves a video into the public Download folder through the system DownloadManager, and tells the
 * user when a download completes while a film page is open.
 */
public class DownloadVideo {

    private static BroadcastReceiver receiver;
    /** The page the receiver was registered on; only that context can unregister it. */
    private static Context registeredOn;

    public static long downloadVideo(Context context, String url, String name) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url))
                .setTitle(name)
                .setDescription("Загрузка видео")
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, name + ".mp4");
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        Toast.makeText(context, "Загрузка началась: " + name, Toast.LENGTH_SHORT).show();
        return manager.enqueue(request);
    }

    public static void regReceiver(Context context) {
        unregReceiver(context);
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Toast.makeText(context, "Загрузка завершена", Toast.LENGTH_LONG).show();
            }
        };
        registeredOn = context;
        context.registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    public static void unregReceiver(Context context) {
        if (receiver != null) {
            registeredOn.unregisterReceiver(receiver);
            receiver = null;
        }
    }
}
