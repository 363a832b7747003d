/*
 * Builds and posts a plain-text chat notification whose tap opens the one-to-one chat page, with
 * the chat's id, name and avatar URL in its extras. create turns the sender into both the
 * notification id and the channel id, then has initNotification build the notification, which
 * create posts under that id. initNotification does its one-time setup only while the manager
 * field is still null: the notification manager, the tap PendingIntent and the channel. So those
 * parts come from the first call on an instance, and later calls only build a new builder.
 */
package com.qf.mika_kungfu.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.qf.mika_kungfu.R;
import com.tencent.qcloud.tuikit.tuichat.classicui.page.TUIC2CChatActivity;

public class CreateImNotificationUtil {

    /**
     * Null until the first initNotification call; it also marks that the one-time setup has
     * already run.
     */
    NotificationManager mNotificationManager;
    NotificationChannel channel;

    Context context;
    int NOTIFICATION_ID;
    PendingIntent contentIntent;
    Intent clickIntent;
    private NotificationCompat.Builder builder;

    public void create(Context context,long sender,String chatName, String displayContent,
                       String chatId,String faceUrl) {
        // The cast keeps only the low 32 bits of the sender, so senders 1 and 4294967297 both map
        // to id 1 and replace each other's notification.
        NOTIFICATION_ID = (int)sender;
        Log.e("push_debug","CreateImNotificationUtil create Notification "+NOTIFICATION_ID);
        this.context = context;
        this.NOTIFICATION_ID = NOTIFICATION_ID;

        Notification notification = initNotification(NOTIFICATION_ID + "",chatName,
                displayContent,chatId,faceUrl);
        mNotificationManager.notify(NOTIFICATION_ID, notification);
    }

    private Notification initNotification(String channelId,String chatName, String displayContent,
                                          String chatId,String faceUrl) {

        if (mNotificationManager==null){
            mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);


            clickIntent = new Intent();
            clickIntent.setClass(context, TUIC2CChatActivity.class);

            // Extras passed to the chat page: chatType 1, the chat id, the display name, the
            // avatar URL and a false top-chat flag.
            Bundle bundle = new Bundle();
            bundle.putInt("chatType", 1);
            bundle.putString("chatId", chatId);
            bundle.putString("chatName", chatName);
            bundle.putBoolean("isTopChat", false);
            bundle.putString("faceUrl", faceUrl);
            clickIntent.putExtras(bundle);
            // The request code is the notification id, and FLAG_UPDATE_CURRENT puts this
            // message's extras in place of a pending one's. FLAG_IMMUTABLE is required for
            // PendingIntents on Android 12 and above.
            contentIntent = PendingIntent.getActivity(context, NOTIFICATION_ID, clickIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            // Channels exist only from Android 8.0; below that, NotificationCompat ignores the
            // channel id and the priority set on the builder decides how prominently it shows.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                channel = new NotificationChannel(channelId, "\u529f\u592b\u6d88\u606f",
                        NotificationManager.IMPORTANCE_HIGH);
                channel.enableVibration(false);
                channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                channel.setDescription("\u529f\u592b\u6d88\u606f");
                mNotificationManager.createNotificationChannel(channel);
            }
        }


        builder = new NotificationCompat.Builder(context, channelId);

        builder.setSmallIcon(R.mipmap.icon_logo)
                .setContentTitle(chatName)
                .setContentText(displayContent)
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .setVibrate(null)
                .setVibrate(new long[]{0})
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .setPriority(Notification.PRIORITY_MAX);

        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.TIRAMISU){

        }

        Log.e("push_debug","initNotification builder ");

        return builder.build();
    }
}
