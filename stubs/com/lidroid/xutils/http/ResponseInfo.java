/*
 * Stand-in for the xUtils 2 library's ResponseInfo (not the original code): the answer handed to
 * RequestCallBack.onSuccess; result is the body.
 */
package com.lidroid.xutils.http;

public class ResponseInfo<T> {

    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
