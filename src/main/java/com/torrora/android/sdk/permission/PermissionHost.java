/*
 * Callback contract receiving grant or denial per request code, plus its host.
 */
package com.torrora.android.sdk.permission;

/**
 * 权限申请的宿主对象
 */
public interface PermissionHost<T> {

    void onGranted(int requestCode);

    void onDenied(int requestCode);

    T getHost();

}
