/*
 * Lets the user pick an address by moving a HERE map under a fixed center marker, by tapping the
 * map, or by choosing a place from a text search, then posts the choice over EventBus. Every
 * camera change stores the new center in centerLat/centerLng and restarts a 300 ms delayed
 * message, so only the last position of a drag is looked up. The handler reverse geocodes that
 * center with the Google Geocoding API, takes the first result's place_id, and fetches Place
 * Details, whose result fills the select* fields shown on screen. A picked search result goes
 * straight to Place Details and then recentres the map, with isNeedSearch set false so the lookup
 * caused by that move is skipped. The confirm button sends whatever the select* fields hold at
 * that moment.
 */
package com.qf.mika_kungfu.view.personal.address;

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
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.here.sdk.core.GeoCoordinates;
import com.here.sdk.core.LanguageCode;
import com.here.sdk.core.Location;
import com.here.sdk.core.Point2D;
import com.here.sdk.core.engine.SDKNativeEngine;
import com.here.sdk.core.engine.SDKOptions;
import com.here.sdk.core.errors.InstantiationErrorException;
import com.here.sdk.gestures.GestureType;
import com.here.sdk.gestures.TapListener;
import com.here.sdk.mapview.LocationIndicator;
import com.here.sdk.mapview.MapCamera;
import com.here.sdk.mapview.MapCameraListener;
import com.here.sdk.mapview.MapError;
import com.here.sdk.mapview.MapMeasure;
import com.here.sdk.mapview.MapScene;
import com.here.sdk.mapview.MapScheme;
import com.here.sdk.mapview.MapView;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.bean.GetAddressDetailByLatlngBean;
import com.qf.mika_kungfu.bean.GoogleAddressTxtSearchBean;
import com.qf.mika_kungfu.bean.MapPlaceIdAddressDetailBean;
import com.qf.mika_kungfu.bean.SelectMapAddressEventBean;
import com.qf.mika_kungfu.http.MapController;
import com.qf.mika_kungfu.util.HereLocationUtil;
import com.qf.mika_kungfu.util.PermissionUtil;
import com.qf.mika_kungfu.util.XUtil;
import com.qf.mika_kungfu.widget.BottomButtonView;
import com.qf.mika_kungfu.widget.MarkerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 地图选择地址
 */
public class MapSearch5Activity extends BaseActivity {

    /**
     * Latest camera target or tapped point; a message 1 with no place id reverse geocodes these
     * values, so they must be written before that message is handled.
     */
    double centerLat;
    double centerLng;

    @BindView(R.id.ivEdit)
    ImageView ivEdit;

    @BindView(R.id.map_view)
    MapView mapView;

    @BindView(R.id.ivLocation)
    ImageView ivLocation;

    @BindView(R.id.tvConfirm)
    BottomButtonView tvConfirm;

    @BindView(R.id.tvDetailAddress)
    TextView tvDetailAddress;

    /**
     * Bound to the tvPoiName view; setSelectAddress fills it with its address argument, not with
     * the city.
     */
    @BindView(R.id.tvPoiName)
    TextView tvCity;

    @BindView(R.id.llTip)
    LinearLayout llTip;

    @BindView(R.id.ivMapBack)
    ImageView ivMapBack;

    /**
     * Center marker whose animation plays each time the handler starts a lookup.
     */
    @BindView(R.id.markerView)
    MarkerView markerView;

    /**
     * Spinner shown in place of the confirm label while a lookup runs.
     */
    @BindView(R.id.nextLoading)
    ProgressBar nextLoading;

