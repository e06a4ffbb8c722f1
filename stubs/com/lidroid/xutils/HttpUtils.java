/*
 * Stand-in for the xUtils 2 library's HttpUtils (not the original code). It hands each request to
 * the served xUtils3 (x.http()), which runs it on its own worker threads and calls back on the main
 * thread; the callbacks are passed on to the xUtils 2 style RequestCallBack.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.xutils.common.Callback;
import org.xutils.x;

public class HttpUtils {

    public HttpUtils() {
    }

    public void send(HttpRequest.HttpMethod method, String url, RequestCallBack<String> callBack) {
        send(method, url, null, callBack);
    }

    public void send(HttpRequest.HttpMethod method, String url, RequestParams params,
                     final RequestCallBack<String> callBack) {
        boolean get = method != HttpRequest.HttpMethod.POST;
        org.xutils.http.RequestParams request = new org.xutils.http.RequestParams(url);
        if (params != null) {
            params.applyTo(request);
        }
        x.http().request(get ? org.xutils.http.HttpMethod.GET : org.xutils.http.HttpMethod.POST,
                request, new Callback.ProgressCallback<String>() {

                    @Override
                    public void onWaiting() {
                    }

                    @Override
                    public void onStarted() {
                        callBack.onStart();
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isDownloading) {
                        // xUtils3 may report an unknown total as -1; the callers divide by it
                        if (total > 0) {
                            callBack.onLoading(total, current, !isDownloading);
                        }
                    }

                    @Override
                    public void onSuccess(String result) {
                        callBack.onSuccess(new ResponseInfo<String>(result));
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        if (isOnCallback) {
                            // thrown by the caller's own onSuccess: not a network failure, so it is
                            // thrown again on the main thread instead of turning into onFailure
                            rethrowOnMainThread(ex);
                            return;
                        }
                        int code = 0;
                        String msg = ex.getMessage() != null ? ex.getMessage() : ex.toString();
                        if (ex instanceof org.xutils.ex.HttpException) {
                            code = ((org.xutils.ex.HttpException) ex).getCode();
                        }
                        callBack.onFailure(new HttpException(code, msg, ex), msg);
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {
                    }

                    @Override
                    public void onFinished() {
                    }
                });
    }

    private static void rethrowOnMainThread(final Throwable ex) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (ex instanceof RuntimeException) {
                    throw (RuntimeException) ex;
                }
                if (ex instanceof Error) {
                    throw (Error) ex;
                }
                throw new RuntimeException(ex);
            }
        });
    }
}
