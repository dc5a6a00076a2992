package com.ralnelin.free.config;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * The parameters that go along with every request, and the url of the H5 pages built from them.
 */
public class ApiClient {

    /**
     * Returns a new map on each call, so callers may add their own keys to it.
     */
    public static Map<String, Object> getRequiredBaseParam() {
        Map<String, Object> params = new HashMap<>();
        AppContext appContext = AppContext.getInstance();
        params.put("channel", appContext.getChannelValue());
        params.put("version", getVersionCode(FreeBookApplication.getInstance()));
        params.put("deviceId", appContext.getAndroidId(0));
        return params;
    }

    /**
     * Appends the params to the url as a query string, with the values url-encoded.
     */
    public static String _MakeURL(String url, Map<String, Object> params) {
        StringBuilder builder = new StringBuilder(url);
        char separator = url.contains("?") ? '&' : '?';
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            builder.append(separator).append(entry.getKey()).append('=').append(encode(String.valueOf(entry.getValue())));
            separator = '&';
        }
        return builder.toString();
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    private static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
