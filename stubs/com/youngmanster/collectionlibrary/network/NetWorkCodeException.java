// Stand-in for the outside library class com.youngmanster.collectionlibrary.network.NetWorkCodeException (not served).
package com.youngmanster.collectionlibrary.network;

import com.google.gson.JsonParseException;

import java.io.IOException;

import retrofit2.HttpException;

/**
 * Turns any failure of a request into a ResponseThrowable whose message can be shown to the user.
 */
public class NetWorkCodeException {

    public static ResponseThrowable handle(Throwable e) {
        if (e instanceof ResponseThrowable) {
            return (ResponseThrowable) e;
        }
        String message;
        if (e instanceof HttpException) {
            message = "服务器错误(" + ((HttpException) e).code() + ")";
        } else if (e instanceof JsonParseException) {
            message = "数据解析错误";
        } else if (e instanceof IOException) {
            message = "网络连接失败";
        } else {
            message = "未知错误";
        }
        return new ResponseThrowable(message, e);
    }

    public static class ResponseThrowable extends Exception {
        public ResponseThrowable(String message, Throwable cause) {
            super(message, cause);
        }
    }
}
