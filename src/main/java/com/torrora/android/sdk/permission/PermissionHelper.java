/*
 * Runs the Android runtime permission flow for a PermissionHost, which wraps an Activity or
 * support Fragment and receives onGranted or onDenied with the request code. Before Android M, or
 * when every permission is already held, onGranted fires at once; otherwise only the missing
 * permissions are requested from the host. The host must then pass the system's result to
 * onRequestPermissionsResult, which turns it into one onGranted or onDenied call.
 */
package com.torrora.android.sdk.permission;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

/**
 * 帮助申请权限的辅助类
 */
public class PermissionHelper {

    /**
     * 请求权限
     */
    public static void requestPermissions(PermissionHost host, int requestCode, String... permissions){
        doRequestPermissions(host, requestCode, permissions);
    }

    /**
     * 根据不同的版本进行权限申请
     */
    @TargetApi(Build.VERSION_CODES.M)
    private static void doRequestPermissions(PermissionHost host, int requestCode, String... permissions){
        // Below Android M permissions are granted at install time, so the host is told granted
        // straight away.
        if (!needsRuntimePermission()){
            host.onGranted(requestCode);
            return;
        }

        // Permissions are checked against the host's Activity, which is the Fragment's own
        // Activity when the host is a Fragment.
        List<String> needRequestPermissionList = getDeniedPermissions(
                getActivity(host.getHost()), permissions);
       // Only permissions not yet granted are requested; asking for CAMERA and RECORD_AUDIO with
       // CAMERA already held requests just RECORD_AUDIO.
       if (needRequestPermissionList.size() > 0){
           // Requesting through the Fragment routes the system's answer to that Fragment's result
           // callback instead of the Activity's.
           if (host.getHost() instanceof Activity){
               ((Activity) host.getHost()).requestPermissions(needRequestPermissionList.toArray(
                       new String[needRequestPermissionList.size()]), requestCode);
           }else if (host.getHost() instanceof android.support.v4.app.Fragment){
               ((android.support.v4.app.Fragment) host.getHost()).requestPermissions(
                       needRequestPermissionList.toArray(
                               new String[needRequestPermissionList.size()]), requestCode);
           }else {
               throw new IllegalArgumentException(host.getHost().getClass().getName() +
                       " is not supported!");
           }
       }else {
           host.onGranted(requestCode);
       }
    }

    /**
     * 请求权限结果回调
     */
    public static void onRequestPermissionsResult(PermissionHost host, int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        List<String> deniedPermissions = new ArrayList<>();
        // grantResults and permissions are matched by index; {GRANTED, DENIED} gives onDenied
        // because any single denial counts, and an empty grantResults array reports onGranted.
        for (int i = 0; i < grantResults.length; i++){
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED){
                deniedPermissions.add(permissions[i]);
            }
        }
        if (deniedPermissions.size() > 0){
            host.onDenied(requestCode);
        }else {
            host.onGranted(requestCode);
        }
    }

    /**
     * 判断当前系统版本是否需要申请运行时权限
     */
    public static boolean needsRuntimePermission(){
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * 获取未授权的权限列表
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static List<String> getDeniedPermissions(Activity activity, String... permissions){
        List<String> deniedPermissions = new ArrayList<>();
        for (String permission : permissions){
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED){
                deniedPermissions.add(permission);
            }
        }
        return deniedPermissions;
    }

    /**
     * Returns null for a null host or any type other than Activity or support Fragment.
     */
    public static Activity getActivity(Object host){
        if (host == null){
            return null;
        }

        if (host instanceof android.support.v4.app.Fragment){
            return ((android.support.v4.app.Fragment) host).getActivity();
        }

        if (host instanceof Activity){
            return (Activity) host;
        }
        return null;
    }
}
