/*
 * String resource ids looked up by name when this class is first loaded.
 */
package com.torrora.android.sdk.utils.resource;

import com.torrora.android.sdk.QuickGameSDKImpl;

/**
 * 服务层使用的提示文本
 */
public final class ResourceStrings {

    /**
     * The static initializers call QuickGameSDKImpl, so its init must run before this class is
     * touched. A name that is not found gives 0.
     */
    public final static int requestError = lookupResourceId("hw_request_error");// 网络请求失败

    public final static int defaultError = lookupResourceId("hw_default_error");// 未知错误

    private static int lookupResourceId(String key) {
        return QuickGameSDKImpl.getInstance().getResourceId(key, "string");
    }
}
