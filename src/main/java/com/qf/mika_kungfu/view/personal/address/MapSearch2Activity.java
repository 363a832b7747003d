/*
 * Lets the user pick an address with a Google map: by panning under a fixed centre marker, by
 * tapping a point of interest, or by choosing a Places autocomplete result in a bottom dialog.
 * Camera moves queue message 1 on the Handler. That message either reverse-geocodes the camera
 * centre to a place id or uses a place id it was given, while a dialog pick sends message 2. Both
 * paths end in getAddressDetail, which fills the shared select* fields through setSelectAddress.
 * Confirm posts those fields as JSON in a "select_map_address" EventBus event and finishes. The
 * isNeedSearch flag stops the camera move made to show a dialog pick from starting a second
 * lookup.
 */
package com.qf.mika_kungfu.view.personal.address;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.dialog.DialogUtil;
import com.eb.baselibrary.http.onCallBack;
import com.eb.baselibrary.util.DisplayUtil;
import com.eb.baselibrary.util.InputKeywordUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.PointOfInterest;
import com.google.gson.Gson;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.bean.GetAddressDetailByLatlngBean;
import com.qf.mika_kungfu.bean.GoogleAddressTxtSearchBean;
import com.qf.mika_kungfu.bean.MapPlaceIdAddressDetailBean;
import com.qf.mika_kungfu.bean.SelectMapAddressEventBean;
import com.qf.mika_kungfu.http.MapController;
import com.qf.mika_kungfu.util.LocationUtil;
import com.qf.mika_kungfu.util.PermissionUtil;
import com.qf.mika_kungfu.util.XUtil;
import com.qf.mika_kungfu.widget.BottomButtonView;
import com.qf.mika_kungfu.widget.MarkerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/*
* 地图搜索地址
* */
public class MapSearch2Activity extends BaseActivity implements OnMapReadyCallback {

    /**
     * Disabled with empty text while a lookup runs, and enabled again with the "next" text when
     * details arrive; setSelectAddress also enables it.
     */
    @BindView(R.id.tvConfirm)
    BottomButtonView tvConfirm;

    /**
     * Its transactionAnimWithMarker is played each time the Handler starts a lookup.
     */
    @BindView(R.id.markerView)
    MarkerView markerView;

    @BindView(R.id.ivLocation)
    ImageView ivLocation;
    /**
     * Shown in place of the confirm text during a lookup, and hidden on a detail success or on
     * either request failing.
     */
    @BindView(R.id.nextLoading)
    ProgressBar nextLoading;


    @BindView(R.id.ivMapBack)
    ImageView ivMapBack;
    @BindView(R.id.ivEdit)
    ImageView ivEdit;

    @BindView(R.id.tvCity)
    TextView tvCity;
    @BindView(R.id.tvDetailAddress)
    TextView tvDetailAddress;

    /**
     * Selection read by the confirm click; written only by setSelectAddress, first with the last
     * known location in onCreate and then by each detail result.
     */
    String selectName, selectAddress;
    double selectLat, selectLng;

    /**
     * Null until onMapReady; moveCamera returns early while it is null.
     */
    GoogleMap map;//google地图


    /**
     * Built during construction with the no-argument constructor, so it uses the main thread's
     * looper and its messages update views directly.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);

            // Message 1 comes from camera moves and from moveCamera; obj holds a place id only for
            // point-of-interest taps.
            if (msg.what == 1) {
                tvConfirm.setText("");
                tvConfirm.setEnabled(false);
                nextLoading.setVisibility(View.VISIBLE);
                markerView.transactionAnimWithMarker();

                String placeId = (String) msg.obj;
                // sendEmptyMessageDelayed leaves obj null, and TextUtils.isEmpty treats null as
                // empty, so these messages reverse-geocode the current camera centre.
                if(TextUtils.isEmpty(placeId)){
                    getPlaceId(map.getCameraPosition().target);
                }else {
                    getAddressDetail(placeId,false);
                }

            }else if (msg.what == 2) {

                tvConfirm.setText("");
                tvConfirm.setEnabled(false);
                nextLoading.setVisibility(View.VISIBLE);
                markerView.transactionAnimWithMarker();

                String placeId = (String) msg.obj;
                // Message 2 comes only from a dialog pick; true makes getAddressDetail move the
                // camera to the result.
                getAddressDetail(placeId,true);
            }
        }
    };
    /**
     * Set false just before getAddressDetail moves the camera; the next camera-move callback
     * consumes it and sets it back to true.
     */
    boolean isNeedSearch = true;
    MapController mapController;

