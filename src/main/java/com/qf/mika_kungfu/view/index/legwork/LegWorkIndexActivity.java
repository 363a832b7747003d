/*
 * Shows a HERE map centred on the user's last stored location, with a send/get tab header, a pager
 * of fragments, a nearby-rider summary and buttons that open CityBuyActivity. initData shows a
 * shimmer skeleton and requests a city match. On success, setTypeData builds the pager once,
 * holding a HelpSendFragment, and page changes recolour the header through selectSend and
 * selectGet. The map scene loads independently, so its callback refreshes only fragments that
 * already exist. refreshNearby passes coordinates to getNearby, whose reply fills tvRiderNum, and
 * the activity forwards its lifecycle and saved state to the MapView.
 */
package com.qf.mika_kungfu.view.index.legwork;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eb.baselibrary.adapter.ViewPagerAdapter;
import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.http.onCallBack;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseIndexActivity;
import com.eb.baselibrary.widget.XViewPager;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.here.sdk.core.GeoCoordinates;
import com.here.sdk.core.LanguageCode;
import com.here.sdk.gestures.GestureType;
import com.here.sdk.mapview.MapError;
import com.here.sdk.mapview.MapMeasure;
import com.here.sdk.mapview.MapScene;
import com.here.sdk.mapview.MapScheme;
import com.here.sdk.mapview.MapView;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.bean.CityMatchBean;
import com.qf.mika_kungfu.bean.NearRiderBean;
import com.qf.mika_kungfu.http.LegWorkController;
import com.qf.mika_kungfu.util.HereLocationUtil;
import com.qf.mika_kungfu.util.LoginUtil;
import com.qf.mika_kungfu.util.PermissionUtil;
import com.qf.mika_kungfu.util.XUtil;

import java.util.ArrayList;
import java.util.List;

public class LegWorkIndexActivity extends BaseIndexActivity {
    @BindView(R.id.tvSend)
    TextView tvSend;
    @BindView(R.id.tvGet)
    TextView tvGet;

    @BindView(R.id.tvBuy)
    TextView tvBuy;
    @BindView(R.id.tvQueue)
    TextView tvQueue;
    @BindView(R.id.tvDo)
    TextView tvDo;

    /**
     * Filled by getNearby with either the no_rider text or a rider count plus an expected time; it
     * is left unchanged when that request fails.
     */
    @BindView(R.id.tvRiderNum)
    TextView tvRiderNum;

    @BindView(R.id.viewPager)
    XViewPager viewPager;

    @BindView(R.id.rlSend)
    RelativeLayout rlSend;
    @BindView(R.id.rlGet)
    RelativeLayout rlGet;
    @BindView(R.id.lineSend)
    View lineSend;
    @BindView(R.id.lineGet)
    View lineGet;

    @BindView(R.id.fmMap)
    FrameLayout fmMap;

    @BindView(R.id.fmSkeleton)
    FrameLayout fmSkeleton;

    /**
     * Does nothing if the login check intercepts; otherwise it asks for location permission and
     * starts LegWorkIndex2Activity only when permission is allowed, and a refusal does nothing.
     */
    public static void launch(FragmentActivity activity) {
        if (LoginUtil.interceptLogin(activity)) {
            return;
        }
        PermissionUtil.getLocationPermission(activity, new PermissionUtil.PermissionCallBack() {
            @Override
            public void allow() {
                activity.startActivity(new Intent(activity, LegWorkIndex2Activity.class));
            }

            @Override
            public void refuse() {
            }
        });
    }

    /**
     * Stays null until the first successful city match reaches setTypeData, which is why the
     * map-scene callback checks it before touching fragments.
     */
    List<Fragment> listFragment;
    /**
     * Also serves as the built-once flag: setTypeData builds the pager only while this is null.
     */
    List<String> listTabTitle;
    /**
     * Created lazily and shared by getCityMatch and getNearby, whichever runs first.
     */
    LegWorkController legWorkController;

