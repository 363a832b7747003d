/*
 * Keeps the user's last location and address up to date. start registers for high-accuracy fused
 * location updates every 60 s. Each result saves the coordinates, reverse-geocodes them through
 * the Google Geocoding API, and takes the first result's place_id. That id is used to fetch Place
 * Details, which are parsed into the route, address and city stored in UserUtil; EventBus then
 * gets "refresh_location". A geocoding failure posts "request_location_fail" instead. start must
 * run first, since it sets the activity used for resources and requests. onDestroy and
 * closeLocation remove the updates.
 */
package com.qf.mika_kungfu.util;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.http.onCallBack;
import com.eb.baselibrary.util.UserUtil;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.bean.GetAddressDetailByLatlngBean;
import com.qf.mika_kungfu.bean.MapPlaceIdAddressDetailBean;
import com.qf.mika_kungfu.bean.QueryAddressByPaceId;
import com.qf.mika_kungfu.http.MapController;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LocationUtil {

    public static int Google_Map_Type = 1;// 1:普通地图 3：地形图
    public static float Google_Map_Zoom = 17;// 比例尺

    /**
     * Null until start runs. The URLs need it to read the map key, and MapController needs it for
     * its requests.
     */
    FragmentActivity activity;

    private LocationListener listener = null;
    private LocationManager lm = null;
    /**
     * Created in start. Until then it is null, which stopLocationUpdates checks for.
     */
    private FusedLocationProviderClient fusedLocationProviderClient;


    public void start(FragmentActivity activity) {
        Log.e("xing", "http LocationUtil start ");
        this.activity = activity;
        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(activity);
        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // 60 * 1000 = 60000 ms, so a new fix is requested about once a minute.
        locationRequest.setInterval(60 * 1000);//每60秒更新一次位置信息
        // Callbacks arrive on the main looper, so the geocoding requests below start from the UI
        // thread.
        fusedLocationProviderClient.requestLocationUpdates(
                locationRequest, locationCallback, Looper.getMainLooper());
    }

    LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            super.onLocationResult(locationResult);
            Log.e("xing", "http locationCallback = " + locationResult.getLastLocation());
            Location location = locationResult.getLastLocation();
            // Only the newest fix in a batch is geocoded.
            getAddressByLatlng(location.getLatitude(), location.getLongitude());
        }
    };

    /**
     * The coordinates are saved before the network call, so UserUtil keeps the latest fix even
     * when geocoding fails.
     */
    private void getAddressByLatlng(final double lat, final double longitude) {
        //保存上次的经纬度
        UserUtil.getInstanse().setLastLocationLat(lat);
        UserUtil.getInstanse().setLastLocationLng(longitude);
        Log.e("xing", "http locationCallback getAddressByLatlng " + lat + "   " + longitude);
        // The URL holds the raw coordinates (for example latlng=22.3,114.1), the app language from
        // XUtil, and the key from string resources.
        String url = "https://maps.googleapis.com/maps/api/geocode/json?latlng=" + lat + "," + longitude + "&language=" + XUtil.getLanguage() + "&key=" + activity.getResources().getString(R.string.google_map_key);
        MapController mapController = new MapController();
        mapController.getAddressByLatlng(url, activity, new onCallBack<GetAddressDetailByLatlngBean>() {
            @Override
            public void onSuccess(GetAddressDetailByLatlngBean bean) {
                Log.e("xing", "onSuccess");
                // A missing or empty result list returns without posting any event, so subscribers
                // see neither a refresh nor a failure.
                if (bean.results == null || bean.results.size() == 0) {
                    return;
                }
                // Only the first, most specific result's place_id is followed.
                String place_id = bean.results.get(0).place_id;
                getAddressDetail(lat, longitude, place_id);
            }

            @Override
            public void onFail(String error) {
                // The error text travels on the event, so a subscriber can show why the lookup
                // failed.
                MessageEvent message = new MessageEvent("request_location_fail");
                message.setText(error);
                EventBus.getDefault().post(message);
            }
        });

    }

    private void getAddressDetail(double lat, double longitude, String place_id) {
        Log.e("xing", "http locationCallback getAddressDetail " + place_id);
        String url = "https://maps.googleapis.com/maps/api/place/details/json?place_id=" + place_id + "&language=" + XUtil.getLanguage() + "&key=" + activity.getResources().getString(R.string.google_map_key);
        MapController mapController = new MapController();
        mapController.getAddressByPaceId(url, activity, new onCallBack<MapPlaceIdAddressDetailBean>() {
            @Override
            public void onSuccess(MapPlaceIdAddressDetailBean bean) {
                Log.e("xing", "http locationCallback getAddressDetail onSuccess " + bean.status);
                if (bean.result == null) {
                    return;
                }
                List<MapPlaceIdAddressDetailBean.ResultBean.AddressComponentsBean> address_components = bean.result.address_components;
                String name = bean.result.name;
                String city = "";//市
                String area = "";//区
                String province = "";//省
                String route = "";
                String num = "";
                StringBuffer addressBuffer = new StringBuffer();
                // Each component is matched against the first type that fits, in this else-if
                // order. A later component of the same kind overwrites an earlier one.
                for (int i = 0; i < address_components.size(); i++) {
                    List<String> types = address_components.get(i).types;
                    if (types.contains("administrative_area_level_1")) {
                        province = address_components.get(i).short_name;
                    } else if (types.contains("locality")) {
                        // City and area carry a trailing comma so the append below joins cleanly.
                        // For example, area A, city C and province P give "A,C,P", and a missing
                        // area gives "C,P".
                        city = address_components.get(i).short_name + ",";
                    } else if (types.contains("sublocality")) {
                        area = address_components.get(i).short_name + ",";
                    } else if (types.contains("route")) {
                        route = address_components.get(i).short_name;
                    } else if (types.contains("street_number")) {
                        num = address_components.get(i).short_name;
                    }
                }
                addressBuffer.append(area).append(city).append(province);
                // If no street number was found, num is "" and contains("") is true, so the name
                // alone is stored. A name of "Tower" with num "5" stores "5,Tower"; a name of "12
                // Main St" with num "12" stores just the name.
                if (name.contains(num)) {
                    UserUtil.getInstanse().setLastLocationAddressRoute(name);
                } else {
                    UserUtil.getInstanse().setLastLocationAddressRoute(num + "," + name);
                }
                UserUtil.getInstanse().setLastLocationAddress(addressBuffer.toString());
                // The trailing comma added above is removed, so the city is stored bare.
                UserUtil.getInstanse().setLastLocationCity(city.replace(",",""));
                Log.e("xing", "http address province " + province);
                Log.e("xing", "http address     city " + city);
                Log.e("xing", "http address     area " + area);
                Log.e("xing", "http address    route " + route);
                Log.e("xing", "http address      num " + num);
                Log.e("xing", "http address building " + name);
                // Posted only after every field is saved, so subscribers read a complete address.
                EventBus.getDefault().post(new MessageEvent("refresh_location"));
            }

            @Override
            public void onFail(String error) {
                // A failed detail lookup is only logged, so no refresh event is posted and the
                // earlier address stays in place.
                Log.e("xing", "http locationCallback getAddressDetail onFail " + error);
            }
        });
    }

    /**
     * Looks up a place by id and stores only its name as the route. "refresh_location" is posted
     * on success and on failure alike.
     */
    private void getDetailByPaceId(String place_id) {
        String url = "https://maps.googleapis.com/maps/api/place/details/json?place_id=" + place_id + "&language=" + XUtil.getLanguage() + "&key=" + activity.getResources().getString(R.string.google_map_key);
        MapController mapController = new MapController();
        mapController.getDetailByPaceId(url, activity, new onCallBack<QueryAddressByPaceId>() {
            @Override
            public void onSuccess(QueryAddressByPaceId bean) {
                String routeName = bean.result.name;
                // An empty name leaves the route stored earlier unchanged.
                if (!TextUtils.isEmpty(routeName)) {
                    UserUtil.getInstanse().setLastLocationAddressRoute(routeName);
                }
                EventBus.getDefault().post(new MessageEvent("refresh_location"));
            }

            @Override
            public void onFail(String error) {
                EventBus.getDefault().post(new MessageEvent("refresh_location"));
            }
        });
    }

    /**
     * The null check makes this a no-op when start never ran.
     */
    private void stopLocationUpdates() {
        if (fusedLocationProviderClient != null) {
            fusedLocationProviderClient.removeLocationUpdates(locationCallback);
        }
    }

    public void onDestroy() {
        stopLocationUpdates();
    }

    public void closeLocation() {
        stopLocationUpdates();
    }

}