    /**
     * Opens the screen only once location permission is granted; a refusal does nothing.
     */
    public static void launch(FragmentActivity context) {
        PermissionUtil.getLocationPermission(context, new PermissionUtil.PermissionCallBack() {
            @Override
            public void allow() {
                context.startActivity(new Intent(context, MapSearch2Activity.class));
            }

            @Override
            public void refuse() {

            }
        });
    }

    @Override
    protected String setTitleText() {
        // No title is given because titleBarIsGone hides the title bar.
        return null;
    }

    @Override
    protected void refreshNet() {

    }

    @Override
    public boolean titleBarIsGone() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_search2);

        // 初始化 Google Map
        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(new LatLng(UserUtil.getInstanse().getLastLocationLat(), UserUtil.getInstanse().getLastLocationLng())) // Sets the center of the map to the last known location
                .zoom(14)                   // Sets the zoom
                .build();                   // Creates a CameraPosition from the builder
        // The map starts centred on the last stored location at zoom 14; the map arrives later, in
        // onMapReady.
        SupportMapFragment mapFragment = SupportMapFragment.newInstance(new GoogleMapOptions().camera(cameraPosition));
        getSupportFragmentManager().beginTransaction().replace(R.id.fmMap, mapFragment).commit();
        mapFragment.getMapAsync(this);

        ivLocation.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // A null place id makes moveCamera queue a reverse-geocode of the new centre.
                moveCamera(UserUtil.getInstanse().getLastLocationLat(), UserUtil.getInstanse().getLastLocationLng(),null);
            }
        });

        ivMapBack.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                finish();
            }
        });

        tvConfirm.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The last constructor argument is always an empty string here; receivers get the
                // bean serialized as the event text.
                SelectMapAddressEventBean eventBean = new SelectMapAddressEventBean(selectLat, selectLng, selectName, selectAddress, "");
                MessageEvent event = new MessageEvent("select_map_address");
                event.setText(new Gson().toJson(eventBean));
                EventBus.getDefault().post(event); // 发送消息
                finish();
            }
        });

        // Opens the autocomplete dialog, whose picks return through Handler message 2.
        ivEdit.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                showSearchDialog();
            }
        });

        //刚进来时先显示上次定位的地址
        setSelectAddress(UserUtil.getInstanse().getLastLocationLat(), UserUtil.getInstanse().getLastLocationLng(), UserUtil.getInstanse().getLastLocationAddressRoute(), UserUtil.getInstanse().getLastLocationAddress());
    }

    //=============================地址搜索====================================

    private void showSearchDialog() {
        // Each opening builds a new dialog with its own result list, adapter and spinner, and they
        // are passed on to search.
        DialogUtil.showBottomToTopDialog(getActivity(), true, new DialogUtil.InitDialogView() {
            @Override
            public int getLayoutId() {
                return R.layout.dialog_map_address_search;
            }

            @Override
            public void onDismiss() {
            }

            @Override
            public void initView(Dialog dialog, View mView) {

                mView.findViewById(R.id.ivMapBack).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        dialog.dismiss();
                    }
                });

                EditText et = mView.findViewById(R.id.et);

                RecyclerView recyclerView = mView.findViewById(R.id.recyclerView);
                LinearLayout.LayoutParams layoutParam = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
                // The list height is fixed to the screen height minus 200dp: for example, a 2000px
                // screen at density 3 gives 2000 − 600 = 1400px.
                layoutParam.height = DisplayUtil.getScreenHeight(getApplicationContext()) - DisplayUtil.dip2px(getActivity(), 200);
                recyclerView.setLayoutParams(layoutParam);

                ProgressBar loadingProgressBar = mView.findViewById(R.id.loadingProgressBar);

                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                // Shared by the adapter and the search callback, which replaces its contents in
                // place so that the adapter's next refresh shows them.
                List<GoogleAddressTxtSearchBean.PredictionsBean> mList = new ArrayList<>();
                CommonAdapter<GoogleAddressTxtSearchBean.PredictionsBean> adapter = new CommonAdapter<GoogleAddressTxtSearchBean.PredictionsBean>(getActivity(), R.layout.item_map_address_search, mList) {
                    @Override
                    protected void convert(ViewHolder holder, GoogleAddressTxtSearchBean.PredictionsBean item, int position) {
                        holder.setText(R.id.tv0, item.structured_formatting.main_text);
                        // A null secondary text shows as empty; otherwise every occurrence of the
                        // fixed text 越南 is removed.
                        holder.setText(R.id.tv1, item.structured_formatting.secondary_text == null ? "" : item.structured_formatting.secondary_text.replace("越南", ""));
                    }
                };
                adapter.setEmptyLayoutId(R.layout.layout_empty);
                recyclerView.setAdapter(adapter);

                adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                        // The place id goes through the Handler as message 2, so the lookup also
                        // recentres the map on the result.
                        Message msg = new Message();
                        msg.what = 2;
                        msg.obj = mList.get(position).place_id;
                        handler.sendMessage(msg);
                        dialog.dismiss();
                    }
                });

                et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        // 3 is EditorInfo.IME_ACTION_SEARCH; blank input sends no request, and
                        // returning false leaves the editor's default handling in place.
                        if (actionId == 3) {
                            if(!TextUtils.isEmpty(et.getText().toString())){
                                search(et.getText().toString(), mList, adapter, loadingProgressBar, et);
                            }
                        }
                        return false;
                    }
                });

                et.requestFocus();
                et.setFocusable(true);

                // The keyboard is requested 100 ms after focus is requested.
                et.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        InputKeywordUtil.showKeyword(getActivity());
                    }
                }, 100);
            }
        });
    }

    /**
     * Asks Places Autocomplete for predictions in the app language, replaces the dialog's list
     * with them and hides the keyboard either way.
     */
    private void search(String key, List<GoogleAddressTxtSearchBean.PredictionsBean> mList, CommonAdapter<GoogleAddressTxtSearchBean.PredictionsBean> adapter, ProgressBar loadingProgressBar, EditText et) {
        loadingProgressBar.setVisibility(View.VISIBLE);
        String language = XUtil.getLanguage();
        String url = "https://maps.googleapis.com/maps/api/place/autocomplete/json?" +
                "language=" + language + "&" +
                "input=" + Uri.encode(key) + "&" +
                "key=" + getResources().getString(R.string.google_map_key);

        // Created on first use and shared by search, getPlaceId and getAddressDetail.
        if (mapController == null) {
            mapController = new MapController();
        }
        mapController.searchAddress(url, this, new onCallBack<GoogleAddressTxtSearchBean>() {
            @Override
            public void onSuccess(GoogleAddressTxtSearchBean bean) {
                loadingProgressBar.setVisibility(View.INVISIBLE);
                mList.clear();
                mList.addAll(bean.predictions);
                adapter.notifyDataSetChangedByMultiItemTypeAdapter();//更新数据
                InputKeywordUtil.hideKeyword(getActivity(),et);
            }

            @Override
            public void onFail(String msg) {
                showErrorToast(msg);
                loadingProgressBar.setVisibility(View.INVISIBLE);
                InputKeywordUtil.hideKeyword(getActivity(),et);
            }
        });
    }

    /**
     * The single place the selection changes; it also shows the name and the area line and enables
     * confirm.
     */
    private void setSelectAddress(double lat, double lng, String name, String address) {
        selectLat = lat;
        selectLng = lng;
        selectName = name;
        selectAddress = address;
        tvConfirm.setEnabled(true);
        XUtil.setText(tvDetailAddress, name);
        XUtil.setText(tvCity, address);
    }

    @Override
    protected void initData() {
        hideLoadingLayout();
    }

    /**
     * Listeners are attached only here, so camera-move lookups cannot start before the map exists.
     */
    @Override
    public void onMapReady(@NonNull GoogleMap googleMap) {
        this.map = googleMap;
        map.setMapType(LocationUtil.Google_Map_Type);
        map.setIndoorEnabled(true);
        // With a null place id this queues the first reverse-geocode of the starting centre.
        moveCamera(UserUtil.getInstanse().getLastLocationLat(), UserUtil.getInstanse().getLastLocationLng(),null);

        map.setOnCameraMoveListener(new GoogleMap.OnCameraMoveListener() {
            @Override
            public void onCameraMove() {
                // Each camera-move frame cancels the pending lookup and restarts a 300 ms timer,
                // so only one lookup runs, after the camera has stayed still for 300 ms.
                // A move made to show a search pick queues no lookup.
                if (!isNeedSearch) {
                    isNeedSearch = true;
                    return;
                }
                handler.removeCallbacksAndMessages(null);
                handler.sendEmptyMessageDelayed(1, 300);
            }
        });

        map.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                Log.e("xing", "onMarkerClick " + marker.getTitle());
                // Returning true consumes the marker click, so the map skips its default marker
                // handling.
                return true;
            }
        });

        map.setOnPoiClickListener(new GoogleMap.OnPoiClickListener() {
            @Override
            public void onPoiClick(PointOfInterest pointOfInterest) {
                Log.e("xing", "onPoiClick " + pointOfInterest.name);
                 // Passing the tapped place id lets the lookup skip reverse geocoding and use that
                 // exact place.
                 moveCamera(pointOfInterest.latLng.latitude,pointOfInterest.latLng.longitude,pointOfInterest.placeId);
            }
        });
    }

    /*
    * 移动地图
    * */
    private void moveCamera(double lat, double lng,String placeId) {
        if (map == null) return;
        // A jump with no animation, at LocationUtil.Google_Map_Zoom rather than the starting zoom
        // of 14.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), LocationUtil.Google_Map_Zoom));
        // Clearing after the camera call drops any lookup already queued, so only the one below
        // remains.
        handler.removeCallbacksAndMessages(null);

        if(!TextUtils.isEmpty(placeId)){
            Message msg = new Message();
            msg.what = 1;
            msg.obj = placeId;
            // Delayed 300 ms, the same delay that onCameraMove uses.
            handler.sendMessageDelayed(msg, 300);
        }else {
            handler.sendEmptyMessageDelayed(1, 300);
        }
    }

    /*
    * 根据坐标获取PlaceId
    * */
    private void getPlaceId(LatLng latLng) {
        // Reverse-geocodes a coordinate and fetches details for the first result's place id,
        // without moving the camera.
        String language = XUtil.getLanguage();
        String url = "https://maps.googleapis.com/maps/api/geocode/json?latlng=" + latLng.latitude + "," + latLng.longitude + "&" +
                "language=" + language + "&" +
                "key=" + getResources().getString(R.string.google_map_key);

        if (mapController == null) {
            mapController = new MapController();
        }
        mapController.getAddressByLatlng(url, this, new onCallBack<GetAddressDetailByLatlngBean>() {
            @Override
            public void onSuccess(GetAddressDetailByLatlngBean bean) {
                Log.e("xing", "onSuccess");
                // With no results it returns without a detail request.
                if (bean.results == null || bean.results.size() == 0) {
                    return;
                }
                String placeId = bean.results.get(0).place_id;
                getAddressDetail(placeId,false);
            }

            @Override
            public void onFail(String msg) {
                // The spinner is hidden on failure; the confirm button keeps the state the Handler
                // gave it.
                Log.e("xing", "onFail " + msg);
                nextLoading.setVisibility(View.INVISIBLE);
                showErrorToast(msg);
            }
        });
    }

    /*
    * 根据PlaceId获取地址详情
    * */
    private void getAddressDetail(String placeId,boolean isNeedMove) {

        String language = XUtil.getLanguage();
        // The place id goes into the query unencoded.
        String url = "https://maps.googleapis.com/maps/api/place/details/json?place_id=" + placeId + "&" +
                "language=" + language + "&" +
                "key=" + getResources().getString(R.string.google_map_key);

        if (mapController == null) {
            mapController = new MapController();
        }
        mapController.getAddressByPaceId(url, this, new onCallBack<MapPlaceIdAddressDetailBean>() {
            @Override
            public void onSuccess(MapPlaceIdAddressDetailBean bean) {
                Log.e("xing", "onSuccess");
                if (bean.result == null) {
                    return;
                }

                List<MapPlaceIdAddressDetailBean.ResultBean.AddressComponentsBean> address_components = bean.result.address_components;
                String name = bean.result.name;

                StringBuffer sb = new StringBuffer();
                // Each component fills at most one slot, chosen by the first matching type in this
                // else-if order; a later component of the same type overwrites an earlier one.
                String subAdministrative_area_level_1 = "", subRoute = "", subNumber = "", subSublocality = "", subLocality = "", country = "", postal_code = "";
                //拼地址
                for (int i = 0; i < address_components.size(); i++) {
                    if (address_components.get(i).types.contains("administrative_area_level_1")) {
                        subAdministrative_area_level_1 = address_components.get(i).short_name;
                    } else if (address_components.get(i).types.contains("locality")) {
                        // Locality and sublocality carry their own trailing comma, so a missing
                        // part disappears together with its separator.
                        subLocality = address_components.get(i).short_name + ",";
                    } else if (address_components.get(i).types.contains("sublocality")) {
                        subSublocality = address_components.get(i).short_name + ",";
                    } else if (address_components.get(i).types.contains("route")) {
                        subRoute = address_components.get(i).short_name;
                    } else if (address_components.get(i).types.contains("street_number")) {
                        subNumber = address_components.get(i).short_name;
                    } else if (address_components.get(i).types.contains("country")) {
                        country = address_components.get(i).short_name;
                    } else if (address_components.get(i).types.contains("postal_code")) {
                        postal_code = address_components.get(i).short_name;
                    }
                }

                // The area line is sublocality, locality, then administrative_area_level_1: for
                // example "A", "B" and "C" give "A,B,C", and with no sublocality the line is
                // "B,C".
                sb.append(subSublocality);
                sb.append(subLocality);
                sb.append(subAdministrative_area_level_1);

                //名称里没有门牌号时把门牌号加在前面
                if (name.contains(subNumber)) {
                    setSelectAddress(bean.result.geometry.location.lat, bean.result.geometry.location.lng, name, sb.toString());
                }else {
                    setSelectAddress(bean.result.geometry.location.lat, bean.result.geometry.location.lng, subNumber+","+name, sb.toString());
                }

                // The flag is cleared before moving, so the camera-move callback caused by this
                // move is consumed and does not queue a reverse-geocode that would replace the
                // picked place.
                if(isNeedMove){
                    isNeedSearch = false;
                    map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(bean.result.geometry.location.lat, bean.result.geometry.location.lng), LocationUtil.Google_Map_Zoom));
                }

                // Confirm is restored only after a detail result with a non-null result.
                tvConfirm.setEnabled(true);
                tvConfirm.setText(getResources().getString(R.string.next));
                nextLoading.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onFail(String msg) {
                Log.e("xing", "onFail " + msg);
                nextLoading.setVisibility(View.INVISIBLE);
                showErrorToast(msg);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending lookups are dropped so none runs after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }


}
