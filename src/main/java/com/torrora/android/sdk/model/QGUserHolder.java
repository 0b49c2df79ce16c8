/*
 * Wraps a login state code to compare with SUCCESS or FAILED; the constructor accepts any int
 * without checking it.
 */
package com.torrora.android.sdk.model;

/**
 * 登录结果状态
 */
public class QGUserHolder {
    public static final int SUCCESS = 1;
    public static final int FAILED = 0;

    private final int stateCode;

    public QGUserHolder(int stateCode) {
        this.stateCode = stateCode;
    }

    public int getStateCode() {
        return stateCode;
    }
}
