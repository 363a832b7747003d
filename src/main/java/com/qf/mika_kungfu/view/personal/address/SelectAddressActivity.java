/*
 * Lets the user pick an address in three ways: by dragging or tapping a HERE map, by typing a
 * Google Places search, or by tapping a recently used address. Every camera move writes the new
 * center into centerLat/centerLng and restarts a 300 ms timer on the shared handler. When that
 * timer fires, the center is reverse geocoded and up to three results fill the selectable list.
 * Search text restarts a 250 ms timer that requests autocomplete predictions; a chosen prediction
 * is resolved by place id and the camera is moved to it, which leads to reverse geocoding again.
 * Each reset clears all handler messages, so a new camera move or keystroke cancels any unfired
 * message of either kind.
 */
package com.qf.mika_kungfu.view.personal.address;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.http.onCallBack;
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
import com.qf.mika_kungfu.bean.RecentlyAddrBean;
import com.qf.mika_kungfu.bean.SelectAddressBean;
import com.qf.mika_kungfu.http.MapController;
import com.qf.mika_kungfu.http.PersonalController;
import com.qf.mika_kungfu.util.HereLocationUtil;
import com.qf.mika_kungfu.util.PermissionUtil;
import com.qf.mika_kungfu.util.XUtil;
import com.qf.mika_kungfu.widget.BottomButtonView;
import com.qf.mika_kungfu.widget.MarkerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelectAddressActivity extends BaseActivity {


    @BindView(R.id.map_view)
    MapView mapView;
    @BindView(R.id.ivLocation)
    ImageView ivLocation;
    @BindView(R.id.markerView)
    MarkerView markerView;
    @BindView(R.id.tvConfirm)
    BottomButtonView tvConfirm;
    @BindView(R.id.etSearch)
    EditText etSearch;
    @BindView(R.id.ivSearchDelete)
    ImageView ivSearchDelete;
    @BindView(R.id.recyclerViewSearch)
    RecyclerView recyclerViewSearch;
    @BindView(R.id.tvCancelSearch)
    TextView tvCancelSearch;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.nextLoading)
    ProgressBar nextLoading;
    @BindView(R.id.recyclerViewLast)
    RecyclerView recyclerViewLast;
    @BindView(R.id.clLastAddress)
    ConstraintLayout clLastAddress;
    @BindView(R.id.tvAddressList)
    TextView tvAddressList;
    @BindView(R.id.clSearch)
    ConstraintLayout clSearch;
    /**
     * Current map center, written by the camera listener, map taps, moveCamera, addMyLocationToMap
     * and getAddressDetail. The handler's message 1 reads it when the 300 ms timer fires, so the
     * geocode uses the latest center, not the one at scheduling time.
     */
    double centerLng;
    double centerLat;

    /**
     * Holds at most three reverse-geocoding results for the current center. Each row's click flag
     * marks the single selected row, which the confirm button acts on.
     */
    List<GetAddressDetailByLatlngBean.ResultsBean> listAddress;
    CommonAdapter<GetAddressDetailByLatlngBean.ResultsBean> adapterAddress;
    List<GoogleAddressTxtSearchBean.PredictionsBean> listSearch;
    CommonAdapter<GoogleAddressTxtSearchBean.PredictionsBean> adapterSearch;
    MapController mapController;
    List<RecentlyAddrBean.DataBean.InfoBean> listLast;
    CommonAdapter<RecentlyAddrBean.DataBean.InfoBean> adapterLast;
    /**
     * Non-null only while the detail dialog is showing; its dismiss callback sets it back to null.
     * onActivityResult therefore drops a returned phone code once the dialog has closed.
     */
    AddressDetailDialog addressDetailDialog;

    /**
     * Read from the launch intent in initData and defaults to false. It decides whether confirm
     * opens the detail dialog or saves the address and finishes.
     */
    boolean isFromOrder;

    /**
     * Asks for location permission first and starts the activity only from allow(), passing
     * isFromOrder as an extra. If the user refuses, nothing is launched and no message is shown.
     */
    public static void launch(FragmentActivity context, boolean isFromOrder){
        PermissionUtil.getLocationPermission(context, new PermissionUtil.PermissionCallBack() {
            @Override
            public void allow() {
                context.startActivity(new Intent(context,SelectAddressActivity.class).putExtra("isFromOrder",isFromOrder));
            }

            @Override
            public void refuse() {

            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with a result intent is handled. The "code" extra is forwarded to
        // the open dialog, and ignored when no dialog exists.
        if (requestCode==1&&data!=null){
            String code = data.getStringExtra("code");
            if (addressDetailDialog!=null){
                addressDetailDialog.setPhoneCode(code);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_address);
        // The map view must receive onCreate with the saved state before its scene is loaded and
        // listeners are attached in loadMapScene.
        mapView.onCreate(savedInstanceState);
        loadMapScene();
        ivLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-centers on the last stored device location. moveCamera also schedules a
                // reverse geocode, so the address list refreshes for that spot.
                moveCamera(UserUtil.getInstanse().getLastLocationLat(), UserUtil.getInstanse().getLastLocationLng(), null);
            }
        });
        tvConfirm.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                // Scans every row and acts on each one whose click flag is set. The row click
                // handler keeps at most one flag true, so at most one address is used. When no row
                // is selected, pressing confirm does nothing.
                for (int i = 0; i < listAddress.size(); i++) {
                    if (listAddress.get(i).click){
                        GetAddressDetailByLatlngBean.ResultsBean select = listAddress.get(i);
                        if(isFromOrder){
                            showAddressDetailDialog(select);
                        }else{
                            // Outside the order flow the choice is stored as JSON for later reads
                            // and announced with "refresh_index_address" before closing. The
                            // coordinates are stored as strings built by concatenation.
                            String address = select.formatted_address;
                            SelectAddressBean selectAddressBean=new SelectAddressBean("",address
                                    ,""+select.geometry.location.lat
                                    ,""+select.geometry.location.lng
                                    ,"","","","");
                            String json = new Gson().toJson(selectAddressBean);
                            UserUtil.getInstanse().setIndexAddressJson(json);
                            EventBus.getDefault().post(new MessageEvent("refresh_index_address"));
                            finish();
                        }
                    }
                }
            }
        });
        // Seeds the selection fields with the last stored location and enables the confirm button
        // from the start.
        setSelectAddress(UserUtil.getInstanse().getLastLocationLat()
                , UserUtil.getInstanse().getLastLocationLng(),
                UserUtil.getInstanse().getLastLocationAddressRoute(),
                UserUtil.getInstanse().getLastLocationAddress(),
                UserUtil.getInstanse().getLastLocationCity());
    }

    private void showAddressDetailDialog(GetAddressDetailByLatlngBean.ResultsBean select) {
        // A fresh dialog is created on each confirm. The search bar and header are hidden while it
        // shows, and the dismiss callback restores them.
        addressDetailDialog=new AddressDetailDialog();
        addressDetailDialog.show(getActivity(), select, new AddressDetailDialog.DismissCallBack() {
            @Override
            public void onDismiss() {
                clSearch.setVisibility(View.VISIBLE);
                rl_header.setVisibility(View.VISIBLE);
                addressDetailDialog=null;
            }
        });
        clSearch.setVisibility(View.GONE);
        rl_header.setVisibility(View.GONE);
    }

    @Override
    protected String setTitleText() {
        return getResources().getString(R.string.address);
    }

    private void search(String input) {
        String apikey=getResources().getString(R.string.google_map_key);
        // The user's text is URL-encoded with Uri.encode, so spaces and non-ASCII characters
        // survive in the query. The language parameter follows the app language from XUtil.
        String url="https://maps.googleapis.com/maps/api/place/autocomplete/json?language="+XUtil.getLanguage()+"&input="+Uri.encode(input)+"&key="+apikey;
        // One MapController is created lazily and shared by the search, reverse-geocode and
        // place-detail requests.
        if (mapController==null){
            mapController=new MapController();
        }
        mapController.searchAddress(url, this, new onCallBack<GoogleAddressTxtSearchBean>() {
            @Override
            public void onSuccess(GoogleAddressTxtSearchBean googleAddressTxtSearchBean) {
                // Each successful response replaces the whole prediction list instead of appending
                // to it. A failure leaves the previous predictions on screen.
                listSearch.clear();
                listSearch.addAll(googleAddressTxtSearchBean.predictions);
                adapterSearch.notifyDataSetChangedByMultiItemTypeAdapter();
            }

            @Override
            public void onFail(String errorMsg) {

            }
        });
    }

    private void loadMapScene() {
        // Sets the map label language before the scene loads. The camera position is applied only
        // inside the load callback, once the scene is ready.
        MapView.setPrimaryLanguage(LanguageCode.ZH_CN);
        mapView.getMapScene().loadScene(MapScheme.NORMAL_DAY, new MapScene.LoadSceneCallback() {
            @Override
            public void onLoadScene(MapError mapError) {
                if (mapError == null) {
                    double destinationLatitude=0;
                    double destinationLongitude=0;
                    // Treats a latitude or longitude of exactly 0 as "no stored location". In that
                    // case it falls back to the saved index-address JSON, whose coordinates are
                    // strings parsed with Double.valueOf. If that JSON is empty too, the camera
                    // goes to 0,0.
                    if (UserUtil.getInstanse().getLastLocationLat()==0||UserUtil.getInstanse().getLastLocationLng()==0){
                        if (!TextUtils.isEmpty(UserUtil.getInstanse().getIndexAddressJson())) {
                            Gson gson = new Gson();
                            SelectAddressBean locationBean = gson.fromJson(UserUtil.getInstanse().getIndexAddressJson(), SelectAddressBean.class);
                            destinationLongitude = Double.valueOf(locationBean.target_lng);
                            destinationLatitude = Double.valueOf(locationBean.target_lat);
                        }
                    }else{
                        destinationLatitude=UserUtil.getInstanse().getLastLocationLat();
                        destinationLongitude=UserUtil.getInstanse().getLastLocationLng();
                    }
                    moveCamera(destinationLatitude,destinationLongitude,null);
                } else {
                    Log.d("loadMapScene()", "Loading map failed: mapError: " + mapError.name());
                }
            }
        });
        mapView.getCamera().addListener(new MapCameraListener() {
            @Override
            public void onMapCameraUpdated(MapCamera.State state) {
                Log.e("xing", "onMapCameraUpdated latitude " + state.targetCoordinates.latitude+"  longitude "+state.targetCoordinates.longitude);
                // Called repeatedly during a drag. Each update clears pending messages and re-arms
                // message 1, so the geocode runs only once the camera has been still for 300 ms.
                handler.removeCallbacksAndMessages(null);
                centerLat=state.targetCoordinates.latitude;
                centerLng=state.targetCoordinates.longitude;
                handler.sendEmptyMessageDelayed(1, 300);
            }
        });
        // Turns off zoom on double tap and two-finger tap, so those taps do not move the camera on
        // their own.
        mapView.getGestures().disableDefaultAction(GestureType.DOUBLE_TAP);
        mapView.getGestures().disableDefaultAction(GestureType.TWO_FINGER_TAP);
        mapView.getGestures().setTapListener(new TapListener() {
            @Override
            public void onTap(Point2D point2D) {
                // Converts the tapped screen point to map coordinates and centers the camera
                // there. moveCamera then schedules the reverse geocode for the tapped point.
                GeoCoordinates geoCoordinates = mapView.viewToGeoCoordinates(point2D);
                handler.removeCallbacksAndMessages(null);
                centerLat=geoCoordinates.latitude;
                centerLng=geoCoordinates.longitude;
                moveCamera(centerLat,centerLng,null);
            }
        });
    }

    /**
     * Adds a pedestrian-style location indicator and centers the camera on the location at the
     * shared HERE zoom distance. The indicator is registered as a map lifecycle listener so it
     * follows the map view's lifecycle.
     */
    public void addMyLocationToMap(Location location) {
        LocationIndicator locationIndicator = new LocationIndicator();
        locationIndicator.setLocationIndicatorStyle(LocationIndicator.IndicatorStyle.PEDESTRIAN);
        locationIndicator.updateLocation(location);
        mapView.addLifecycleListener(locationIndicator);
        MapMeasure mapMeasureZoom = new MapMeasure(MapMeasure.Kind.DISTANCE, HereLocationUtil.Here_Map_Zoom);
        centerLng = location.coordinates.longitude;
        centerLat = location.coordinates.latitude;
        mapView.getCamera().lookAt(location.coordinates, mapMeasureZoom);
    }

    /**
     * Builds a HERE Location from an Android Location: latitude, longitude and altitude are always
     * copied. Bearing, speed and accuracy are copied only when the platform location reports
     * having them; otherwise they stay unset.
     */
    private Location convertLocation(android.location.Location nativeLocation) {
        GeoCoordinates geoCoordinates =
                new GeoCoordinates(nativeLocation.getLatitude(), nativeLocation.getLongitude(), nativeLocation.getAltitude());
        Location location = new Location(geoCoordinates);
        if (nativeLocation.hasBearing()) {
            location.bearingInDegrees = (double)nativeLocation.getBearing();
        }
        if (nativeLocation.hasSpeed()) {
            location.speedInMetersPerSecond = (double)nativeLocation.getSpeed();
        }
        if (nativeLocation.hasAccuracy()) {
            location.horizontalAccuracyInMeters = (double)nativeLocation.getAccuracy();
        }
        return location;
    }

    @Override
    protected void initData() {
        // Without the extra, the screen behaves as a plain address picker outside the order flow.
        isFromOrder=getIntent().getBooleanExtra("isFromOrder",false);
        initAddressList();
        tvConfirm.setTextViewBold();
        etSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focus opens the prediction list and the cancel button. Losing focus does not
                // close them; only tvCancelSearch or picking a prediction does.
                if (hasFocus) {
                    showSearchViewGroup();
                }
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                // An empty box only hides the delete icon. Any other text restarts the 250 ms
                // search timer, so typing "cafe" quickly sends one request for the full word.
                // Because all handler messages are cleared here, a pending camera geocode is also
                // cancelled while the user types.
                if (TextUtils.isEmpty(etSearch.getText().toString())) {
                    ivSearchDelete.setVisibility(View.INVISIBLE);
                } else {
                    ivSearchDelete.setVisibility(View.VISIBLE);
                    handler.removeCallbacksAndMessages(null);
                    handler.sendEmptyMessageDelayed(3, 250);
                }
            }
        });
        ivSearchDelete.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                // Clearing the text goes through afterTextChanged, which hides the delete icon and
                // sends no request.
                etSearch.setText("");
            }
        });
        tvCancelSearch.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                hideSearchViewGroup();
            }
        });
        initSearchListView();
        initLastAddressView();
        tvAddressList.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                // Opens the address management screen with a flag set to true.
                AddressMangeActivity.launch(getActivity(),true);
            }
        });
        tvConfirm.setBackground(getResources().getDrawable(R.drawable.bg_white));
        getRecentlyAddr();
        hideLoadingLayout();
    }

    private void getRecentlyAddr() {
        PersonalController personalController=new PersonalController();
        personalController.getRecentlyAddr(this, new onCallBack<RecentlyAddrBean>() {
            @Override
            public void onSuccess(RecentlyAddrBean recentlyAddrBean) {
                // The recent-address section is shown only when the server returns at least one
                // entry. On failure its visibility is left as it was.
                if (recentlyAddrBean.data.info.size()>0){
                    clLastAddress.setVisibility(View.VISIBLE);
                    listLast.clear();
                    listLast.addAll(recentlyAddrBean.data.info);
                    adapterLast.notifyDataSetChanged();
                }else{
                    clLastAddress.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(String errorMsg) {

            }
        });
    }

    private void initLastAddressView() {
        listLast=new ArrayList<>();
        recyclerViewLast.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapterLast=new CommonAdapter<RecentlyAddrBean.DataBean.InfoBean>(getActivity(),R.layout.item_address_last,listLast) {
            @Override
            protected void convert(ViewHolder holder, RecentlyAddrBean.DataBean.InfoBean infoBean, int position) {
                holder.setText(R.id.tvBuild,infoBean.addr);
            }
        };
        recyclerViewLast.setAdapter(adapterLast);
        adapterLast.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // A recent address is sent back as JSON in a "selece_address" event and the
                // activity finishes, so the map selection is skipped entirely. The event's exact
                // spelling must match what listeners compare against, including
                // handlerEventMessage below.
                String address = listLast.get(position).addr;
                SelectAddressBean bean=new SelectAddressBean("",address
                        ,""+listLast.get(position).lat
                        ,""+listLast.get(position).lng
                        ,listLast.get(position).addr_name,listLast.get(position).phone
                        ,"",""
                );
                String json = new Gson().toJson(bean);
                MessageEvent messageEvent=new MessageEvent("selece_address");
                messageEvent.setText(json);
                EventBus.getDefault().post(messageEvent);
                finish();
            }
        });
    }

    private void initSearchListView() {
        listSearch=new ArrayList<>();
        recyclerViewSearch.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapterSearch=new CommonAdapter<GoogleAddressTxtSearchBean.PredictionsBean>(getActivity(),R.layout.item_map_address_search,listSearch) {
            @Override
            protected void convert(ViewHolder holder, GoogleAddressTxtSearchBean.PredictionsBean predictionsBean, int position) {
                holder.setText(R.id.tv0,predictionsBean.structured_formatting.main_text);
                // An empty or null secondary text blanks the row's second line, so a recycled view
                // does not keep the previous row's text. Otherwise the literal 越南 is removed from
                // that line.
                if(!TextUtils.isEmpty(predictionsBean.structured_formatting.secondary_text)){
                    holder.setText(R.id.tv1,predictionsBean.structured_formatting.secondary_text.replace("越南",""));
                }else{
                    holder.setText(R.id.tv1,"");
                }
            }
        };
        recyclerViewSearch.setAdapter(adapterSearch);
        adapterSearch.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                GoogleAddressTxtSearchBean.PredictionsBean predictionsBean = listSearch.get(position);
                // Resolves the prediction's place id into coordinates and moves the camera there;
                // isChange true asks for the camera move. The search UI is closed right after the
                // request starts, not after it finishes.
                getAddressDetail(predictionsBean.place_id,true);
                hideSearchViewGroup();
            }
        });
    }

    private void hideSearchViewGroup() {
        recyclerViewSearch.setVisibility(View.INVISIBLE);
        tvCancelSearch.setVisibility(View.GONE);
        // The predictions are cleared without notifying the adapter, because the list is hidden
        // just above. showSearchViewGroup notifies when it opens the list again.
        listSearch.clear();
        etSearch.setText("");
        etSearch.clearFocus();
        InputKeywordUtil.hideKeyword(getActivity(), etSearch);
    }

    private void showSearchViewGroup() {
        recyclerViewSearch.setVisibility(View.VISIBLE);
        tvCancelSearch.setVisibility(View.VISIBLE);
        // Empties the list and refreshes it, so predictions from an earlier search do not flash
        // when the search opens.
        listSearch.clear();
        adapterSearch.notifyDataSetChanged();
    }

    private void initAddressList() {
        // Nested scrolling is off so the address list scrolls together with its parent instead of
        // on its own.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        listAddress=new ArrayList<>();
        adapterAddress=new CommonAdapter<GetAddressDetailByLatlngBean.ResultsBean>(getActivity(),R.layout.item_index_recommend_circle,listAddress) {
            @Override
            protected void convert(ViewHolder holder, GetAddressDetailByLatlngBean.ResultsBean resultsBean, int position) {
                holder.setText(R.id.tv,resultsBean.formatted_address);
                if (resultsBean.click){
                    holder.setImageResource(R.id.iv,R.drawable.icon_index_circle_select);
                }else{
                    holder.setImageResource(R.id.iv,R.drawable.bg_oval_00);
                }
            }
        };
        recyclerView.setAdapter(adapterAddress);
        adapterAddress.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                for (int i = 0; i < listAddress.size(); i++) {
                    // Single selection: only the tapped position gets click true and every other
                    // row is reset. The confirm button, disabled while geocoding, is enabled here.
                    listAddress.get(i).click=position==i;
                }
                adapterAddress.notifyDataSetChanged();
                tvConfirm.setEnabled(true);
            }
        });
    }

    @Override
    protected void onPause() {
        // The map view is paused before the activity's own pause and resumed before the activity's
        // own resume.
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mapView.onResume();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Detaches the tap and camera listeners before destroying the map view. Both listeners use
        // the handler, which is set to null just below, so no callback can reach it afterwards.
        mapView.getGestures().setTapListener(null);
        mapView.getCamera().removeListeners();
        mapView.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.onDestroy();
        // Posted after super.onDestroy, so other components receive "SearchMapActivity_finish"
        // whenever this screen is destroyed.
        EventBus.getDefault().post(new MessageEvent("SearchMapActivity_finish"));
    }

    private void disposeHERESDK() {
        // Disposes the shared HERE engine and clears the shared instance, so later
        // getSharedInstance calls return null until a new engine is set.
        SDKNativeEngine sdkNativeEngine = SDKNativeEngine.getSharedInstance();
        if (sdkNativeEngine != null) {
            sdkNativeEngine.dispose();
            SDKNativeEngine.setSharedInstance(null);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        mapView.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    // 1: reverse geocode the camera center, 2: load place details, 3: run the text search
    Handler handler=new Handler(){
        // Created without a Looper on the activity's main thread, so every step runs on the UI
        // thread.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 1 disables confirm and blanks its text, shows the spinner and animates the
            // marker before reverse geocoding. The request uses centerLat/centerLng as they are
            // when the message fires.
            if (msg.what==1){
                tvConfirm.setText("");
                tvConfirm.setEnabled(false);
                nextLoading.setVisibility(View.VISIBLE);
                markerView.transactionAnimWithMarker();
                String address=(String)msg.obj;
                LatLng latLng=new LatLng(centerLat,centerLng);
                getPlaceId(latLng);
            }else if (msg.what==2){
                tvConfirm.setText("");
                tvConfirm.setEnabled(false);
                nextLoading.setVisibility(View.VISIBLE);
                markerView.transactionAnimWithMarker();
                String placeId=(String)msg.obj;
                getAddressDetail(placeId,true);
            }else if (msg.what==3){
                // Reads the text when the timer fires rather than when it was scheduled, so the
                // request uses the last keystroke.
                search(etSearch.getText().toString());
            }
        }
    };


    boolean isFirst=true;

    /**
     * Stores the chosen coordinates, name, address and city and enables the confirm button. It is
     * called with the stored last location on create and again after each place-detail lookup.
     */
    private void setSelectAddress(double lat,double lng,String title,String address,String city) {
        Log.e("xing","http setSelectAddress lng "+lng+"  lat "+lat);
        this.selectLat=lat;
        this.selectLng=lng;
        this.selectName=title;
        this.selectAddress=address;
        this.selectCity=city;
        tvConfirm.setEnabled(true);
    }

    double selectLat;
    double selectLng;
    String selectName;
    String selectAddress;
    String selectCity;
    /**
     * Does nothing while mapView is null. Otherwise it sets the center, looks at it at the shared
     * zoom distance, clears all pending messages and schedules message 1 in 300 ms. When a place
     * id is given it travels as the message's obj.
     */
    private void moveCamera(double destinationLatitude, double destinationLongitude,String placeId) {
        if (mapView==null) {
            return;
        }
        MapMeasure mapMeasureZoom = new MapMeasure(MapMeasure.Kind.DISTANCE, HereLocationUtil.Here_Map_Zoom);
        centerLat=destinationLatitude;
        centerLng=destinationLongitude;
        mapView.getCamera().lookAt(new GeoCoordinates(destinationLatitude, destinationLongitude), mapMeasureZoom);
        handler.removeCallbacksAndMessages(null);
        if (!TextUtils.isEmpty(placeId)){
            Message message = new Message();
            message.what = 1;
            message.obj = placeId;
            handler.sendMessageDelayed(message, 300);
        }else{
            handler.sendEmptyMessageDelayed(1, 300);
        }
    }

    private void getPlaceId(LatLng latLng) {
        String apiKey=getResources().getString(R.string.google_map_key);
        // The coordinates are joined straight into the geocode URL, for example 21.03 and 105.85
        // become latlng=21.03,105.85.
        String url="https://maps.googleapis.com/maps/api/geocode/json?latlng="+latLng.latitude+","+latLng.longitude+"&language="+ XUtil.getLanguage()+"&key="+apiKey;
        if (mapController==null){
            mapController=new MapController();
        }
        mapController.getAddressByLatlng(url, this, new onCallBack<GetAddressDetailByLatlngBean>() {
            @Override
            public void onSuccess(GetAddressDetailByLatlngBean getAddressDetailByLatlngBean) {
                Log.e("xing","onSuccess");
                // A response with no results list returns at once. The old rows, the spinner and
                // the disabled confirm button stay as they are.
                if (getAddressDetailByLatlngBean.results==null) {
                    return;
                }
                listAddress.clear();
                // Keeps only the first three results. For example, 7 results give rows 0 to 2,
                // while 2 results are both kept. Confirm gets its label back but stays disabled
                // until a row is tapped.
                if (getAddressDetailByLatlngBean.results.size()>3){
                    listAddress.add(getAddressDetailByLatlngBean.results.get(0));
                    listAddress.add(getAddressDetailByLatlngBean.results.get(1));
                    listAddress.add(getAddressDetailByLatlngBean.results.get(2));
                }else{
                    listAddress.addAll(getAddressDetailByLatlngBean.results);
                }
                adapterAddress.notifyDataSetChanged();
                nextLoading.setVisibility(View.INVISIBLE);
                tvConfirm.setText(getResources().getString(R.string.confirm_address));

            }
            @Override
            public void onFail(String errorMsg) {
                // On failure the spinner is hidden and the error shown. The address list keeps its
                // previous rows.
                nextLoading.setVisibility(View.INVISIBLE);
                showErrorToast(errorMsg);
            }
        });
    }

    private void getAddressDetail(String placeId,boolean isChange) {
        String apiKey=getResources().getString(R.string.google_map_key);
        String url="https://maps.googleapis.com/maps/api/place/details/json?place_id="+placeId+"&language="+XUtil.getLanguage()+"&key="+apiKey;
        if (mapController==null){
            mapController=new MapController();
        }
        mapController.getAddressByPaceId(url, this, new onCallBack<MapPlaceIdAddressDetailBean>() {
            @Override
            public void onSuccess(MapPlaceIdAddressDetailBean mapPlaceIdAddressDetailBean) {
                Log.e("xing","onSuccess");
                if (mapPlaceIdAddressDetailBean.result==null) {
                    return;
                }
                List<MapPlaceIdAddressDetailBean.ResultBean.AddressComponentsBean> list = mapPlaceIdAddressDetailBean.result.address_components;

                String title = mapPlaceIdAddressDetailBean.result.name;
                String address = mapPlaceIdAddressDetailBean.result.formatted_address;
                StringBuffer stringBuffer = new StringBuffer();
                String subLocality = "";
                String locality = "";
                String administrative_area_level_1 = "";
                String streetNum="";
                String route="";
                // The else-if chain gives each component to the first matching type, in this
                // order: region, locality, sublocality, route, street number. If several
                // components share a type, the last one wins. Locality and sublocality keep a
                // trailing comma.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).types.contains("administrative_area_level_1")) {
                        administrative_area_level_1 = list.get(i).short_name;
                    } else if (list.get(i).types.contains("locality")) {
                        locality = list.get(i).short_name + ",";
                    } else if (list.get(i).types.contains("sublocality")) {
                        subLocality = list.get(i).short_name + ",";
                    }else if (list.get(i).types.contains("route")) {
                        route = list.get(i).short_name;
                    }else if (list.get(i).types.contains("street_number")) {
                        streetNum = list.get(i).short_name;
                    }else if (list.get(i).types.contains("country")) {
                    }else if (list.get(i).types.contains("postal_code")) {
                    }
                }
                stringBuffer.append(subLocality).append(locality).append(administrative_area_level_1);
                String city="";
                // Strips the comma added above, so a locality stored as "Hanoi," gives the city
                // "Hanoi". With no locality, city stays empty.
                if (locality.length()>0){
                    city=locality.substring(0,locality.length()-1);
                }else{
                    city="";
                }
                // An empty street number always matches, since every string contains "", so the
                // name is used as it is. Title "Cafe" with street number "12" becomes "12,Cafe",
                // while "12 Main St" with "12" stays unchanged.
                if(title.contains(streetNum)){
                    setSelectAddress(mapPlaceIdAddressDetailBean.result.geometry.location.lat,mapPlaceIdAddressDetailBean.result.geometry.location.lng,title,address,city);
                }else{
                    setSelectAddress(mapPlaceIdAddressDetailBean.result.geometry.location.lat,mapPlaceIdAddressDetailBean.result.geometry.location.lng,streetNum+","+title,address,city);
                }
                // With isChange, the camera is moved to the place's coordinates. Unlike
                // moveCamera, this schedules nothing itself; any geocode comes from the camera
                // listener reacting to the move.
                if(isChange){
                    isNeedSearch=false;
                    MapMeasure mapMeasureZoom = new MapMeasure(MapMeasure.Kind.DISTANCE, HereLocationUtil.Here_Map_Zoom);
                    centerLat=mapPlaceIdAddressDetailBean.result.geometry.location.lat;
                    centerLng=mapPlaceIdAddressDetailBean.result.geometry.location.lng;
                    mapView.getCamera().lookAt(new GeoCoordinates(centerLat, centerLng), mapMeasureZoom);
                }
                // A place lookup re-enables confirm and restores its label, because the selection
                // is already set by setSelectAddress.
                tvConfirm.setEnabled(true);
                tvConfirm.setText(getResources().getString(R.string.confirm_address));
                nextLoading.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onFail(String errorMsg) {
                Log.e("xing","onFail "+errorMsg);
                nextLoading.setVisibility(View.INVISIBLE);
                showErrorToast(errorMsg);
            }
        });
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }
    @Override
    protected void refreshNet() {

    }
    boolean isNeedSearch=true;
    @Override
    public void handlerEventMessage(MessageEvent event) {
        super.handlerEventMessage(event);
        // Both spellings close this screen. One of them is what this activity's own recent-address
        // click posts, so any component posting either message finishes the picker.
        if (event.getMessage().equals("selece_address")||event.getMessage().equals("select_address")){
            finish();
        }
    }

}
