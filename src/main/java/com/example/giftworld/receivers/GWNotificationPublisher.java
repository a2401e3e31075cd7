package com.example.giftworld.receivers;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

/**
 * Receives the reminder alarms set by HomeFragment.scheduleNotification and posts the
 * notification carried in the intent. Tapping it opens the app through the content intent the
 * notification was built with.
 */
public class GWNotificationPublisher extends BroadcastReceiver {

    /**
     * Int extra: the id the notification is posted under (the alarm's request code).
     */
    public static final String NOTIFICATION_ID = "notification-id";
    /**
     * Parcelable extra: the Notification to post.
     */
    public static final String NOTIFICATION = "notification";

    private static final String CHANNEL_NAME = "Event Reminders";

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = intent.getParcelableExtra(NOTIFICATION);
        // The sender builds no notification when its fragment is detached, so there can be
        // nothing to post.
        if (notificationManager == null || notification == null) {
            return;
        }
        int id = intent.getIntExtra(NOTIFICATION_ID, 0);

        // From Android 8 a notification is only shown on an existing channel, so the channel it
        // names is created on first use.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = notification.getChannelId();
            if (!TextUtils.isEmpty(channelId) && notificationManager.getNotificationChannel(channelId) == null) {
                NotificationChannel channel = new NotificationChannel(channelId, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
                notificationManager.createNotificationChannel(channel);
            }
        }

        notificationManager.notify(id, notification);
    }
}