    /**
     * Debounces lookups: what 1 comes from camera moves and carries an optional place id, what 2
     * comes from a picked search result and carries its place id. Both clear the confirm text and
     * disable the button until Place Details answers.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // The first lookup after a picked search result has recentred the map is skipped,
                // so the chosen place is kept.
                if (!isNeedSearch) {
                    isNeedSearch = true;
                    return;
                }
                tvConfirm.setText("");
                tvConfirm.setEnabled(false);
                nextLoading.setVisibility(View.VISIBLE);
                markerView.transactionAnimWithMarker();
                //放大镜动画
                String placeId = (String) msg.obj;
                // An empty or null obj means the place must first be found from the stored center
                // coordinates.
                if (TextUtils.isEmpty(placeId))//直接获取地址名称
                {
                    LatLng latLng = new LatLng(centerLat, centerLng);
                    getPlaceId(latLng);
                } else {
                    getAddressDetail(placeId, false);
                }
            } else if (msg.what == 2) {
                tvConfirm.setText("");
                tvConfirm.setEnabled(false);
                nextLoading.setVisibility(View.VISIBLE);
                markerView.transactionAnimWithMarker();
                //放大镜动画
                String placeId = (String) msg.obj;
                getAddressDetail(placeId, true);
            }
        }
    };
    boolean isFirst = true;
    /**
     * Created lazily by whichever of search, getPlaceId or getAddressDetail runs first, then
     * reused by the others.
     */
    private MapController mapController;

    /**
     * Set false only by getAddressDetail just before its own camera move; read and reset to true
     * by the next message 1, and forced back to true by moveCamera.
     */
    boolean isNeedSearch = true;

    /**
     * Selection returned on confirm; it starts as the user's last stored location and is replaced
     * by each successful Place Details reply.
     */
    double selectLat;
    double selectLng;
    String selectName;
    String selectAddress;
    String selectCity;

    /**
     * The activity is started only after the location permission callback reports allow; on refuse
     * nothing happens.
     */
    public static void launch(FragmentActivity context) {
        PermissionUtil.getLocationPermission(context, new PermissionUtil.PermissionCallBack() {
            @Override
            public void allow() {
                context.startActivity(new Intent(context, MapSearch5Activity.class));
            }

            @Override
            public void refuse() {

            }
        });
    }

