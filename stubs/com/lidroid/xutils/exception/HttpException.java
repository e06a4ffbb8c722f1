/*
 * Stand-in for the xUtils 2 library's HttpException (not the original code): what HttpUtils hands
 * to RequestCallBack.onFailure. The code is the HTTP status for an error answer, 0 when no answer
 * came (no connection, timeout, bad address).
 */
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

    private final int exceptionCode;

    public HttpException(int exceptionCode, String message, Throwable cause) {
        super(message, cause);
        this.exceptionCode = exceptionCode;
    }

    public int getExceptionCode() {
        return exceptionCode;
    }
}
