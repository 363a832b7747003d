/*
 * Feeds XG push text messages straight into UserReceiver.onReceive and checks what follows. A
 * message carrying order_info starts NotificationService with the order id, and that service then
 * posts a notification that opens the order. A plain tip is posted as a notification at once.
 */
package com.qf.mika_kungfu.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.eb.baselibrary.util.PreferenceManager;
import com.qf.mika_kungfu.AppTestRunner;
import com.qf.mika_kungfu.view.order.TakeawayOrderDetailActivity;
import com.tencent.android.tpush.XGPushBaseReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** A push text message becomes a notification: a tip at once, an order through the notification service. */
@RunWith(AppTestRunner.class)
public class UserReceiverTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        PreferenceManager.init(app);
    }

    private void push(String content) {
        // The title is left empty; everything the receiver acts on is in the JSON content.
        new UserReceiver().onReceive(app, new Intent(XGPushBaseReceiver.ACTION_TEXT_MESSAGE)
                .putExtra(XGPushBaseReceiver.EXTRA_TITLE, "")
                .putExtra(XGPushBaseReceiver.EXTRA_CONTENT, content));
    }

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void anOrderPushShowsANotificationThatOpensTheOrder() {
        // Because the content has an order_info id, the receiver starts NotificationService
        // instead of posting a notification itself.
        push("{\"text\":\"Please pay for your order\",\"order_info\":{\"id\":\"2301\"}}");
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(NotificationService.class.getName(), started.getComponent().getClassName());
        assertEquals("2301", started.getStringExtra("orderID"));

        // Services are not run automatically here, so the intent the receiver started is handed to
        // a service built by hand and given one start command.
        Robolectric.buildService(NotificationService.class, started).create().startCommand(0, 1);
        // The notification id is the order id turned into a number: "2301" becomes 2301.
        Notification shown = shadowOf(notifications()).getNotification(2301);
        assertNotNull(shown);
        // The shadow exposes the intent stored in the notification's PendingIntent, which is the
        // screen a tap would open.
        Intent open = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(TakeawayOrderDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("2301", open.getStringExtra("order_id"));
    }

    @Test
    public void aTipPushIsShownAsItComes() {
        push("{\"text\":\"Your rider is on the way\"}");
        boolean found = false;
        for (Notification n : shadowOf(notifications()).getAllNotifications()) {
            CharSequence text = n.extras.getCharSequence(Notification.EXTRA_TEXT);
            // Every posted notification is checked and the results are combined with OR. Any match
            // passes, whatever order the notifications are in.
            found |= text != null && text.toString().equals("Your rider is on the way");
        }
        assertTrue(found);
    }
}
