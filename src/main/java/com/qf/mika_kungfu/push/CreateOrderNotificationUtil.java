/*
 * Drives one order-progress notification, shown as a foreground service notification, with custom
 * expanded, collapsed and heads-up layouts. create must run first: it stores the context, the id
 * and the order id, and picks a status from the intent's order_content or rider_content JSON. It
 * then lets initNotification build the views and the builder, plus, once per instance, the
 * manager, the tap intent and the channel, and finally posts the notification and promotes the
 * service. refreshData later restyles those same RemoteViews for the new stage through one helper
 * and re-posts under the same id. The helpers also raise or lower the shared channel's importance
 * for each stage.
 */
package com.qf.mika_kungfu.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.util.DisplayUtil;
import com.eb.baselibrary.util.UserUtil;
import com.google.gson.Gson;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.bean.PushUnpayOrderBean;
import com.qf.mika_kungfu.bean.RealtimeOrderBean;
import com.qf.mika_kungfu.http.JsonToMap;
import com.qf.mika_kungfu.view.order.OrderDetailLegWorkActivity;
import com.qf.mika_kungfu.view.order.TakeawayOrderDetailActivity;

import org.greenrobot.eventbus.EventBus;

public class CreateOrderNotificationUtil {

    NotificationManager mNotificationManager;
    NotificationChannel channel;

    Context context;
    int NOTIFICATION_ID;
    PendingIntent contentIntent;
    Intent clickIntent;
    private NotificationCompat.Builder builder;
    /**
     * Static, so every instance shares it; initNotification sets it to true and nothing here
     * resets it.
     */
    public static boolean isCreate;
    /**
     * Expanded layout. remoteViewSmall is the collapsed layout and headerView the heads-up one,
     * both inflated from the same small layout. All three are recreated in each initNotification
     * and then changed in place by the helpers.
     */
    RemoteViews remoteView;
    RemoteViews remoteViewSmall;
    RemoteViews headerView;

    //骑手进度条最小值
    int minProgress = 20;
    //骑手图标的最小起始边距
    int rider_margin_start_min = 0;
    /**
     * Set from the notification id in create; it becomes the order_id extra of the tap intent and
     * the key passed to UserUtil on completion.
     */
    String orderId = "";
    /**
     * order_content wins when both extras are present. With neither extra, or when
     * initNotification returns null because parsing or view setup threw, nothing is posted.
     */
    public void create(Context context, Intent intent, Service service,int notification_id) {
        Log.e("push_debug","NotificationService create Notification "+notification_id);
        this.context = context;
        this.NOTIFICATION_ID = notification_id;
        orderId = notification_id+"";
        //订单是否完成
        boolean isComplete = intent.getBooleanExtra("isComplete",false);
        String order_content = intent.getStringExtra("order_content");
        // 35 dp in pixels. setRiderRemoteView adds it to every rider icon offset, so it must be
        // set before initNotification runs.
        rider_margin_start_min = DisplayUtil.dip2px(context.getApplicationContext(),35);
        String rider_content = intent.getStringExtra("rider_content");
        int status = 0;
        if (!TextUtils.isEmpty(order_content)){
            // Status 1 when the JSON has a non-null preset_time_txt, else 0. initNotification
            // shows 1 as the merchant view and 0 as the unpaid-order view.
            if (JsonToMap.toMap(order_content).get("preset_time_txt")!=null){
                status = 1;
            }else{
                status = 0;
            }
            Notification notification = initNotification(NOTIFICATION_ID + "",status,order_content);
            if (notification==null){
                return;
            }
            mNotificationManager.notify(NOTIFICATION_ID, notification);
            service.startForeground(NOTIFICATION_ID,notification);
            return;
        }

        if (TextUtils.isEmpty(rider_content)){
            return;
        }
        // Here the status comes straight from the rider JSON, so initNotification can get 3 (rider
        // view), 4 (delivered view) or other values. A value above 4 leaves the layouts at their
        // inflated defaults.
        RealtimeOrderBean.DataBean.InfoBean infoBean = new Gson().fromJson(rider_content, RealtimeOrderBean.DataBean.InfoBean.class);
        status = infoBean.status;
        Notification notification = initNotification(NOTIFICATION_ID + "",status,rider_content);
        if (notification==null){
            return;
        }
        mNotificationManager.notify(NOTIFICATION_ID, notification);
        service.startForeground(NOTIFICATION_ID,notification);

    }

