package com.qf.mika_kungfu;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.chaychan.library.BottomBarLayout;
import com.eb.baselibrary.adapter.SimpleFragmentPageAdapter;
import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.http.onCallBack;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.XViewPager;
import com.here.sdk.mapview.MapView;
import com.qf.mika_kungfu.bean.UnMsgBean;
import com.qf.mika_kungfu.http.MsgController;
import com.qf.mika_kungfu.util.BadgeUtils;
import com.qf.mika_kungfu.util.LocationUtil;
import com.qf.mika_kungfu.util.PermissionUtil;
import com.qf.mika_kungfu.view.index.IndexFragment;
import com.qf.mika_kungfu.view.login.LoginActivity;
import com.qf.mika_kungfu.view.msg.MsgIndexFragment;
import com.qf.mika_kungfu.view.order.OrderIndexFragment;
import com.qf.mika_kungfu.view.personal.PersonalNewFragment;
import com.qf.mika_kungfu.widget.MyBottomBarItem;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Home screen with four tabs (home, orders, messages, me). It owns the single HERE MapView that
 * IndexFragment borrows for its dialogs, the location updates and the unread message count.
 * Started singleTask: notification taps arrive in onNewIntent with "isJumpOrder" or "isJumpMsg".
 */
public class MainActivity extends BaseActivity {

    private static final int TAB_ORDER = 1;
    private static final int TAB_MSG = 2;

    /** True from onCreate until onDestroy, so SplashActivity does not open a second one. */
    public static boolean isLaunch = false;
    /** Unread notifications, from App.Message.GetUnreadMessage; read on "refresh_msg_un_read_num". */
    public static int MSG_UN_READ_NUM = 0;

    XViewPager viewPager;
    BottomBarLayout mBottomBarLayout;
    MyBottomBarItem bbIndex;
    MyBottomBarItem bbOrder;
    MyBottomBarItem bbMsg;
    MyBottomBarItem bbMine;
    MapView mapView;
    private List<Fragment> fragments;
    private final LocationUtil locationUtil = new LocationUtil();
    private final MsgController msgController = new MsgController();

    public static void launch(Context context) {
        context.startActivity(new Intent(context, MainActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isLaunch = true;
        setContentView(R.layout.activity_main);
        mapView.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        hideLoadingLayout();
        viewPager = findViewById(R.id.viewPager);
        mBottomBarLayout = findViewById(R.id.bbl);
        bbIndex = findViewById(R.id.bbIndex);
        bbOrder = findViewById(R.id.bbOrder);
        bbMsg = findViewById(R.id.bbMsg);
        bbMine = findViewById(R.id.bbMine);
        mapView = findViewById(R.id.mapView);

        // 0 as the selected icon keeps MyBottomBarItem's own home GIF.
        bbIndex.setNormalResourceId(R.drawable.icon_main_tab_home, 0);
        bbOrder.setNormalResourceId(R.drawable.icon_main_tab_order, R.drawable.icon_main_tab_order_select);
        bbMsg.setNormalResourceId(R.drawable.icon_main_tab_msg, R.drawable.icon_main_tab_msg_select);
        bbMine.setNormalResourceId(R.drawable.icon_main_tab_mine, R.drawable.icon_main_tab_mine_select);

        // Page order matches the bottom items.
        fragments = new ArrayList<>();
        fragments.add(new IndexFragment());
        fragments.add(new OrderIndexFragment());
        fragments.add(new MsgIndexFragment());
        fragments.add(new PersonalNewFragment());
        viewPager.setAdapter(new SimpleFragmentPageAdapter(getSupportFragmentManager(), fragments));
        viewPager.setScroll(false);
        // All four pages stay alive, so each keeps receiving its events.
        viewPager.setOffscreenPageLimit(3);
        // The tab asked for by the start intent is set before the bar reads the current page.
        handleJump(getIntent());
        mBottomBarLayout.setViewPager(viewPager);

        // Located at once only if allowed already; otherwise IndexFragment's
        // "requestLocationUpdate" asks for the permission.
        if (hasLocationPermission()) {
            locationUtil.start(this);
        }
        getUnreadMessage();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleJump(intent);
    }

    /**
     * "isJumpOrder" shows the order tab; "isJumpMsg" shows the message tab and, through
     * "refresh_msg_list", its notification list.
     */
    private void handleJump(Intent intent) {
        if (intent == null || viewPager == null) return;
        if (intent.getBooleanExtra("isJumpOrder", false)) {
            viewPager.setCurrentItem(TAB_ORDER, false);
        } else if (intent.getBooleanExtra("isJumpMsg", false)) {
            viewPager.setCurrentItem(TAB_MSG, false);
            // Posted to the view queue: on a cold start it runs after the first layout has
            // created MsgIndexFragment (which registers for events with its view).
            viewPager.post(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(new MessageEvent("refresh_msg_list"));
                }
            });
        }
    }

    public MapView getMapView() {
        return mapView;
    }

    private boolean hasLocationPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestLocationUpdate() {
        if (hasLocationPermission()) {
            locationUtil.start(this);
            return;
        }
        PermissionUtil.getLocationPermission(this, new PermissionUtil.PermissionCallBack() {
            @Override
            public void allow() {
                locationUtil.start(MainActivity.this);
            }

            @Override
            public void refuse() {
            }
        });
    }

    /**
     * Stores the count in MSG_UN_READ_NUM and posts "refresh_msg_un_read_num". Logged out, the
     * count is 0 (the request needs a token).
     */
    private void getUnreadMessage() {
        if (TextUtils.isEmpty(UserUtil.getInstanse().getToken())) {
            setUnReadNum(0);
            return;
        }
        msgController.getUnreadMessage(this, new onCallBack<UnMsgBean>() {
            @Override
            public void onSuccess(UnMsgBean unMsgBean) {
                setUnReadNum(unMsgBean.data.info);
            }

            @Override
            public void onFail(String errorMsg) {
            }
        });
    }

    private void setUnReadNum(int num) {
        MSG_UN_READ_NUM = num;
        EventBus.getDefault().post(new MessageEvent("refresh_msg_un_read_num"));
    }

    @Override
    public void handlerEventMessage(MessageEvent event) {
        super.handlerEventMessage(event);
        String message = event.getMessage();
        if (message.equals("mainActivity_launch_login")) {
            LoginActivity.launch(this);
        } else if (message.equals("requestLocationUpdate")) {
            requestLocationUpdate();
        } else if (message.equals("refresh_msg_un_read_num")) {
            bbMsg.setUnreadNum(MSG_UN_READ_NUM);
            BadgeUtils.setCount(MSG_UN_READ_NUM, this);
        } else if (message.equals("login_success") || message.equals("logout")
                || message.equals("login_timeout") || message.equals("refresh_unread_msg_num")) {
            // A notification read (NotificationDetailActivity) or an account change alters the count.
            getUnreadMessage();
        }
    }

    @Override
    protected boolean isMainActivity() {
        return true;
    }

    @Override
    protected void onResume() {
        mapView.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        mapView.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        isLaunch = false;
        locationUtil.onDestroy();
        mapView.onDestroy();
        super.onDestroy();
    }

    @Override
    protected String setTitleText() {
        return null;
    }

    @Override
    public boolean titleBarIsGone() {
        return true;
    }

    @Override
    protected void refreshNet() {

    }
}
