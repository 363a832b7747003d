/*
 * Turns device location fixes into a stored street address. startSys checks permission and
 * location settings, reads a cached fix and subscribes locationListener to each enabled provider.
 * The cached fix and every later fix go to getAddressByLatlng, which saves the coordinates in
 * UserUtil and asks the Google Geocoding API for a place id. getAddressDetail then fetches that
 * place's details, saves the formatted address, route line and city, and posts a refresh_location
 * event. The activity field set by startSys is used by every later step, so startSys must run
 * before onDestroy.
 */
package com.qf.mika_kungfu.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.http.onCallBack;
import com.eb.baselibrary.util.AppManager;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.bean.GetAddressDetailByLatlngBean;
import com.qf.mika_kungfu.bean.MapPlaceIdAddressDetailBean;
import com.qf.mika_kungfu.http.MapController;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SysLocationUtil {
    /**
     * Set only by startSys. The URL builders, the MapController calls and stopSysLocationUpdates
     * all read it, so it is null until then.
     */
    FragmentActivity activity;

    /**
     * Either asks for permission and returns, shows a tip and returns, or starts updates. After a
     * permission request the caller has to call startSys again, because nothing in this class
     * handles the grant result.
     */
    public void startSys(FragmentActivity activity) {
        Log.e("LocationUtil", "startSys");
        this.activity = activity;
        // Stops only when both fine and coarse are denied; either one granted is enough to go on.
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
            return;
        }

        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // isLocationEnabled exists from API 28, so on older devices the master switch is not
        // checked and the per-provider checks below decide alone. The tip goes to the current
        // activity, which must be a BaseActivity or the cast throws.
        if (Build.VERSION.SDK_INT >= 28 && !locationManager.isLocationEnabled()) {
            ((BaseActivity) AppManager.getAppManager().currentActivity()).showTipToast("请开启定位");
            return;
        }
        Log.e("LocationUtil", "locationCallback requestLocationUpdates ");
        // Providers are tried in the order network, passive, GPS. Each enabled one overwrites
        // lastKnownLocation, so the cached fix comes from the last enabled provider, even when
        // that one returns null. Each registers the same listener with at least 6000 ms and 1 m
        // between updates.
        if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            Log.e("LocationUtil", "NETWORK_PROVIDER ");
            Toast.makeText(activity, "NETWORK_PROVIDER", Toast.LENGTH_LONG).show();
            lastKnownLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 6000, 1, locationListener);
        }
        if (locationManager.isProviderEnabled(LocationManager.PASSIVE_PROVIDER)) {
            Log.e("LocationUtil", "PASSIVE_PROVIDER ");
            Toast.makeText(activity, "PASSIVE_PROVIDER", Toast.LENGTH_LONG).show();
            lastKnownLocation = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
            locationManager.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, 6000, 1, locationListener);
        }
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            Log.e("LocationUtil", "GPS_PROVIDER ");
            Toast.makeText(activity, "GPS_PROVIDER", Toast.LENGTH_LONG).show();
            lastKnownLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 6000, 1, locationListener);
        } else {
            Log.e("LocationUtil", "isProviderEnabled not ");
            Toast.makeText(activity, "isProviderEnabled not", Toast.LENGTH_LONG).show();
        }
        // A cached fix is geocoded at once, so an address can appear before the first live update.
        if (lastKnownLocation != null) {
            getAddressByLatlng(lastKnownLocation.getLatitude(), lastKnownLocation.getLongitude());
        }
    }

    /**
     * Needs startSys to have run, since it reads activity. removeUpdates drops the one shared
     * listener from every provider it was registered with.
     */
    private void stopSysLocationUpdates() {
        Log.e("LocationUtil", "stopSysLocationUpdates ");
        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        locationManager.removeUpdates(locationListener);
    }

    /**
     * Shared by all providers, so every fix from any of them triggers a fresh pair of web
     * requests.
     */
    LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            Log.e("LocationUtil", "sys locationCallback sysLocation " + location.toString());
            getAddressByLatlng(location.getLatitude(), location.getLongitude());
        }
    };

    int count = 0;
    /**
     * Latest coordinates, kept in fields because the geocode callback reads them back after the
     * reply arrives.
     */
    double latitude = 0.0;
    double longitude = 0.0;

    /**
     * The coordinates are written to UserUtil before the request, so they are kept even if
     * geocoding fails.
     */
    private void getAddressByLatlng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;

        UserUtil.getInstanse().setLastLocationLat(this.latitude);
        UserUtil.getInstanse().setLastLocationLng(this.longitude);
        Log.e("xing", "http locationCallback getAddressByLatlng " + this.latitude + "   " + this.longitude);
        // The language follows XUtil.getLanguage(), and the key comes from the google_map_key
        // string resource.
        String url = "https://maps.googleapis.com/maps/api/geocode/json?latlng=" + this.latitude + "," + this.longitude
                + "&language=" + XUtil.getLanguage() + "&key=" + activity.getResources().getString(R.string.google_map_key);
        new MapController().getAddressByLatlng(url, activity, new onCallBack<GetAddressDetailByLatlngBean>() {
            @Override
            public void onSuccess(GetAddressDetailByLatlngBean bean) {
                Log.e("xing", "onSuccess");
                // Empty results end the chain silently, with no failure event and no refresh.
                if (bean.results == null || bean.results.size() == 0) return;

                String place_id = bean.results.get(0).place_id;
                // Only the first result's place id is used.
                getAddressDetail(SysLocationUtil.this.latitude, SysLocationUtil.this.longitude, place_id);
            }

            @Override
            public void onFail(String msg) {
                // Geocode failures are broadcast as request_location_fail with the message as
                // text. Detail failures further on are only logged.
                MessageEvent event = new MessageEvent("request_location_fail");
                event.setText(msg);
                EventBus.getDefault().post(event);
            }
        });
    }

    private void getAddressDetail(double latitude, double longitude, String place_id) {
        Log.e("xing", "http locationCallback getAddressDetail " + place_id);
        String url = "https://maps.googleapis.com/maps/api/place/details/json?place_id=" + place_id
                + "&language=" + XUtil.getLanguage() + "&key=" + activity.getResources().getString(R.string.google_map_key);

        new MapController().getAddressByPaceId(url, activity, new onCallBack<MapPlaceIdAddressDetailBean>() {
            @Override
            public void onSuccess(MapPlaceIdAddressDetailBean bean) {
                Log.e("xing", "http locationCallback getAddressDetail onSuccess " + bean.status);
                // A missing result ends here without posting refresh_location, so listeners keep
                // the previous address.
                if (bean.result == null) return;
                List<MapPlaceIdAddressDetailBean.ResultBean.AddressComponentsBean> addressComponentsBeans = bean.result.address_components;
                String building = bean.result.name;
                //遍历
                String province = "";
                String city = "";
                String area = "";
                String route = "";
                String num = "";

                StringBuffer stringBuffer = new StringBuffer();
                // Each component fills at most one slot, checked in the order shown, so a
                // component typed both locality and sublocality counts as the city. A later
                // component of the same type overwrites an earlier one. City and area carry a
                // trailing comma for joining.
                for (int i = 0; i < addressComponentsBeans.size(); i++) {
                    if (addressComponentsBeans.get(i).types.contains("administrative_area_level_1")) {//省
                        province = addressComponentsBeans.get(i).short_name;
                    } else if (addressComponentsBeans.get(i).types.contains("locality")) {//城市
                        city = addressComponentsBeans.get(i).short_name + ",";
                    } else if (addressComponentsBeans.get(i).types.contains("sublocality")) {//区域
                        area = addressComponentsBeans.get(i).short_name + ",";
                    } else if (addressComponentsBeans.get(i).types.contains("route")) {
                        route = addressComponentsBeans.get(i).short_name;
                    } else if (addressComponentsBeans.get(i).types.contains("street_number")) {//号
                        num = addressComponentsBeans.get(i).short_name;
                    } else if (addressComponentsBeans.get(i).types.contains("country")) {
                    } else if (addressComponentsBeans.get(i).types.contains("postal_code")) {
                    }
                }
                // Example: area "Downtown,", city "Springfield," and province "IL" give
                // "Downtown,Springfield,IL". With no sublocality, the result starts at the city.
                stringBuffer.append(area)
                        .append(city)
                        .append(province);

                // An empty num is contained in any string, so a place with no street number stores
                // just its name. With num "12" and name "Main Plaza", the route becomes "12,Main
                // Plaza".
                if (building.contains(num)) {//如果已经包含门牌号了 下面就不要拼接
                    UserUtil.getInstanse().setLastLocationAddressRoute(building);
                } else {
                    UserUtil.getInstanse().setLastLocationAddressRoute(num + "," + building);
                }
                UserUtil.getInstanse().setLastLocationAddress(stringBuffer.toString());
                // The city is stored without its joining comma.
                UserUtil.getInstanse().setLastLocationCity(city.replace(",", ""));

                Log.e("xing", "http address province " + province);
                Log.e("xing", "http address     city " + city);
                Log.e("xing", "http address     area " + area);
                Log.e("xing", "http address    route " + route);
                Log.e("xing", "http address      num " + num);
                Log.e("xing", "http address building " + building);

                // Posted only after all the UserUtil values above are written, so subscribers read
                // a complete address.
                EventBus.getDefault().post(new MessageEvent("refresh_location"));//通知地址刷新

            }

            @Override
            public void onFail(String msg) {
                Log.e("xing", "http locationCallback getAddressDetail onFail " + msg);
            }
        });
    }

    /**
     * Written only by startSys; live fixes from the listener do not update it.
     */
    Location lastKnownLocation;

    /**
     * Forwards to stopSysLocationUpdates, so it likewise needs startSys to have run first.
     */
    public void onDestroy() {
        Log.e("LocationUtil", "onDestroy ");
        stopSysLocationUpdates();
    }
}