    @BindView(R.id.map_view)
    MapView mapView;
    /**
     * Assigned in initData; both city-match callbacks call hide on it, so initData must run before
     * those callbacks arrive.
     */
    private SkeletonScreen skeletonScreen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leg_work_index);
        ButterKnife.bind(this);

        // First of the lifecycle calls forwarded to the MapView; onResume, onPause,
        // onSaveInstanceState and onDestroy below complete the set.
        mapView.onCreate(savedInstanceState);
        MapView.setPrimaryLanguage(LanguageCode.ZH_CN);
        mapView.getMapScene().loadScene(MapScheme.NORMAL_DAY, new MapScene.LoadSceneCallback() {
            @Override
            public void onLoadScene(MapError mapError) {
                // Only on a successful load is the camera aimed at the stored last latitude and
                // longitude, at distance HereLocationUtil.Here_Map_Zoom, and are the fragments
                // asked to refresh their location.
                if (mapError == null) {
                    GeoCoordinates geoCoordinates = new GeoCoordinates(UserUtil.getInstanse().getLastLocationLat(), UserUtil.getInstanse().getLastLocationLng());
                    MapMeasure mapMeasureZoom = new MapMeasure(MapMeasure.Kind.DISTANCE, HereLocationUtil.Here_Map_Zoom);
                    mapView.getCamera().lookAt(geoCoordinates, mapMeasureZoom);
                    // The city match may not have finished yet, so the list can be null or short;
                    // each index is cast and refreshed only when the list holds an element at that
                    // position.
                    if (listFragment != null) {
                        if (listFragment.size() > 0) {
                            ((HelpSendFragment) (listFragment.get(0))).refreshLocation();
                        }
                        if (listFragment.size() > 1) {
                            ((HelpGetFragment) (listFragment.get(1))).refreshLocation();
                        }
                    }
                } else {
                    // A failed load is only logged, leaving the camera where it was and the
                    // fragments untouched.
                    Log.d("loadMapScene()", "Loading map failed: mapError: " + mapError.name());
                }
            }
        });

        //取消双击
        mapView.getGestures().disableDefaultAction(GestureType.DOUBLE_TAP);
        // Turns off the map's default reactions to both double tap and two-finger tap; other
        // gestures keep their defaults.
        mapView.getGestures().disableDefaultAction(GestureType.TWO_FINGER_TAP);
    }

    @Override
    protected String setTitleText() {
        // Falls back to the flash_delivery string when no city is stored; otherwise it removes
        // every comma, so a stored "A,B," shows as "AB".
        if (TextUtils.isEmpty(UserUtil.getInstanse().getLastLocationCity())) {
            return getResources().getString(R.string.flash_delivery);
        } else {
            return UserUtil.getInstanse().getLastLocationCity().replace(",", "");
        }
    }

    @Override
    protected void initData() {
        // Swaps the base loading layout for a shimmer of layout_leg_work_skeleton over fmSkeleton,
        // using a 1000 ms cycle at angle 0, until the city match answers.
        hideLoadingLayout();
        fmSkeleton.setVisibility(View.VISIBLE);
        skeletonScreen = Skeleton.bind(fmSkeleton)
                .load(R.layout.layout_leg_work_skeleton)
                .duration(1000)
                .color(R.color.shimmer_color_for_image)
                .angle(0)
                .show();
        getCityMatch();
    }

    @Override
    protected void refreshNet() {

    }

    /**
     * 城市商圈匹配
     */
    private void getCityMatch() {
        if (legWorkController == null) {
            legWorkController = new LegWorkController();
        }
        // The city code sent is the constant XUtil.test_adcode, and the request is tied to this
        // activity.
        legWorkController.getCityMatch(XUtil.test_adcode, this, new onCallBack<CityMatchBean>() {

            @Override
            public void onSuccess(CityMatchBean response) {
                // Both outcomes remove the skeleton and collapse its frame before acting, so the
                // placeholder never outlives the request.
                skeletonScreen.hide();
                fmSkeleton.setVisibility(View.GONE);
                // Only the first info entry is read. A cityid of 0 shows the not-open toast and
                // leaves the pager unbuilt; any other value builds the tabs.
                if (response.data.info.get(0).cityid == 0) {
                    showTipToast(getResources().getString(R.string.this_city_no_open_flash_delivery));
                } else {
                    setTypeData(response.data.info.get(0));
                }
            }

            @Override
            public void onFail(String message) {
                skeletonScreen.hide();
                fmSkeleton.setVisibility(View.GONE);
                showErrorToast(message);
            }
        });
    }

    /**
     * Builds the pager only on the first call, guarded by listTabTitle; later calls only repeat
     * setScroll(false).
     */
    private void setTypeData(CityMatchBean.DataBean.InfoBean bean) {
        viewPager.setScroll(false);
        if (listTabTitle == null) {
            listFragment = new ArrayList<>();
            listTabTitle = new ArrayList<>();
            HelpSendFragment sendFragment = new HelpSendFragment();
            listFragment.add(sendFragment);
            listTabTitle.add(getResources().getString(R.string.help_me_send));
            // The adapter receives the same list objects held in the fields, so the fragment list
            // the map callback reads is the one the pager shows.
            ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager(), listFragment, listTabTitle);
            viewPager.setAdapter(adapter);
            // Keeps the tab header in step with swipes or programmatic page changes: position 0
            // selects send, position 1 selects get, and other positions are ignored.
            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    if (position == 0) {
                        selectSend();
                    } else if (position == 1) {
                        selectGet();
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
    }

    /**
     * @return 1发件 2取件
     */
    public int getCurrentShowType() {
        // Maps the pager position to a type code: page 0 gives 1, page 1 gives 2, and any other
        // position gives 0.
        if (viewPager.getCurrentItem() == 0) {
            return 1;
        } else if (viewPager.getCurrentItem() == 1) {
            return 2;
        } else {
            return 0;
        }
    }


    //获取附近骑手信息
    private void getNearby(double v, double v1) {
        // Parameters go to the controller in the order received; refreshNearby passes longitude as
        // v and latitude as v1.
        if (legWorkController == null) {
            legWorkController = new LegWorkController();
        }
        legWorkController.getNearby(v, v1, this, new onCallBack<NearRiderBean>() {
            @Override
            public void onSuccess(NearRiderBean response) {
                // The text is built from the first info entry. With 3 riders and a time of 5 it
                // reads nearby_have + "3" + count_rider + a full-width comma + expect + "5" +
                // min_in_receiving_order.
                if (response.data.info.get(0).list.size() == 0) {
                    tvRiderNum.setText(getResources().getString(R.string.no_rider));
                } else {
                    tvRiderNum.setText(getResources().getString(R.string.nearby_have) + response.data.info.get(0).list.size() + getResources().getString(R.string.count_rider)
                            + "，" + getResources().getString(R.string.expect) + response.data.info.get(0).time + getResources().getString(R.string.min_in_receiving_order));
                }
            }

            @Override
            public void onFail(String message) {
                // On failure only the loading layout is hidden; the rider text keeps its previous
                // value.
                hideLoadingLayout();
            }
        });
    }

    @Override
    public boolean titleBarIsGone() {
        // Returning false keeps the base class title bar visible, which shows setTitleText's city
        // name.
        return false;
    }

    /**
     * Buy, do and queue open CityBuyActivity with the matching HELP_TYPE constant. Send and get
     * recolour the header directly before moving the pager, so the header is correct even when the
     * pager does not change page.
     */
    @OnClick({R.id.tvSend, R.id.tvGet, R.id.tvBuy, R.id.tvQueue, R.id.tvDo})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvBuy:
                CityBuyActivity.launch(getActivity(), CityBuyActivity.HELP_TYPE_BUY);
                break;
            case R.id.tvDo:
                CityBuyActivity.launch(getActivity(), CityBuyActivity.HELP_TYPE_DO);
                break;
            case R.id.tvGet:
                selectGet();
                viewPager.setCurrentItem(1);
                break;
            case R.id.tvQueue:
                CityBuyActivity.launch(getActivity(), CityBuyActivity.HELP_TYPE_QUEUE);
                break;
            case R.id.tvSend:
                selectSend();
                viewPager.setCurrentItem(0);
                break;
        }
    }

    /**
     * The chosen tab gets main_color and a visible underline, and the other gets color_6f.
     * INVISIBLE keeps the hidden underline's layout space, so the header does not shift.
     */
    private void selectGet() {
        tvSend.setTextColor(getResources().getColor(R.color.color_6f));
        tvGet.setTextColor(getResources().getColor(R.color.main_color));
        lineSend.setVisibility(View.INVISIBLE);
        lineGet.setVisibility(View.VISIBLE);
    }

    private void selectSend() {
        tvSend.setTextColor(getResources().getColor(R.color.main_color));
        tvGet.setTextColor(getResources().getColor(R.color.color_6f));
        lineSend.setVisibility(View.VISIBLE);
        lineGet.setVisibility(View.INVISIBLE);
    }

    @Override
    public void handlerEventMessage(MessageEvent event) {
        super.handlerEventMessage(event);
        // A "pay_success" message closes this screen; every other message is handled only by the
        // base class.
        if (event.getMessage().equals("pay_success")) {
            finish();
        }
    }

    /**
     * 获取邻近地址信息后刷新邻近列表信息
     *
     * @param latitude
     * @param longitude
     */
    public void refreshNearby(double latitude, double longitude) {
        // Swaps the argument order, so getNearby receives longitude first and latitude second.
        getNearby(longitude, latitude);
    }


    @Override
    protected void onResume() {
        mapView.onResume();
        super.onResume();
        isResume = true;
    }

    @Override
    protected void onPause() {
        mapView.onPause();
        super.onPause();
        isResume = false;
    }


    @Override
    public void onDestroy() {
        // Detaches the tap listener and the camera listeners before the map view is destroyed.
        mapView.getGestures().setTapListener(null);
        mapView.getCamera().removeListeners();
        mapView.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The map's state is written into the same bundle before the activity's own state.
        mapView.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    /**
     * True between onResume and onPause and false otherwise, read through isResume().
     */
    boolean isResume;

    public boolean isResume() {
        return isResume;
    }
}
