/*
 * Shows a supplier's logo, address, weekly opening hours and a map marker for a car listing, all
 * read from the "info" object in the fragment arguments. The view is inflated once and then
 * reused, and it is handed to an auto-height pager under this page's position. initData builds the
 * hours list and adapter first, then fills them, then starts the map. The fragment forwards its
 * create, resume, pause, save and destroy calls to the map, using the bundle kept from onCreate
 * when creating it.
 */
package com.qf.mika_kungfu.view.index.car;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.view.BaseFragment;
import com.eb.baselibrary.widget.AutoHeightViewPager;
import com.eb.baselibrary.widget.RoundImageView;
import com.eb.baselibrary.widget.RoundRelativeLayout;
import com.here.sdk.core.GeoCoordinates;
import com.here.sdk.core.LanguageCode;
import com.here.sdk.gestures.GestureType;
import com.here.sdk.mapview.MapError;
import com.here.sdk.mapview.MapImage;
import com.here.sdk.mapview.MapImageFactory;
import com.here.sdk.mapview.MapMarker;
import com.here.sdk.mapview.MapMeasure;
import com.here.sdk.mapview.MapScene;
import com.here.sdk.mapview.MapScheme;
import com.here.sdk.mapview.MapView;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.bean.CarDetailBean;
import com.qf.mika_kungfu.util.HereLocationUtil;
import com.qf.mika_kungfu.util.XUtil;
import com.qf.mika_kungfu.view.BigPicActivity;
import com.qf.mika_kungfu.view.order.StoreLocationMapActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 供应商信息
 */
public class CarSupplierInfoFragment extends BaseFragment {

