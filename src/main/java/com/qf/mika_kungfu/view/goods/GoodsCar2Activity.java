/*
 * Runs a two-page checkout screen: a pager holds a step-2 fragment and a step-3 fragment, with a
 * header progress widget and a HERE map view above them. launch() checks login and passes store
 * data as Intent extras. initData() reads those extras and, once the pager has run its queued
 * work, builds the step-2 fragment from them and an argument-less step-3 fragment. toNext() pushes
 * order data into the step-3 fragment and switches to it, and the two scroll callbacks fade the
 * header text by scroll offset. The map's lifecycle is forwarded from the activity, and a loaded
 * scene is handed to the step-3 fragment.
 */
package com.qf.mika_kungfu.view.goods;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.eb.baselibrary.adapter.SimpleFragmentPageAdapter;
import com.eb.baselibrary.util.DisplayUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.XViewPager;
import com.here.sdk.core.LanguageCode;
import com.here.sdk.mapview.MapError;
import com.here.sdk.mapview.MapScene;
import com.here.sdk.mapview.MapScheme;
import com.here.sdk.mapview.MapView;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.bean.GoodsCartDataBean;
import com.qf.mika_kungfu.bean.StoreCouponBean;
import com.qf.mika_kungfu.bean.StoreServeListBean;
import com.qf.mika_kungfu.util.LoginUtil;
import com.qf.mika_kungfu.util.XUtil;
import com.qf.mika_kungfu.widget.GoodsCarTopViewGroup;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GoodsCar2Activity extends BaseActivity {


    @BindView(R.id.map_view)
    MapView mapView;

    @BindView(R.id.ivTopBack)
    ImageView ivTopBack;
    @BindView(R.id.tvStoreName)
    TextView tvStoreName;
    @BindView(R.id.goodsCarTopView)
    GoodsCarTopViewGroup goodsCarTopView;
    @BindView(R.id.viewPager)
    XViewPager viewPager;


    /**
     * Shared with the pager adapter: index 0 is the step-2 fragment and index 1 the step-3
     * fragment. It stays empty until the Runnable posted in initData() runs, so every
     * fragments.get(1) call relies on that having happened.
     */
    private List<Fragment> fragments;


    /**
     * Store data copied from the launch Intent in initData() and forwarded to the step-2 fragment;
     * the coordinates default to 0 when their extras are missing.
     */
    String store_id;
    String storeName;
    double store_lng;
    double store_lat;
    List<StoreCouponBean.DataBean.InfoBean> listCoupon;
    StoreCouponBean.DataBean.InfoBean defCoupon;

    /**
     * dp50 is 50dp in pixels, set at the end of initData(), and is the scroll distance over which
     * the header text fades out. step2ScrollY is the last step-2 offset, replayed when the back
     * button returns from step 3.
     */
    int dp50;
    int step2ScrollY = 0;
    int step3ScrollY = 0;


    /**
     * Returns without starting anything when LoginUtil.interceptLogin reports true; otherwise
     * starts this activity with the store id, name, coordinates and both origin flags as extras.
     */
    public static void launch(Activity fromActivity, String store_id, String storeName, boolean isFromServer, boolean isFromFood, double store_lng, double store_lat) {
        if (LoginUtil.interceptLogin(fromActivity)) {
            return;
        }
        fromActivity.startActivity(new Intent(fromActivity, GoodsCar2Activity.class)
                .putExtra("store_id", store_id)
                .putExtra("storeName", storeName)
                .putExtra("store_lng", store_lng)
                .putExtra("store_lat", store_lat)
                .putExtra("isFromFood", isFromFood)
                .putExtra("isFromServer", isFromServer)
        );
    }


    @Override
    public boolean titleBarIsGone() {
        return true;
    }

    @Override
    protected void refreshNet() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_car2);

        // The HERE MapView needs the activity lifecycle forwarded to it; onCreate reaches it
        // before the scene load below uses it.
        mapView.onCreate(savedInstanceState);

        loadMapScene();
    }


    private void loadMapScene() {
        // Load a scene from the HERE SDK to render the map with a map scheme.
        MapView.setPrimaryLanguage(LanguageCode.ZH_CN);
        // On success the ready map goes to the step-3 fragment at index 1; on failure only the
        // error name is logged and that fragment never receives the map.
        mapView.getMapScene().loadScene(MapScheme.NORMAL_DAY, new MapScene.LoadSceneCallback() {
            @Override
            public void onLoadScene(MapError mapError) {
                if (mapError == null) {
                    ((GoodsCarStep3Fragment) fragments.get(1)).setUpMapView(mapView);
                } else {
                    Log.d("loadMapScene()", "Loading map failed: mapError: " + mapError.name());
                }
            }
        });
    }
    /**
     * Pause and resume are forwarded so the map stops and restarts rendering along with the
     * activity.
     */
    @Override
    protected void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mapView.onResume();
        super.onResume();
    }

    @Override
    protected void initData() {
        store_id = getIntent().getStringExtra("store_id");
        storeName = getIntent().getStringExtra("storeName");
        store_lng = getIntent().getDoubleExtra("store_lng", 0);
        store_lat = getIntent().getDoubleExtra("store_lat", 0);
        // Unchecked casts; each value is null when its extra is absent, and that null is passed on
        // unchanged to the step-2 fragment.
        listCoupon = (List<StoreCouponBean.DataBean.InfoBean>) getIntent().getSerializableExtra("listCoupon");
        defCoupon = (StoreCouponBean.DataBean.InfoBean) getIntent().getSerializableExtra("defCoupon");
        // launch() does not pass a coupon list, so it may be absent
        Log.e("http", "initData listCoupon " + (listCoupon == null ? 0 : listCoupon.size()) + "     defCoupon " + defCoupon);


        XUtil.setText(tvStoreName, storeName);

        fragments = new ArrayList<>();


        // Fragment and adapter setup runs in a Runnable posted to the pager, so it happens after
        // initData() returns and not during it.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                GoodsCarStep2Fragment step2Fragment = new GoodsCarStep2Fragment();
                Bundle bundle2 = new Bundle();
                bundle2.putString("store_id", store_id);
                bundle2.putString("storeName", storeName);
                bundle2.putDouble("store_lng", store_lng);
                bundle2.putDouble("store_lat", store_lat);
                bundle2.putSerializable("listCoupon", (Serializable) listCoupon);
                bundle2.putSerializable("defCoupon", defCoupon);
                step2Fragment.setArguments(bundle2);
                fragments.add(step2Fragment);
                GoodsCarStep3Fragment goodsCarStep3Fragment = new GoodsCarStep3Fragment();
                fragments.add(goodsCarStep3Fragment);

                viewPager.setAdapter(new SimpleFragmentPageAdapter(getSupportFragmentManager(), fragments));
                viewPager.setScroll(false);
                // A limit of 2 keeps both pages alive, so the step-3 fragment keeps its data and
                // map while step 2 is showing.
                viewPager.setOffscreenPageLimit(2);
            }
        });
        // On step 2 the back button closes the activity. On step 3 it returns to step 2, replays
        // the saved step-2 offset so the header fade matches that page again, and rewinds the
        // progress widget.
        ivTopBack.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                if (viewPager.getCurrentItem() == 0) {
                    GoodsCar2Activity.this.finish();
                } else {
                    viewPager.setCurrentItem(0);
                    // This must come after setCurrentItem(0), because onStep2ScrollChange ignores
                    // calls while page 1 is current.
                    onStep2ScrollChange(step2ScrollY, 0);
                    goodsCarTopView.setProgress3To2();
                }

            }
        });

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            // Checks the pager's current item rather than position. Going back to page 0 scrolls
            // the step-3 fragment back and switches the icon to close; page 1 gets the back icon.
            @Override
            public void onPageSelected(int position) {
                if (viewPager.getCurrentItem() == 0) {
                    ivTopBack.setImageResource(R.drawable.icon_close_main);
                    ((GoodsCarStep3Fragment) fragments.get(1)).scroll0();
                } else {
                    ivTopBack.setImageResource(R.drawable.icon_back_main);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        dp50 = DisplayUtil.dip2px(GoodsCar2Activity.this.getActivity(), 50.0F);

    }

    /**
     * The header progress is set to 2 after a 100 ms delay posted on the header view, not at once.
     */
    public void onGetDatasuccess() {

        goodsCarTopView.postDelayed(new Runnable() {
            @Override
            public void run() {
                goodsCarTopView.setCurrentProgress(2);
            }
        }, 100);
    }

    /**
     * Order matters. The step-3 fragment gets its data first, then the pager moves to page 1, so
     * onStep3ScrollChange(0,0) passes its page check and sets the text alpha to 1 - 0/dp50 = 1.
     * Finally the progress widget moves to 3.
     */
    public void toNext(String buy_time, String deliveryDateTime, String name, List<GoodsCartDataBean.DataBean.InfoBean> list,
                       String phone, String addressDetail, String method, String is_invoice, int delivery_rate, String used_coupon_ids,
                       String customer_remark, List<StoreServeListBean.DataBean.InfoBean> selectedServerList) {
        ((GoodsCarStep3Fragment) fragments.get(1)).refreshData(buy_time, deliveryDateTime, name, list, phone,
                addressDetail, method, is_invoice, delivery_rate, used_coupon_ids, customer_remark, selectedServerList);
        viewPager.setCurrentItem(1);
        onStep3ScrollChange(0,0);
        goodsCarTopView.setCurrentProgress(3);
    }

    @Override
    protected String setTitleText() {
        return null;
    }

    /**
     * The tap listener and camera listeners are detached from the map before the map itself is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        mapView.getGestures().setTapListener(null);
        mapView.getCamera().removeListeners();
        mapView.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        mapView.onSaveInstanceState(outState);

        super.onSaveInstanceState(outState);
    }

    /**
     * Ignored while page 1 is current, so the offscreen step-2 page cannot change the header.
     * Alpha falls linearly from 1 at offset 0 to 0 at dp50 and stays 0 beyond; for example, with
     * dp50 = 150, scrollY 75 gives 1 - 75/150 = 0.5.
     */
    public void onStep2ScrollChange(int scrollY, int oldScrollY) {
        if (viewPager.getCurrentItem() == 1) {
            return;
        }
        step2ScrollY = scrollY;
        Log.e("xing", "onScrollChange scrollY " + scrollY + "    oldScrollY " + oldScrollY);
        if (scrollY > dp50) {
            goodsCarTopView.setTxtAlpha(0);
        } else {
            // The float copy forces floating-point division; integer division would give alpha 1
            // for every offset below dp50.
            float fenzI = scrollY;
            goodsCarTopView.setTxtAlpha(1 - fenzI / dp50);
        }
    }

    /**
     * Same fade as onStep2ScrollChange, but for page 1, and ignored while page 0 is current.
     */
    public void onStep3ScrollChange(int scrollY, int oldScrollY) {
        if(viewPager.getCurrentItem() == 0){
            return;
        }
        step3ScrollY = scrollY;
        if (scrollY > dp50) {
            goodsCarTopView.setTxtAlpha(0);
        } else {
            float fenzI = scrollY;
            goodsCarTopView.setTxtAlpha(1 - fenzI / dp50);
        }
    }
}
