/*
 * Keeps one order-notification helper per order ID for the pushes that PushUtil forwards here with
 * an "orderID" extra. The first start for an ID builds a helper and calls create(); later starts
 * for that ID call refreshData() on the stored helper.
 */
package com.qf.mika_kungfu.push;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class NotificationService extends Service {

    private int NOTIFICATION_ID = (int) System.currentTimeMillis();

    /**
     * Keyed by the raw orderID string. An entry is added only after create() returns, so if create
     * throws, nothing is stored and the next start for that ID tries again.
     */
    Map<String, CreateOrderNotificationUtil> map = new HashMap<>();

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e("xing", "NotificationService onCreate ");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String orderID = intent.getStringExtra("orderID");
            Log.e("xing", "NotificationService onStartCommand orderID " + orderID);
            try {
                if (map.get(orderID) ==null){
                    createOrderNotificationUtil = new CreateOrderNotificationUtil();
                    // A missing or non-numeric ID, such as null from a rider push, makes
                    // Integer.valueOf throw NumberFormatException, which the catch below only
                    // logs.
                    createOrderNotificationUtil.create(getApplicationContext(), intent, this, Integer.valueOf(orderID));
                    map.put(orderID, createOrderNotificationUtil);
                }else {
                    map.get(orderID).refreshData(getApplicationContext(),intent,this);
                }
            } catch (Exception e) {
                Log.e("xing", "NotificationService Exception " + e.getMessage());
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    CreateOrderNotificationUtil createOrderNotificationUtil;


    @Override
    public IBinder onBind(Intent intent) {
        Log.e("xing", "NotificationService onBind ");
        return new Binder();
    }

    @Override
    public void onRebind(Intent intent) {
        Log.e("xing", "NotificationService onRebind ");
        super.onRebind(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopForeground(true);
    }
}