    @BindView(R.id.llRoot)
    LinearLayout llRoot;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ivLogo)
    RoundImageView ivLogo;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.rlMap)
    RoundRelativeLayout rlMap;
    @BindView(R.id.map_view)
    MapView mapView;

    /**
     * Backing list shared with the adapter; initTime replaces it, so it is valid only after that
     * call.
     */
    List<CarDetailBean.DataBean.InfoBean.MerchantBean.BusinessHoursBean> listTime;
    CommonAdapter<CarDetailBean.DataBean.InfoBean.MerchantBean.BusinessHoursBean> adapter;
    /**
     * Set in initData from the arguments; the click listeners and the map callback read it later.
     */
    CarDetailBean.DataBean.InfoBean info;
    /**
     * Kept from onCreate because the map is created later in initData, which receives no bundle of
     * its own.
     */
    Bundle savedInstanceState;

    AutoHeightViewPager viewPager;

    /**
     * Position under which this fragment's page is registered with the pager.
     */
    int id;

    /**
     * Pager and id are kept so the inflated page can be handed to the pager; the no-argument
     * constructor is used when the system recreates the fragment and leaves no pager.
     */
    public CarSupplierInfoFragment() {
    }

    public CarSupplierInfoFragment(AutoHeightViewPager viewPager, int id) {
        this.viewPager = viewPager;
        this.id = id;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Log.e("xing", "CarSupplierInfoFragment onCreateView");
        // Returning the cached root means a view requested again keeps its bound data instead of
        // inflating a blank layout.
        View rootView = getRootView();

        if (null == rootView) {
            rootView = inflater.inflate(setLayoutId(), container, false);
            setRootView(rootView);
            isInit = true;
            isCanLoadData();
            if (viewPager != null) {
                // Registers the new page with the pager at its position; a fragment built without
                // a pager registers nothing.
                viewPager.setObjectForPosition(rootView, id);
            }
        }

        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.savedInstanceState = savedInstanceState;
        Log.e("xing", "CarSupplierInfoFragment onCreate");
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_car_supplier_info;
    }


    @Override
    protected void initData() {

        // Without arguments the fragment keeps the empty layout and the map is never created.
        if (getArguments() == null) return;

        info = (CarDetailBean.DataBean.InfoBean) getArguments().getSerializable("info");
        // Must come first: it creates listTime and adapter, which the following lines clear, fill
        // and notify.
        initTime();
        //供应商logo
        ImageUtil.setImage(getContext(), info.merchant.logo, ivLogo, R.drawable.icon_mika);
        //地址
        XUtil.setText(tvAddress, info.merchant.address);
        //营业时间
        List<CarDetailBean.DataBean.InfoBean.MerchantBean.BusinessHoursBean> business_hours = info.merchant.business_hours;
        listTime.clear();
        // Clearing before adding replaces the rows, so running initData again does not duplicate
        // them.
        listTime.addAll(business_hours);
        adapter.notifyDataSetChanged();

        //logo点击放大
        ivLogo.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                BigPicActivity.launch(getActivity(), info.merchant.logo);
            }
        });

        //地址点击跳转地图导航
        tvAddress.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // location is [lng, lat]: index 1 is the latitude, as below.
                StoreLocationMapActivity.launch(getActivity(),
                        info.merchant.location.get(1),
                        info.merchant.location.get(0),
                        info.merchant.name,
                        info.merchant.address);
            }
        });

        Log.e("xing", "CarSupplierInfoFragment " + "mapView.onCreate");
        mapView.onCreate(savedInstanceState);
        //设置中文为首选语言
        MapView.setPrimaryLanguage(LanguageCode.ZH_CN);

        // Loading is asynchronous; the marker and camera are set only in the callback once the
        // scene has loaded.
        mapView.getMapScene().loadScene(MapScheme.NORMAL_DAY, new MapScene.LoadSceneCallback() {
            @Override
            public void onLoadScene(@Nullable MapError mapError) {
                if (mapError == null) {
                    // The drawable is turned into a bitmap because the marker image is built from
                    // a bitmap.
                    Bitmap locationBitmap = ImageUtil.getDrawableToBitamp(getResources().getDrawable(R.drawable.icon_map_my_location));
                    MapImage mapMarkerImage = MapImageFactory.fromBitmap(locationBitmap);

                    // The marker and the camera share these coordinates, so the map opens on the
                    // supplier's position.
                    GeoCoordinates coordinates = new GeoCoordinates(info.merchant.location.get(1), info.merchant.location.get(0));
                    MapMarker mapMarker = new MapMarker(coordinates, mapMarkerImage);
                    mapView.getMapScene().addMapMarker(mapMarker);

                    // Camera distance comes from HereLocationUtil.Here_Map_Zoom and is given as a
                    // distance, not a zoom level.
                    MapMeasure mapMeasureZoom = new MapMeasure(MapMeasure.Kind.DISTANCE, HereLocationUtil.Here_Map_Zoom);
                    mapView.getCamera().lookAt(coordinates, mapMeasureZoom);
                } else {
                    // On failure the error is only logged; the map stays without a marker or
                    // camera move.
                    Log.d("loadMapScene()", "Loading map failed: mapError: " + mapError.name());
                }
            }
        });
        // Turns off the map's default responses to double tap and two-finger tap; other gestures
        // keep theirs.
        mapView.getGestures().disableDefaultAction(GestureType.DOUBLE_TAP);
        mapView.getGestures().disableDefaultAction(GestureType.TWO_FINGER_TAP);

    }

    /**
     * 营业时间
     */
    private void initTime() {

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Nested scrolling is off so the list does not scroll on its own inside the scrolling
        // page.
        recyclerView.setNestedScrollingEnabled(false);

        listTime = new ArrayList<>();
        // The row's parameter named info shadows the fragment field; here it is one hours entry,
        // with key as the time text and value as the status.
        adapter = new CommonAdapter<CarDetailBean.DataBean.InfoBean.MerchantBean.BusinessHoursBean>(getContext(), R.layout.item_car_supplier_open_time, listTime) {
            @Override
            protected void convert(ViewHolder holder, CarDetailBean.DataBean.InfoBean.MerchantBean.BusinessHoursBean info, int position) {

                holder.setText(R.id.tvTime, info.key);
                // Only the exact status "营业" (open for business) gets the main colour; any other
                // value is shown in color_6f.
                if (info.value.equals("营业")) {
                    holder.setText(R.id.tvStatus, info.value);
                    holder.setTextColor(R.id.tvStatus, getResources().getColor(R.color.main_color));

                } else {
                    holder.setText(R.id.tvStatus, info.value);
                    holder.setTextColor(R.id.tvStatus, getResources().getColor(R.color.color_6f));
                }
            }
        };
        recyclerView.setAdapter(adapter);

        // Posted so the page is handed to the pager again after initData has finished filling the
        // list.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                if (viewPager != null) {
                    viewPager.setObjectForPosition(getRootView(), id);
                }
            }
        });
    }

    @Override
    public void onPause() {
        // The map is paused before the fragment's own pause, mirroring onResume where the map
        // resumes first.
        mapView.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        mapView.onResume();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Listeners are removed before the map is destroyed so no callback reaches a fragment
        // being torn down.
        mapView.getGestures().setTapListener(null);
        mapView.getCamera().removeListeners();
        mapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The map writes its state into the same bundle that onCreate later keeps for
        // mapView.onCreate.
        mapView.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }
}