    /**
     * Reuses the manager, builder, channel and RemoteViews that create set up, so it only works
     * after create on the same instance. It checks isComplete, then order_content, then
     * rider_content, and applies the first that matches. Building again from the same builder
     * shows the change because the builder's custom views are these same objects.
     */
    public void refreshData(Context context, Intent intent, Service service) {
        Log.e("push_debug","NotificationService refreshData Notification "+NOTIFICATION_ID);

        //订单是否完成
        boolean isComplete = intent.getBooleanExtra("isComplete",false);
        String order_content = intent.getStringExtra("order_content");
        String rider_content = intent.getStringExtra("rider_content");

        Log.e("push_debug","NotificationService order_content "+order_content);
        Log.e("push_debug","NotificationService rider_content "+rider_content);

        // Malformed JSON, a missing localion or order_localion, or views that were never created
        // all throw into the empty catch. That ends the refresh and leaves the shown notification
        // unchanged.
        try {
            //顾客确认收货
            if (isComplete){
                setRemoteViewComplete();
                mNotificationManager.notify(NOTIFICATION_ID, builder.build());
                Log.e("push_debug","onStartCommand notify ");
                return;
            }
            //商家接单
            if (!TextUtils.isEmpty(order_content)){
                // Same preset_time_txt test as create. When it is present, the content goes to the
                // white-text merchant view. When absent, it is parsed as PushReceiveOrderBean and
                // shown through the order view with an empty description.
                if (JsonToMap.toMap(order_content).get("preset_time_txt")!=null){
                    PushContentBean pushContentBean = new Gson().fromJson(order_content, PushContentBean.class);
                    setOrderMerchantReceivRemoteView(pushContentBean.preset_time_txt,pushContentBean.text,false);
                    mNotificationManager.notify(NOTIFICATION_ID, builder.build());
                    Log.e("push_debug","onStartCommand notify ");
                }else{
                    PushReceiveOrderBean pushReceiveOrderBean = new Gson().fromJson(order_content, PushReceiveOrderBean.class);
                    setOrderPayRemoteView(pushReceiveOrderBean.text,"",true);
                    mNotificationManager.notify(NOTIFICATION_ID, builder.build());
                    Log.e("push_debug","onStartCommand notify ");
                }
                return;
            }

            if (TextUtils.isEmpty(rider_content)){
                return;
            }

            RealtimeOrderBean.DataBean.InfoBean infoBean = new Gson().fromJson(rider_content, RealtimeOrderBean.DataBean.InfoBean.class);
            // A status above 3 switches to the delivered view and records completion. A status of
            // 3 or less, including 1 and 2, redraws the rider progress from the two location
            // distances.
            if (infoBean.status>3){
                setRemoteViewComplete();
                mNotificationManager.notify(NOTIFICATION_ID, builder.build());
                Log.e("push_debug","onStartCommand notify ");
            }else{
                setRiderRemoteView(infoBean.localion.duration_text,infoBean.localion.distance_text,
                        infoBean.localion.distance,true,infoBean.order_localion.distance);
                mNotificationManager.notify(NOTIFICATION_ID, builder.build());
                Log.e("push_debug","onStartCommand notify ");
            }
        }catch (Exception e){

        }


    }
    /**
     * Records completion in UserUtil under orderId, then writes fixed delivered texts into all
     * three views. It also hides the rider row and shows the order-detail entry, while text
     * colours and channel importance stay as the previous stage left them.
     */
    private void setRemoteViewComplete(){
        UserUtil.getInstanse().setOrderComplete(orderId,true);
        //确认收货回调
        remoteView.setTextViewText(R.id.tvTitle,"\u5546\u54c1\u5df2\u9001\u8fbe");
        remoteView.setTextViewText(R.id.tvDesc,"\u5982\u6709\u95ee\u9898\uff0c\u53ef\u8054\u7cfb\u9a91\u624b\u6216\u8005\u5546\u5bb6");
        remoteViewSmall.setTextViewText(R.id.tvDesc,"\u5546\u54c1\u5df2\u9001\u8fbe");
        headerView.setTextViewText(R.id.tvDesc,"\u5546\u54c1\u5df2\u9001\u8fbe");

        remoteView.setViewVisibility(R.id.rlRider,View.GONE);
        remoteView.setViewVisibility(R.id.tvOrderDetail,View.VISIBLE);
    }
    /**
     * Turns the rider's remaining distance into a bar value and an icon offset. With distance 300
     * of totalDistance 1000, testP is 1 - 0.3 = 0.7, so the bar reads 20 + 56 = 76 of 100. On a
     * 1080 px wide screen the icon then sits 35 dp plus 378 px from the left.
     */
    private void setRiderRemoteView(String duration_text,String distance_text, int distance,boolean isGoodWeather,int totalDistance){
        int rider_margin_start = 0;
        int rider_progress = minProgress;
        float testP = 0;
        String desc = "\u8ddd\u60a8"+distance_text+"\uff0c\u9884\u8ba1"+duration_text+"\u9001\u8fbe";
        float screenWidth = DisplayUtil.getScreenWidth(context.getApplicationContext());

        float v = Integer.valueOf(distance).floatValue();
        testP = v/totalDistance;
        testP = 1-testP;
        // Only the low end is clamped. A rider farther out than the total distance, or any
        // positive distance with totalDistance 0 (float division gives infinity), yields 0, and
        // the bar stays at minProgress.
        if (testP<0)testP = 0;

        // 80 points of bar cover testP from 0 to 1, on top of the floor of 20. The cap of 95 takes
        // effect from testP 0.95, so a finished route shows 95, not 100.
        int mp = minProgress+(int)(testP*80);
        if (mp>95){
            mp = 95;
        }
        rider_progress = mp;
        // Past 0.8 the offset stops at 40% of the screen width, while the bar keeps filling up to
        // 95.
        if (testP>0.8f){
            rider_margin_start = rider_margin_start_min+(int)(screenWidth*0.8f/2);
        }else{
            rider_margin_start = rider_margin_start_min+(int)(screenWidth*testP/2);
        }
        Log.e("push_debug","http testP = "+testP + "   rider_progress = " + rider_progress + "   rider_margin_start = " + rider_margin_start);
        Log.e("push_debug","http Build.VERSION.SDK_INT = "+Build.VERSION.SDK_INT);
        remoteView.setProgressBar(R.id.progressBar,100, rider_progress,false);
        // setViewLayoutMargin exists only from Android 12; on older versions the icon keeps its
        // layout position and only the bar moves.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.S){
            remoteView.setViewLayoutMargin(R.id.ivRider,RemoteViews.MARGIN_LEFT, rider_margin_start,TypedValue.COMPLEX_UNIT_PX);
        }
        remoteView.setViewVisibility(R.id.tvOrderDetail,View.GONE);
        remoteView.setViewVisibility(R.id.rlRider,View.VISIBLE);
        remoteView.setViewVisibility(R.id.tvMika,View.VISIBLE);
        // While the rider is on the way, the channel is registered again at minimum importance
        // with vibration off, so repeated progress updates stay quiet. The pay and merchant
        // helpers raise it back to high.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channel.setImportance(NotificationManager.IMPORTANCE_MIN);
            channel.enableVibration(false);
            channel.setVibrationPattern(null);
            builder.setVibrate(null);
            mNotificationManager.createNotificationChannel(channel);
        }
        // The true branch hides the weather views and uses dark text. The else branch shows them
        // and uses white and light grey text. Every caller of this method passes true.
        if (isGoodWeather){
            remoteView.setViewVisibility(R.id.ivWeater,View.GONE);
            remoteView.setViewVisibility(R.id.llBadWeater,View.GONE);
            remoteView.setTextColor(R.id.tvTitle, Color.parseColor("#383838"));
            remoteView.setTextColor(R.id.tvMika, Color.parseColor("#FFD80E"));
            remoteView.setTextColor(R.id.tvDesc, Color.parseColor("#6f6f6f"));
        }else{
            remoteView.setViewVisibility(R.id.ivWeater,View.VISIBLE);
            remoteView.setViewVisibility(R.id.llBadWeater,View.VISIBLE);
            remoteView.setTextColor(R.id.tvTitle,Color.WHITE);
            remoteView.setTextColor(R.id.tvMika,Color.WHITE);
            remoteView.setTextColor(R.id.tvDesc,Color.parseColor("#D6D6D6"));
        }
        remoteView.setImageViewResource(R.id.ivRider,R.mipmap.icon_notification_rider);
        remoteView.setImageViewResource(R.id.ivLocation,R.mipmap.icon_notification_location);
        remoteView.setTextViewText(R.id.tvTitle,"\u9a91\u624b\u914d\u9001\u4e2d");
        remoteView.setTextViewText(R.id.tvDesc,desc);
        remoteViewSmall.setTextViewText(R.id.tvDesc,"\u9a91\u624b\u914d\u9001\u4e2d");
        headerView.setTextViewText(R.id.tvDesc,"\u9a91\u624b\u914d\u9001\u4e2d");
    }
    /**
     * Shows a single order message. The rider row is hidden, tvMika is hidden in all three
     * layouts, and the order-detail entry is shown. The title also serves as the collapsed and
     * heads-up text. The channel goes back to high importance with vibration.
     */
    private void setOrderPayRemoteView(String orderTitle,String orderDesc,boolean isGoodWeather){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channel.setImportance(NotificationManager.IMPORTANCE_HIGH);
            channel.enableVibration(true);
            mNotificationManager.createNotificationChannel(channel);
        }
        if (isGoodWeather){
            remoteView.setViewVisibility(R.id.ivWeater,View.GONE);
            remoteView.setViewVisibility(R.id.llBadWeater,View.GONE);
            remoteView.setTextColor(R.id.tvTitle, Color.parseColor("#383838"));
            remoteView.setTextColor(R.id.tvMika, Color.parseColor("#FFD80E"));
            remoteView.setTextColor(R.id.tvDesc, Color.parseColor("#6f6f6f"));
        }else{
            remoteView.setViewVisibility(R.id.ivWeater,View.VISIBLE);
            remoteView.setViewVisibility(R.id.llBadWeater,View.VISIBLE);
            remoteView.setTextColor(R.id.tvTitle,Color.WHITE);
            remoteView.setTextColor(R.id.tvMika,Color.WHITE);
            remoteView.setTextColor(R.id.tvDesc,Color.parseColor("#D6D6D6"));
        }
        remoteView.setViewVisibility(R.id.rlRider,View.GONE);
        remoteView.setViewVisibility(R.id.tvOrderDetail,View.VISIBLE);
        remoteView.setViewVisibility(R.id.tvMika,View.GONE);
        remoteViewSmall.setViewVisibility(R.id.tvMika,View.GONE);
        headerView.setViewVisibility(R.id.tvMika,View.GONE);
        remoteView.setTextViewText(R.id.tvTitle,orderTitle);
        remoteView.setTextViewText(R.id.tvDesc,orderDesc);
        remoteViewSmall.setTextViewText(R.id.tvDesc,orderTitle);
        headerView.setTextViewText(R.id.tvDesc,orderTitle);
    }
    /**
     * Shows the rider row before a rider is drawn: both icons are cleared with resource 0 and the
     * bar is reset to 1 of 100. orderDesc rather than the title becomes the collapsed and heads-up
     * text. Both callers pass false, so this stage shows the weather views with white text.
     */
    private void setOrderMerchantReceivRemoteView(String orderTitle,String orderDesc,boolean isGoodWeather){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channel.setImportance(NotificationManager.IMPORTANCE_HIGH);
            channel.enableVibration(true);
            mNotificationManager.createNotificationChannel(channel);
        }
        if (isGoodWeather){
            remoteView.setViewVisibility(R.id.ivWeater,View.GONE);
            remoteView.setViewVisibility(R.id.llBadWeater,View.GONE);
            remoteView.setTextColor(R.id.tvTitle, Color.parseColor("#383838"));
            remoteView.setTextColor(R.id.tvMika, Color.parseColor("#FFD80E"));
            remoteView.setTextColor(R.id.tvDesc, Color.parseColor("#6f6f6f"));
        }else{
            remoteView.setViewVisibility(R.id.ivWeater,View.VISIBLE);
            remoteView.setViewVisibility(R.id.llBadWeater,View.VISIBLE);
            remoteView.setTextColor(R.id.tvTitle,Color.WHITE);
            remoteView.setTextColor(R.id.tvMika,Color.WHITE);
            remoteView.setTextColor(R.id.tvDesc,Color.parseColor("#D6D6D6"));
        }

        remoteView.setViewVisibility(R.id.rlRider,View.VISIBLE);
        remoteView.setViewVisibility(R.id.tvMika,View.VISIBLE);
        remoteView.setViewVisibility(R.id.tvOrderDetail,View.GONE);

        remoteViewSmall.setViewVisibility(R.id.tvMika,View.VISIBLE);
        headerView.setViewVisibility(R.id.tvMika,View.VISIBLE);

        remoteView.setTextViewText(R.id.tvTitle,orderTitle);
        remoteView.setTextViewText(R.id.tvDesc,orderDesc);
        remoteViewSmall.setTextViewText(R.id.tvDesc,orderDesc);
        headerView.setTextViewText(R.id.tvDesc,orderDesc);


        remoteView.setImageViewResource(R.id.ivRider,0);
        remoteView.setImageViewResource(R.id.ivLocation,0);
        remoteView.setProgressBar(R.id.progressBar,100, 1,false);

        // Asks EventBus subscribers to reload the real-time order, on every build or refresh that
        // reaches this stage.
        EventBus.getDefault().post(new MessageEvent("refresh_realTime_order"));
    }

    /**
     * Delivered view used only when initNotification gets status 4. It writes the same fixed texts
     * as setRemoteViewComplete and clears the rider icons and bar. It neither records completion
     * in UserUtil nor changes row visibility.
     */
    private void setOrderCompleteRemoteView(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channel.setImportance(NotificationManager.IMPORTANCE_HIGH);
            channel.enableVibration(true);
            mNotificationManager.createNotificationChannel(channel);
        }
        remoteView.setImageViewResource(R.id.ivRider,0);
        remoteView.setImageViewResource(R.id.ivLocation,0);
        remoteView.setProgressBar(R.id.progressBar,100, 1,false);
        remoteView.setTextViewText(R.id.tvTitle,"\u5546\u54c1\u5df2\u9001\u8fbe");
        remoteView.setTextViewText(R.id.tvDesc,"\u5982\u6709\u95ee\u9898\uff0c\u53ef\u8054\u7cfb\u9a91\u624b\u6216\u8005\u5546\u5bb6");
        remoteViewSmall.setTextViewText(R.id.tvDesc,"\u5546\u54c1\u5df2\u9001\u8fbe");
        headerView.setTextViewText(R.id.tvDesc,"\u5546\u54c1\u5df2\u9001\u8fbe");
    }


    /**
     * Builds the notification for one stage. The first call on an instance also creates the
     * manager, the tap intent to the takeaway order page carrying orderId, and the channel. The
     * views and the builder are new on every call. Returns null if parsing or any view setup
     * throws.
     */
    private Notification initNotification(String channelId,int status,String content) {
        isCreate = true;
        if (mNotificationManager==null){
            mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            clickIntent = new Intent(context, TakeawayOrderDetailActivity.class).putExtra("order_id", orderId);
            clickIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Log.e("push_debug","http initNotification put order_id "+orderId);
            // Without FLAG_UPDATE_CURRENT, an existing PendingIntent with the same request code
            // and target keeps its earlier extras.
            contentIntent = PendingIntent.getActivity(context, NOTIFICATION_ID, clickIntent,
                    PendingIntent.FLAG_IMMUTABLE);
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
                channel = new NotificationChannel(channelId, "\u8ba2\u5355\u8fdb\u5ea6", NotificationManager.IMPORTANCE_HIGH);
                channel.enableVibration(false);
                channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                channel.setDescription("\u8ba2\u5355\u8fdb\u5ea6");
                mNotificationManager.createNotificationChannel(channel);
            }
        }
        builder = new NotificationCompat.Builder(context, channelId);
        // Android 12 and above use layout_notify_order, older versions layout_notify_order_55. One
        // small layout backs both the collapsed and the heads-up view.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.S){
            remoteView = new RemoteViews(context.getPackageName(), R.layout.layout_notify_order);
        }else{
            remoteView = new RemoteViews(context.getPackageName(), R.layout.layout_notify_order_55);
        }
        remoteViewSmall = new RemoteViews(context.getPackageName(), R.layout.layout_notify_order_small);
        headerView = new RemoteViews(context.getPackageName(), R.layout.layout_notify_order_small);
        try {
            // Status 0 gives the unpaid-order view, any other value below 3 (1, 2 or a negative)
            // the merchant view, 3 the rider view and 4 the delivered view. For values above 4 no
            // helper runs.
            if (status==0){
                Log.e("push_debug","initNotification content "+content);
                PushUnpayOrderBean pushUnpayOrderBean = new Gson().fromJson(content, PushUnpayOrderBean.class);
                setOrderPayRemoteView(pushUnpayOrderBean.text,"",true);
            }else if (status<3){
                PushContentBean pushContentBean = new Gson().fromJson(content, PushContentBean.class);
                setOrderMerchantReceivRemoteView(pushContentBean.preset_time_txt,pushContentBean.text,false);
            }else if (status==3){
                RealtimeOrderBean.DataBean.InfoBean infoBean = new Gson().fromJson(content, RealtimeOrderBean.DataBean.InfoBean.class);
                setRiderRemoteView(infoBean.localion.duration_text,infoBean.localion.distance_text,infoBean.localion.distance,true,infoBean.order_localion.distance);
            }else if (status==4){
                setOrderCompleteRemoteView();
            }

            // DecoratedCustomViewStyle wraps the custom layouts in the system header. The second
            // setVibrate replaces the first, leaving the pattern {0}.
            builder.setSmallIcon(R.mipmap.icon_logo)
                    .setStyle(new NotificationCompat.DecoratedCustomViewStyle())
                    .setCustomBigContentView(remoteView)
                    .setCustomContentView(remoteViewSmall)
                    .setCustomHeadsUpContentView(headerView)
                    .setContent(remoteView)
                    .setVisibility(Notification.VISIBILITY_PUBLIC)
                    .setVibrate(null)
                    .setVibrate(new long[]{0})
                    .setGroup(NOTIFICATION_ID+"")
                    .setContentIntent(contentIntent)
                    .setAutoCancel(true)
                    .setPriority(Notification.PRIORITY_MAX);
            // Below Android 12 the heads-up view becomes the expanded layout, overriding the
            // headerView set above.
            if (Build.VERSION.SDK_INT<Build.VERSION_CODES.S){
                builder.setCustomHeadsUpContentView(remoteView);
            }
            Log.e("push_debug","initNotification builder ");
            return builder.build();
        } catch (Exception e) {
            return null;
        }

    }

    /**
     * Retargets the stored tap intent: type "2" goes to OrderDetailLegWorkActivity and anything
     * else to TakeawayOrderDetailActivity, with orderId as order_id. It needs clickIntent from
     * initNotification and a non-null type.
     */
    private void setClickIntentData(String type,String orderId) {
        if (type.equals("2"))
            clickIntent.setClass(context, OrderDetailLegWorkActivity.class);
        else {
            clickIntent.setClass(context, TakeawayOrderDetailActivity.class);
        }
        clickIntent.putExtra("order_id", orderId);
        Log.e("push_debug","http initNotification put order_id "+orderId);
    }
}