    @Override
    protected void initData() {
        // The map screen has nothing to load up front, so the base class loading layout is hidden
        // right away.
        hideLoadingLayout();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_search5);
        // MapView needs the activity lifecycle calls; this onCreate is matched by the forwarding
        // in onPause, onResume, onSaveInstanceState and onDestroy below.
        mapView.onCreate(savedInstanceState);
        loadMapScene();
        ivMapBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ivLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recentres on the user's last stored location; moveCamera then schedules a fresh
                // lookup for that point.
                moveCamera(UserUtil.getInstanse().getLastLocationLat(), UserUtil.getInstanse().getLastLocationLng(), null);
            }
        });
        ivEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSearchDialog();
            }
        });
        tvConfirm.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Serializes the current selection to JSON inside a MessageEvent tagged
                // select_map_address, so subscribers must parse the text back into
                // SelectMapAddressEventBean.
                SelectMapAddressEventBean selectMapAddressEventBean = new SelectMapAddressEventBean(selectLat, selectLng, selectName, selectAddress, selectCity);
                MessageEvent messageEvent = new MessageEvent("select_map_address");
                messageEvent.setText(new Gson().toJson(selectMapAddressEventBean));
                EventBus.getDefault().post(messageEvent);
                finish();
            }
        });


        //默认设置用户所在位置为选择地址
        setSelectAddress(UserUtil.getInstanse().getLastLocationLat(), UserUtil.getInstanse().getLastLocationLng(), UserUtil.getInstanse().getLastLocationAddressRoute(), UserUtil.getInstanse().getLastLocationAddress(), UserUtil.getInstanse().getLastLocationCity());
    }

    /**
     * Opens a bottom sheet with a search box and a result list; the list object is shared by the
     * adapter, the search callback and the click handler, so it is filled in place rather than
     * replaced.
     */
    private void showSearchDialog() {
        DialogUtil.showBottomToTopDialog(getActivity(), true, new DialogUtil.InitDialogView() {
            @Override
            public void initView(Dialog dialog, View view) {
                view.findViewById(R.id.ivMapBack).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        dialog.dismiss();
                    }
                });
                EditText et = (EditText) view.findViewById(R.id.et);
                RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
                // Gives the result list the screen height minus 200 dp; for example a 2000 px
                // screen at 3x density leaves 2000 − 600 = 1400 px.
                layoutParams.height = (DisplayUtil.getScreenHeight(getApplicationContext()) - DisplayUtil.dip2px(getActivity(), 200));
                recyclerView.setLayoutParams(layoutParams);
                ProgressBar loadingProgressBar = view.findViewById(R.id.loadingProgressBar);
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                List<GoogleAddressTxtSearchBean.PredictionsBean> list = new ArrayList<>();
                CommonAdapter<GoogleAddressTxtSearchBean.PredictionsBean> adapter = new CommonAdapter<GoogleAddressTxtSearchBean.PredictionsBean>(getActivity(), R.layout.item_map_address_search, list) {
                    @Override
                    protected void convert(ViewHolder holder, GoogleAddressTxtSearchBean.PredictionsBean predictionsBean, int position) {
                        Log.e("xing", "position " + position + "  " + predictionsBean.toString());
                        holder.setText(R.id.tv0, predictionsBean.structured_formatting.main_text);
                        // Missing secondary text shows as empty; otherwise a fixed substring is
                        // removed from it before display.
                        holder.setText(R.id.tv1, predictionsBean.structured_formatting.secondary_text == null ? "" : predictionsBean.structured_formatting.secondary_text.replace("越南", ""));
                    }
                };
                adapter.setEmptyLayoutId(R.layout.layout_empty);
                recyclerView.setAdapter(adapter);
                adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                        // The chosen place id goes to the handler as message 2, which fetches its
                        // details and moves the map there.
                        Message message = new Message();
                        message.what=2;
                        message.obj=list.get(position).place_id;
                        handler.sendMessage(message);
                        dialog.dismiss();
                    }
                });
                et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        // Only the keyboard's search action with non-empty text starts a query;
                        // returning false leaves the default editor handling in place.
                        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                            if (!TextUtils.isEmpty(et.getText().toString())) {
                                search(et.getText().toString(), list, adapter, loadingProgressBar, et);
                            }
                        }
                        return false;
                    }
                });
                et.requestFocus();//获取焦点
                et.setFocusable(true);
                // The keyboard is raised 100 ms later rather than at once, after the field has
                // requested focus.
                et.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        InputKeywordUtil.showKeyword(getActivity());//调用软键盘
                    }
                }, 100);
            }

            @Override
            public int getLayoutId() {
                return R.layout.dialog_map_address_search;
            }

            @Override
            public void onDismiss() {
            }
        });
    }

    /**
     * Queries Google Place Autocomplete with the typed text and writes the predictions into the
     * dialog's list.
     */
    private void search(String keyword, List<GoogleAddressTxtSearchBean.PredictionsBean> list, CommonAdapter<GoogleAddressTxtSearchBean.PredictionsBean> adapter, ProgressBar loadingProgressBar, EditText et) {
        loadingProgressBar.setVisibility(View.VISIBLE);
        // Uri.encode escapes the keyword, so spaces or ampersands in it do not break the query
        // string.
        String url = "https://maps.googleapis.com/maps/api/place/autocomplete/json?language=" + XUtil.getLanguage() + "&input=" + Uri.encode(keyword) + "&key=" + getResources().getString(R.string.google_map_key);

        if (mapController == null) {
            mapController = new MapController();
        }
        mapController.searchAddress(url, this, new onCallBack<GoogleAddressTxtSearchBean>() {
            @Override
            public void onSuccess(GoogleAddressTxtSearchBean bean) {
                loadingProgressBar.setVisibility(View.INVISIBLE);
                // Results replace the old entries in place because the adapter holds this same
                // list object.
                list.clear();
                list.addAll(bean.predictions);
                adapter.notifyDataSetChangedByMultiItemTypeAdapter();
                InputKeywordUtil.hideKeyword(getActivity(), et);
            }

            @Override
            public void onFail(String error) {
                // A failed query shows the error and leaves the previous results in the list.
                showErrorToast(error);
                loadingProgressBar.setVisibility(View.INVISIBLE);
                InputKeywordUtil.hideKeyword(getActivity(), et);
            }
        });
    }

    private void loadMapScene() {
        // The language is set before the scene loads so the loaded map labels use it.
        MapView.setPrimaryLanguage(LanguageCode.ZH_CN);
        mapView.getMapScene().loadScene(MapScheme.NORMAL_DAY, new MapScene.LoadSceneCallback() {
            @Override
            public void onLoadScene(@Nullable MapError mapError) {
                // Only after the scene has loaded is the camera moved to the last stored location,
                // which also triggers the first lookup.
                if (mapError == null) {
                    //地图加载完成
                    moveCamera(UserUtil.getInstanse().getLastLocationLat(), UserUtil.getInstanse().getLastLocationLng(), null);
                } else {
                    Log.d("loadMapScene()", "Loading map failed: mapError: " + mapError.name());
                }
            }
        });

        //  可以获取一些经纬度
        mapView.getCamera().addListener(new MapCameraListener() {
            @Override
            public void onMapCameraUpdated(@NonNull MapCamera.State cameraState) {
                // Fires for every camera change during a drag; removing pending messages and
                // re-posting what 1 after 300 ms means only the position where movement stops is
                // looked up.
                Log.e("xing", "onMapCameraUpdated latitude " + cameraState.targetCoordinates.latitude + "  longitude " + cameraState.targetCoordinates.longitude);
                handler.removeCallbacksAndMessages(null);
                centerLat = cameraState.targetCoordinates.latitude;
                centerLng = cameraState.targetCoordinates.longitude;
                handler.sendEmptyMessageDelayed(1, 300);
            }
        });

        //删除默认操作
        mapView.getGestures().disableDefaultAction(GestureType.DOUBLE_TAP);
        // With the default double tap and two finger tap actions off, those gestures no longer
        // change the map view.
        mapView.getGestures().disableDefaultAction(GestureType.TWO_FINGER_TAP);

        //添加监听
        mapView.getGestures().setTapListener(new TapListener() {
            @Override
            public void onTap(@NonNull Point2D point2D) {
                // A tap converts the screen point to coordinates and recentres the map there;
                // moveCamera then queues the lookup.
                GeoCoordinates geoCoordinates = mapView.viewToGeoCoordinates(point2D);
                handler.removeCallbacksAndMessages(null);
                centerLat = geoCoordinates.latitude;
                centerLng = geoCoordinates.longitude;
                moveCamera(centerLat, centerLng, null);

            }
        });
    }


    /**
     * Adds a pedestrian style indicator at the given location, stores its coordinates as the
     * center and points the camera there.
     */
    public void addMyLocationToMap(Location location) {
        LocationIndicator locationIndicator = new LocationIndicator();
        LocationIndicator.IndicatorStyle style = LocationIndicator.IndicatorStyle.PEDESTRIAN;
        locationIndicator.setLocationIndicatorStyle(style);
        locationIndicator.updateLocation(location);
        mapView.addLifecycleListener(locationIndicator);
        // Zoom is given as a camera distance from HereLocationUtil.Here_Map_Zoom, the same measure
        // moveCamera and getAddressDetail use.
        MapMeasure mapMeasureZoom = new MapMeasure(MapMeasure.Kind.DISTANCE, HereLocationUtil.Here_Map_Zoom);
        centerLng = location.coordinates.longitude;
        centerLat = location.coordinates.latitude;
        mapView.getCamera().lookAt(location.coordinates, mapMeasureZoom);
    }

    /**
     * Copies latitude, longitude and altitude into a HERE Location; bearing, speed and horizontal
     * accuracy are copied only when the platform location reports them, so absent values stay
     * unset.
     */
    private Location convertLocation(android.location.Location platformPositioningLocation) {
        final GeoCoordinates geoCoordinates = new GeoCoordinates(platformPositioningLocation.getLatitude(),
                platformPositioningLocation.getLongitude(),
                platformPositioningLocation.getAltitude());
        Location hereLocation = new Location(geoCoordinates);

        if (platformPositioningLocation.hasBearing()) {
            hereLocation.bearingInDegrees = (double) platformPositioningLocation.getBearing();
        }
        if (platformPositioningLocation.hasSpeed()) {
            hereLocation.speedInMetersPerSecond = (double) platformPositioningLocation.getSpeed();
        }
        if (platformPositioningLocation.hasAccuracy()) {
            hereLocation.horizontalAccuracyInMeters = (double) platformPositioningLocation.getAccuracy();
        }

        return hereLocation;
    }

    /**
     * Creates the shared HERE engine from the key pair; an InstantiationErrorException is rethrown
     * as a RuntimeException naming the error.
     */
    private void initializeHERESDK() {
        Log.e("xing", "initializeHERESDK  ");
        // Set your credentials for the HERE SDK.
        String accessKeyID = "YOUR_HERE_ACCESS_KEY_ID";
        String accessKeySecret = "YOUR_HERE_ACCESS_KEY_SECRET";
        SDKOptions options = new SDKOptions(accessKeyID, accessKeySecret);
        try {
            SDKNativeEngine.makeSharedInstance(this, options);
        } catch (InstantiationErrorException e) {
            Log.e("xing", "initializeHERESDK InstantiationErrorException " + e.toString());
            throw new RuntimeException("Initialization of HERE SDK failed: " + e.error.name());
        }
    }

    @Override
    protected void refreshNet() {

    }

    @Override
    protected String setTitleText() {
        return null;
    }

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
    public boolean titleBarIsGone() {
        return true;
    }

    @Override
    public void onDestroy() {
        // Listeners are cleared before the MapView is destroyed so no tap or camera callback
        // reaches the activity afterwards.
        mapView.getGestures().setTapListener(null);
        mapView.getCamera().removeListeners();
        mapView.onDestroy();
        // Pending lookups are dropped so no delayed message runs after destruction.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.onDestroy();
        // Posts a SearchMapActivity_finish event once the activity is torn down, whether or not an
        // address was confirmed.
        MessageEvent messageEvent=new MessageEvent("SearchMapActivity_finish");
        EventBus.getDefault().post(messageEvent);
    }

    /**
     * Disposes the shared HERE engine if one exists, then clears the shared instance so a later
     * getSharedInstance returns null.
     */
    private void disposeHERESDK() {
        // Free HERE SDK resources.
        SDKNativeEngine sdkNativeEngine = SDKNativeEngine.getSharedInstance();
        if (sdkNativeEngine != null) {
            sdkNativeEngine.dispose();
            // Explicitly clear the shared instance after disposing it.
            SDKNativeEngine.setSharedInstance(null);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        mapView.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }


    /**
     * Stores the selection used by the confirm button, enables that button and shows the name and
     * address; the city is stored but not displayed.
     */
    private void setSelectAddress(double latitude, double longitude, String detailAddress, String address, String city) {
        Log.e("xing", "http setSelectAddress lng " + longitude + "  lat " + latitude);
        this.selectLat = latitude;
        this.selectLng = longitude;
        this.selectName = detailAddress;
        this.selectAddress = address;
        this.selectCity = city;
        tvConfirm.setEnabled(true);
        XUtil.setText(tvDetailAddress, detailAddress);
        XUtil.setText(tvCity, address);
    }

    /**
     * Points the camera at the coordinates and queues message 1 after 300 ms, carrying the place
     * id when one is given so the handler can skip reverse geocoding.
     */
    private void moveCamera(double latitude, double longitude, String placeId) {
        // Guards calls made before the view is bound.
        if (mapView == null) {
            return;
        }

        MapMeasure mapMeasureZoom = new MapMeasure(MapMeasure.Kind.DISTANCE, HereLocationUtil.Here_Map_Zoom);
           centerLat = latitude;
           centerLng = longitude;
        mapView.getCamera().lookAt(new GeoCoordinates(latitude, longitude), mapMeasureZoom);

        handler.removeCallbacksAndMessages(null);
        // Forces the next lookup to run even if an earlier search-result move left isNeedSearch
        // false.
        isNeedSearch = true;
        if (!TextUtils.isEmpty(placeId)) {
            Message message = new Message();
            message.what = 1;
            message.obj = placeId;
            handler.sendMessageDelayed(message, 300);
        } else {
            handler.sendEmptyMessageDelayed(1, 300);
        }

    }

    /**
     * Reverse geocodes the coordinates with the Google Geocoding API and passes the first result's
     * place id to getAddressDetail without moving the camera.
     */
    private void getPlaceId(LatLng latLng) {
        String url = "https://maps.googleapis.com/maps/api/geocode/json?" +
                "latlng=" + latLng.latitude + "," + latLng.longitude + "&language=" + XUtil.getLanguage() +"&key=" + getResources().getString(R.string.google_map_key);

        if (mapController == null) {
            mapController = new MapController();
        }
        mapController.getAddressByLatlng(url, this, new onCallBack<GetAddressDetailByLatlngBean>() {
            @Override
            public void onSuccess(GetAddressDetailByLatlngBean bean) {
                Log.e("xing", "onSuccess");

                // With no results the method returns without changing the selection; the spinner
                // and disabled button set by the handler are not reset here.
                if (bean.results == null || bean.results.size() == 0) {
                    return;
                }
                String placeId = bean.results.get(0).place_id;
                getAddressDetail(placeId, false);
            }

            @Override
            public void onFail(String error) {
                Log.e("xing", "onFail " + error);
                nextLoading.setVisibility(View.INVISIBLE);
                showErrorToast(error);
            }
        });
    }

    /**
     * Fetches Place Details for the place id, derives the display name and city, stores them with
     * setSelectAddress and, when needMove is true, recentres the map on the place.
     */
    private void getAddressDetail(String placeId, boolean needMove) {
        String url = "https://maps.googleapis.com/maps/api/place/details/json?" +
                "place_id=" + placeId + "&language=" + XUtil.getLanguage()+"&key=" + getResources().getString(R.string.google_map_key);

        if (mapController == null) {
            mapController = new MapController();
        }


        /**
         * types（array<string,>）
         * street_address指示精确的街道地址。
         * route指示街道或路段（例如“ 9号路”）上的已命名路线。
         * intersection指示主要交叉路口，通常是两条主干道。
         * political指示政治实体。通常，此类具有types相同元素的数组类型political。
         * country指示政治国家。通常，这是作为状态方面的最高顺序的政治实体。
         * administrative_area_level_1指示美国以外国家/地区的一级（或最大）行政区域的民事实体。
         * 这些管理级别之间可能存在差异。例如，在日本这对应于都道府县，在其他国家/地区则对应于光宗（比利时），
         * 县（英格兰）或县（印度）。
         * administrative_area_level_2指示美国以外国家/地区的第二级行政区域，例如县，第二级行政区域或地区。
         * administrative_area_level_3指示第三层的民事实体。该类别表示比一级和二级行政实体小得多的民事实体。
         * 并非所有地点均填充此级别。此类并不是提供该地区中所有已知管理区域和边界的有用分类。
         * locality指示合并的市镇或城市。
         * sublocality指示城市或城镇中的第一个非官方可识别社区。
         */
        mapController.getAddressByPaceId(url, this, new onCallBack<MapPlaceIdAddressDetailBean>() {
            @Override
            public void onSuccess(MapPlaceIdAddressDetailBean bean) {
                Log.e("xing", "onSuccess");
                // A null result returns early and keeps the previous selection.
                if (bean.result == null) {
                    return;
                }
                List<MapPlaceIdAddressDetailBean.ResultBean.AddressComponentsBean> allComponents = bean.result.address_components;
                String name = bean.result.name;
                String formattedAddress = bean.result.formatted_address;
                StringBuffer stringBuffer = new StringBuffer();
                String administrative_area_level_2 = "";
                String locality = "";
                String administrative_area_level_1 = "";
                String route = "";
                String street_number = "";
                // Each component is tested against the types in this order and counts only for the
                // first match, so a component typed both locality and political sets locality, and
                // a later component of the same type overwrites an earlier one.
                for (int i = 0; i < allComponents.size(); i++) {
                    if (allComponents.get(i).types.contains("administrative_area_level_1")) {
                        administrative_area_level_1 = allComponents.get(i).short_name;
                    } else if (allComponents.get(i).types.contains("locality")) {
                        // The trailing comma added here is stripped again when the city is derived
                        // below.
                        locality = allComponents.get(i).short_name + ",";
                    } else if (allComponents.get(i).types.contains("sublocality")) {
                        administrative_area_level_2 = allComponents.get(i).short_name + ",";
                    } else if (allComponents.get(i).types.contains("route")) {
                        route = allComponents.get(i).short_name;
                    } else if (allComponents.get(i).types.contains("street_number")) {
                        street_number = allComponents.get(i).short_name;
                    } else if (allComponents.get(i).types.contains("country")) {
                    } else if (allComponents.get(i).types.contains("postal_code")) {
                    }
                }
                stringBuffer.append(administrative_area_level_2).append(locality)
                        .append(administrative_area_level_1);
                // For example a locality short name Springfield becomes "Springfield," above and
                // "Springfield" as the city; with no locality component the city is empty.
                String city =  locality.length() > 0 ? locality.substring(0,locality.length() - 1) : "";
                // An empty street number is contained in any name, so the name is used as is; with
                // street number 12 and name Main St the label becomes 12,Main St, while a name of
                // 12 Main St stays unchanged.
                if(name.contains(street_number)) {
                    setSelectAddress(bean.result.geometry.location.lat, bean.result.geometry.location.lng, name, formattedAddress, city);
                }else {
                    setSelectAddress(bean.result.geometry.location.lat, bean.result.geometry.location.lng, street_number +"," +  name, formattedAddress, city);

                }

                // Lookups started by camera moves leave the map where the user put it, even if the
                // place's coordinates differ from the center.
                if (needMove) {
                    isNeedSearch = false;
                    MapMeasure mapMeasureZoom = new MapMeasure(MapMeasure.Kind.DISTANCE, HereLocationUtil.Here_Map_Zoom);
                    centerLat = bean.result.geometry.location.lat;
                    centerLng =     bean.result.geometry.location.lng;
                    // This camera move fires the camera listener again, which schedules a lookup
                    // 300 ms later that the handler skips while isNeedSearch is false.
                    mapView.getCamera().lookAt(new GeoCoordinates(centerLat, centerLng), mapMeasureZoom);
                }
                // Restores the confirm label and state that the handler cleared before the
                // request.
                tvConfirm.setEnabled(true);
                tvConfirm.setText(getResources().getString(R.string.next));
                nextLoading.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onFail(String error) {
                Log.e("xing", "onFail " + error);
                // On failure the spinner is hidden but the button stays cleared and disabled until
                // a later lookup succeeds.
                nextLoading.setVisibility(View.INVISIBLE);
                showErrorToast(error);
            }
        });
    }
}
