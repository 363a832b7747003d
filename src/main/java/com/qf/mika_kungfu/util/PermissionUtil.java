/*
 * Requests Android runtime permissions and reports the outcome through PermissionCallBack: allow()
 * when every requested permission is granted, refuse() otherwise. Each method builds a permission
 * list and passes it to PermissionX, whose reason and settings hooks decide which dialogs appear.
 * getLocationPermission uses RxPermissions instead below API 31. getCamera_Read_WritePermission
 * forwards to getLocationPermission, so both ask for the same combined set. A null callback is
 * accepted, and the result is then only logged or dropped.
 */
package com.qf.mika_kungfu.util;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.permissionx.guolindev.PermissionX;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtil {


    /**
     * Delegates entirely, so callers get the full location, foreground service, camera and media
     * or storage request, not a camera-and-storage-only set.
     */
    public static void getCamera_Read_WritePermission(FragmentActivity activity, final PermissionCallBack permissionCallBack) {
        getLocationPermission(activity, permissionCallBack);
    }

    /**
     * 每次使用到权限的时候,都弹窗,达到强制用户打开权限的目的
     *
     * @param activity
     */
    public static void getLocationPermission(FragmentActivity activity, final PermissionCallBack permissionCallBack) {
        // Above 30 means API 31 and later. Those versions ask for location, foreground service and
        // camera. On API 33 (TIRAMISU) and later they also ask for the three media permissions. On
        // API 31–32 they add the two external storage permissions instead. For example, API 32
        // asks for six permissions and API 34 asks for seven.
        if (Build.VERSION.SDK_INT > 30) {
            List<String> permssionList = new ArrayList<>();
            permssionList.add(ACCESS_FINE_LOCATION);
            permssionList.add(ACCESS_COARSE_LOCATION);
            permssionList.add(Manifest.permission.FOREGROUND_SERVICE);
            permssionList.add(Manifest.permission.CAMERA);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                permssionList.add(Manifest.permission.READ_MEDIA_IMAGES);
                permssionList.add(Manifest.permission.READ_MEDIA_AUDIO);
                permssionList.add(Manifest.permission.READ_MEDIA_VIDEO);
            }else{
                permssionList.add(WRITE_EXTERNAL_STORAGE);
                permssionList.add(READ_EXTERNAL_STORAGE);
            }
            PermissionX.init(activity).permissions(permssionList)
                    .onExplainRequestReason((scope, deniedList, beforeRequest) -> {
                        Log.e("xing", "getLocationPermission onExplainReason ");
                        // Lists the denied permissions with an explanation; confirming the dialog
                        // asks for them again.
                        scope.showRequestReasonDialog(deniedList, "即将申请的权限是程序必须依赖的权限", "我已明白");
                    }).onForwardToSettings((scope, deniedList) -> {
                        Log.e("xing", "getLocationPermission onForwardToSettings " + deniedList);
                        // Reached for permissions the system will no longer prompt for; the dialog
                        // directs the user to the app settings page to enable them by hand.
                        scope.showForwardToSettingsDialog(deniedList, "您需要去应用程序设置当中手动开启位置权限", "我已明白");
                    }).request((allGranted, grantedList, deniedList) -> {
                        Log.e("xing", "getLocationPermission onResult " + allGranted + "    " + deniedList);
                        if (permissionCallBack == null) return;
                        // allGranted is true only if every entry in the list was granted, so a
                        // single denial leads to refuse().
                        if (allGranted) {
                            // All requested permissions are granted
                            permissionCallBack.allow();
                        } else {
                            // At least one permission is denied
                            permissionCallBack.refuse();
                        }
                    });
        } else {
            // Below API 31, all six permissions are requested in one RxPermissions call, which
            // emits one boolean that is true only when all are granted. No explanation or settings
            // dialogs are shown on this path.
            new RxPermissions((FragmentActivity) activity).request(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                    ACCESS_COARSE_LOCATION, Manifest.permission.FOREGROUND_SERVICE, ACCESS_FINE_LOCATION).subscribe(granted -> {
                if (permissionCallBack == null) return;
                if (granted) {
                    // All requested permissions are granted
                    permissionCallBack.allow();
                } else {
                    // At least one permission is denied
                    permissionCallBack.refuse();
                }
            });
        }

    }


    /**
     * Requests CALL_PHONE alone. The reason hook does nothing with the denied list, so no
     * explanation dialog is shown; a permanent denial still offers the settings dialog.
     */
    public static void getPhonePermission(FragmentActivity activity, final PermissionCallBack permissionCallBack) {
        List<String> permssionList = new ArrayList<>();
        permssionList.add(Manifest.permission.CALL_PHONE);
        PermissionX.init(activity).permissions(permssionList)
                .onExplainRequestReason((scope, deniedList, beforeRequest) -> {
                }).onForwardToSettings((scope, deniedList) -> {
                    scope.showForwardToSettingsDialog(deniedList, "您需要去应用程序设置当中手动开启位置权限", "我已明白");
                }).request((allGranted, grantedList, deniedList) -> {
                    if (permissionCallBack == null) return;
                    if (allGranted) {
                        // All requested permissions are granted
                        permissionCallBack.allow();
                    } else {
                        // At least one permission is denied
                        permissionCallBack.refuse();
                    }
                });
    }


    /**
     * Requests READ_SMS and RECEIVE_SMS together. The settings dialog text embeds
     * deniedList.toString(), so it names whichever of the two are still blocked.
     */
    public static void getsmsPermission(FragmentActivity activity, PermissionCallBack permissionCallBack) {
        List<String> permssionList = new ArrayList<>();
        permssionList.add(Manifest.permission.READ_SMS);
        permssionList.add(Manifest.permission.RECEIVE_SMS);
        PermissionX.init(activity).permissions(permssionList)
                .onExplainRequestReason((scope, deniedList, beforeRequest) -> {
                }).onForwardToSettings((scope, deniedList) -> {
                    scope.showForwardToSettingsDialog(deniedList, "您需要去应用程序设置当中手动开启" + deniedList.toString() + "权限", "我已明白");
                }).request((allGranted, grantedList, deniedList) -> {
                    if (permissionCallBack == null) return;
                    if (allGranted) {
                        // All requested permissions are granted
                        permissionCallBack.allow();
                    } else {
                        // At least one permission is denied
                        permissionCallBack.refuse();
                    }
                });
    }


    /**
     * REQUEST_INSTALL_PACKAGES is granted on a special settings screen rather than through a
     * normal prompt. For that reason the settings hook opens that screen directly instead of
     * showing a dialog.
     */
    public static void   getInstallPermission(FragmentActivity activity, PermissionCallBack permissionCallBack) {
        ArrayList<String> permssionList = new ArrayList<>();
        permssionList.add(Manifest.permission.REQUEST_INSTALL_PACKAGES);
        PermissionX.init(activity).permissions(permssionList)
                .onExplainRequestReason((scope, deniedList, beforeRequest) -> {
                }).onForwardToSettings((scope, deniedList) -> {
                    // The package URI limits the unknown-sources screen to this app; its result
                    // comes back to activity with request code 0.
                    Uri uri = Uri.parse("package:" + activity.getPackageName());
                    Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, uri);
                    activity.startActivityForResult(intent, 0);
                }).request((allGranted, grantedList, deniedList) -> {
                    if (permissionCallBack == null) return;
                    if (allGranted) {
                        // All requested permissions are granted
                        permissionCallBack.allow();
                    } else {
                        // At least one permission is denied
                        permissionCallBack.refuse();
                    }
                });
    }

    /**
     * Receives the outcome of a permission request. With a non-null callback, exactly one of the
     * two methods runs for each completed request.
     */
    public interface PermissionCallBack {
        void allow();

        void refuse();
    }
}
