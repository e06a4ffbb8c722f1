/*
 * Stand-in for the xUtils 2 library's RequestCallBack (not the original code). HttpUtils calls
 * every method on the main thread: onStart once, onLoading while the body goes up
 * (isUploading true) or the answer comes down (false), then onSuccess or onFailure.
 */
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

public abstract class RequestCallBack<T> {

    public void onStart() {
    }

    /** total is always above 0 here. */
    public void onLoading(long total, long current, boolean isUploading) {
    }

    public abstract void onSuccess(ResponseInfo<T> responseInfo);

    public abstract void onFailure(HttpException error, String msg);
}
