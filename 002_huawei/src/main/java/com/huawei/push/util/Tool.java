/*
 * Helpers for the push process: a check of whether one of this app's services is running, and a
 * single notification for unread messages.
 */
package com.huawei.push.util;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.huawei.common.res.LocContext;

import java.util.List;

public final class Tool {
    private static final String CHANNEL = "espace_push";

    private static final int NOTIFY_ID = 0x7075;

    private Tool() {
    }

    /** whether a service of this app with that class name is running */
    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null || className == null) {
            return false;
        }
        List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
        if (services == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo info : services) {
            // Both the class and the package must match, so a service with the same class name in
            // another app does not count.
            if (className.equals(info.service.getClassName())
                    && context.getPackageName().equals(info.service.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /** one notification for the unread messages; tapping it opens the app */
    public static void showMessageNotify(int count, String msg) {
        Context context = LocContext.getContext();
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null) {
            return;
        }
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating the channel on every call is harmless, because Android keeps an existing
            // channel's importance as it is.
            nm.createNotificationChannel(new NotificationChannel(CHANNEL, "eSpace", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL);
        } else {
            builder = new Notification.Builder(context);
        }
        // The message text serves as both title and body, and autocancel removes the notification
        // once it is tapped.
        builder.setSmallIcon(android.R.drawable.stat_notify_chat).setContentTitle(msg).setContentText(msg)
                .setNumber(count).setAutoCancel(true);
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch != null) {
            // Android 12 and later require a mutability flag here; without a launch intent,
            // tapping opens nothing.
            builder.setContentIntent(PendingIntent.getActivity(context, 0, launch, PendingIntent.FLAG_IMMUTABLE));
        }
        // The fixed id makes each call replace the previous notification instead of adding
        // another.
        nm.notify(NOTIFY_ID, builder.build());
    }
}
