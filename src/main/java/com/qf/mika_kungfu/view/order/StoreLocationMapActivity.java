/*
 * Map screen for one store. launch passes coordinates, name and address, and onCreate shows the
 * text, loads a HERE map scene, places markers for the user's last known location and for the
 * store, and centres the camera on the store. Buttons re-centre on either point or hand navigation
 * to the Google Maps app when it is installed. The activity forwards create, pause, resume, save
 * and destroy to the MapView.
 */
package com.qf.mika_kungfu.view.order;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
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
import com.qf.mika_kungfu.util.HereLocationUtil;
import com.qf.mika_kungfu.util.XUtil;

import java.util.ArrayList;
import java.util.List;

public class StoreLocationMapActivity extends BaseActivity {

    double lat;
    double lng;
    String storeName;
    String address;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.map_view)
    MapView mapView;
    @BindView(R.id.clTop)
    ConstraintLayout clTop;
    @BindView(R.id.tvStoreName)
    TextView tvStoreName;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.ivMyLocation)
    ImageView ivMyLocation;
    @BindView(R.id.clGuide)
    ConstraintLayout clGuide;
    @BindView(R.id.ivGuide)
    ImageView ivGuide;

    /**
     * The longitude parameter is stored under the "lng" key that onCreate reads.
     */
    public static void launch(Context context, double lat, double log , String storeName, String address) {
        context.startActivity(new Intent(context, StoreLocationMapActivity.class)
                .putExtra("lat", lat)
                .putExtra("lng", log)
                .putExtra("storeName", storeName)
                .putExtra("address", address)
        );
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_location_map);
        // Views are bound before mapView is first used; mapView.onCreate gets the saved state
        // written by onSaveInstanceState.
        ButterKnife.bind(this);
        mapView.onCreate(savedInstanceState);
        // A missing coordinate reads as 0, and the store marker and camera then use that value.
        lat = getIntent().getDoubleExtra("lat", 0);
        lng = getIntent().getDoubleExtra("lng", 0);
        storeName = getIntent().getStringExtra("storeName");
        address = getIntent().getStringExtra("address");
        XUtil.setText(tvStoreName, storeName);
        XUtil.setText(tvAddress, address);

        // Map labels are requested in Chinese (China); this is set before the scene loads.
        MapView.setPrimaryLanguage(LanguageCode.ZH_CN);
        // Loading is asynchronous; markers and the camera are set only in this callback, once the
        // scene exists.
        mapView.getMapScene().loadScene(MapScheme.NORMAL_DAY, new MapScene.LoadSceneCallback() {
            @Override
            public void onLoadScene(MapError mapError) {
                // A null error means the scene loaded.
                if (mapError == null) {
                    Drawable currentDrawable = getResources().getDrawable(R.drawable.icon_map_current_location);
                    Bitmap currentBitmap = ImageUtil.getDrawableToBitamp(currentDrawable);
                    MapImage currentImage = MapImageFactory.fromBitmap(currentBitmap);
                    // The user marker uses the last location held by UserUtil, not a live fix, and
                    // does not move afterwards.
                    GeoCoordinates currentCoordinates = new GeoCoordinates(UserUtil.getInstanse().getLastLocationLat(), UserUtil.getInstanse().getLastLocationLng());
                    MapMarker currentMarker = new MapMarker(currentCoordinates, currentImage);
                    mapView.getMapScene().addMapMarker(currentMarker);

                    Drawable storeDrawable = getResources().getDrawable(R.drawable.icon_map_my_location);
                    Bitmap storeBitmap = ImageUtil.getDrawableToBitamp(storeDrawable);
                    MapImage storeImage = MapImageFactory.fromBitmap(storeBitmap);
                    GeoCoordinates storeCoordinates = new GeoCoordinates(lat, lng);
                    MapMarker storeMarker = new MapMarker(storeCoordinates, storeImage);
                    mapView.getMapScene().addMapMarker(storeMarker);

                    // The buttons reuse the same distance measure, so every camera move on this
                    // screen uses one zoom level.
                    MapMeasure mapMeasureZoom = new MapMeasure(MapMeasure.Kind.DISTANCE, HereLocationUtil.Here_Map_Zoom);
                    mapView.getCamera().lookAt(storeCoordinates, mapMeasureZoom);
                } else {
                    // On failure no markers are added and the camera is not moved; the error name
                    // is only logged.
                    Log.d("loadMapScene()", "Loading map failed: mapError: " + mapError.name());
                }
            }
        });
        //禁用双击和双指点击的默认手势
        mapView.getGestures().disableDefaultAction(GestureType.DOUBLE_TAP);
        // Only these two gestures lose their default action; other default gestures stay active.
        mapView.getGestures().disableDefaultAction(GestureType.TWO_FINGER_TAP);
    }

    @Override
    protected void refreshNet() {

    }

    @Override
    protected void initData() {
        hideLoadingLayout();
    }

    @Override
    public boolean titleBarIsGone() {
        return true;
    }

    @Override
    protected String setTitleText() {
        return null;
    }

    @OnClick({R.id.ivBack, R.id.ivMyLocation,R.id.clGuide,R.id.ivGuide})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.ivMyLocation:
                if (mapView != null) {
                    // Moves the camera to the user's last stored location.
                    GeoCoordinates storeCoordinates = new GeoCoordinates(UserUtil.getInstanse().getLastLocationLat(), UserUtil.getInstanse().getLastLocationLng());
                    MapMeasure mapMeasureZoom = new MapMeasure(MapMeasure.Kind.DISTANCE, HereLocationUtil.Here_Map_Zoom);
                    mapView.getCamera().lookAt(storeCoordinates, mapMeasureZoom);
                }
                break;
            case R.id.clGuide:
                if (mapView != null) {
                    // Returns the camera to the store, for example after the user has panned away.
                    GeoCoordinates storeCoordinates = new GeoCoordinates(lat, lng);
                    MapMeasure mapMeasureZoom = new MapMeasure(MapMeasure.Kind.DISTANCE, HereLocationUtil.Here_Map_Zoom);
                    mapView.getCamera().lookAt(storeCoordinates, mapMeasureZoom);
                }
                break;
            case R.id.ivGuide:
                startNaviGoogle();
                break;
        }
    }

    public void startNaviGoogle(){
        // Navigation is handed off only when the Google Maps package is installed; otherwise a tip
        // toast is shown.
        if(isAvilible(getActivity(),"com.google.android.apps.maps")){
            // The query is "lat,lng", so lat 1.5 and lng 103.8 give google.navigation:q=1.5,103.8.
            Uri uri = Uri.parse("google.navigation:q="+ lat +"," +  lng );
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // Setting the package sends the intent to Google Maps and no other app.
            intent.setPackage("com.google.android.apps.maps");
            startActivity(intent);
        }else{
            showTipToast(getResources().getString(R.string.no_install_map_tip));
        }

    }

    /**
     * Collects the name of every installed package and checks whether the given name is among
     * them; a null package list gives false.
     */
    public boolean isAvilible(Context context, String packageName) {

        PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        List<String> packageNames = new ArrayList<String>();
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String packName = packageInfos.get(i).packageName;
                packageNames.add(packName);
            }
        }
        return packageNames.contains(packageName);
    }
    @Override
    protected void onPause() {
        // The map is paused before the base class handles the pause.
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
        // Tap and camera listeners are detached before the map view is destroyed.
        mapView.getGestures().setTapListener(null);
        mapView.getCamera().removeListeners();

        // Free MapView resources (for example OpenGL views) to avoid memory leaks.
        mapView.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Save the current state of the MapView so it can be restored later on.
        mapView.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }
}
