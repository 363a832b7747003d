/*
 * Builds and posts a plain-text tip notification whose tap opens the main screen with a boolean
 * extra that chooses between jumping to orders and jumping to messages. create uses the sender as
 * both the notification id and the channel id and stores the context; initNotification then builds
 * the notification, which create posts. The manager, the tap intent and the channel are set up
 * only on the first call, while the manager field is null. So the isJumpOrder value of that first
 * call decides where every later notification from the instance leads.
 */
package com.qf.mika_kungfu.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.qf.mika_kungfu.MainActivity;
import com.qf.mika_kungfu.R;

public class CreateTipNotificationUtil {

    NotificationManager mNotificationManager;
    NotificationChannel channel;

    Context context;
    int NOTIFICATION_ID;
    PendingIntent contentIntent;
    Intent clickIntent;
    private NotificationCompat.Builder builder;

    public void create(Context context,long sender,String msgTitle, String content,String extra,boolean isJumpOrder) {
        // The narrowing cast keeps only the low 32 bits of sender; that value is also the channel
        // id and the PendingIntent request code.
        NOTIFICATION_ID = (int)sender;
        Log.e("push_debug","CreateTipNotificationUtil create Notification "+NOTIFICATION_ID);
        this.context = context;
        this.NOTIFICATION_ID = NOTIFICATION_ID;
        Notification notification = initNotification("" + NOTIFICATION_ID, msgTitle,
                content,extra,isJumpOrder);
        mNotificationManager.notify(NOTIFICATION_ID, notification);
    }


    private Notification initNotification(String channelId, String msgTitle, String content,String extra,boolean isJumpOrder) {

        if (mNotificationManager == null) {
            mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // isJumpOrder picks which of the two boolean extras MainActivity receives; only one is
            // ever set.
            if (isJumpOrder){
                clickIntent = new Intent(context, MainActivity.class).putExtra("isJumpOrder", true);
            }else{
                clickIntent = new Intent(context, MainActivity.class).putExtra("isJumpMsg", true);
            }
            // Starting an activity from a context that is not an Activity needs
            // FLAG_ACTIVITY_NEW_TASK.
            clickIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            contentIntent = PendingIntent.getActivity(context, NOTIFICATION_ID, clickIntent,
                    PendingIntent.FLAG_IMMUTABLE);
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
                .setContentTitle(msgTitle)
                .setContentText(content)
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .setVibrate(null)
                .setVibrate(new long[]{0})
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .setPriority(Notification.PRIORITY_MAX);

        Log.e("push_debug", "initNotification builder ");
        return builder.build();
    }
}
