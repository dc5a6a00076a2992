// Stand-in for the outside library class com.youngmanster.collectionlibrary.network.RequestBuilder (not served).
package com.youngmanster.collectionlibrary.network;

import com.youngmanster.collectionlibrary.network.rx.RxObservableListener;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MultipartBody;

/**
 * One request for DataManager.httpRequest: url (relative to Config.URL_DOMAIN), query parameters, the class the
 * answer's content is read as, and how it is sent and cached. The answer goes to the listener.
 */
public class RequestBuilder<T> {

    public enum HttpType {
        DEFAULT_GET,
        /** A multipart POST carrying one part; the parameters go in the query string. */
        ONE_MULTIPART_POST
    }

    public enum ReqType {
        /** The default: the HTTP cache in Config.URL_CACHE answers when there is no network; content is a list. */
        DEFAULT_CACHE_LIST,
        NO_CACHE_MODEL,
        No_CACHE_LIST,
        /** The raw body is kept in filePath/fileName and read back from there when the request fails. */
        DISK_CACHE_NO_NETWORK_MODEL
    }

    final RxObservableListener listener;
    final Map<String, Object> params = new HashMap<>();
    String url;
    Class<?> transformClass;
    HttpType httpType = HttpType.DEFAULT_GET;
    ReqType reqType = ReqType.DEFAULT_CACHE_LIST;
    String filePath;
    String fileName;
    MultipartBody.Part part;

    public RequestBuilder(RxObservableListener listener) {
        this.listener = listener;
    }

    public RequestBuilder<T> setUrl(String url) {
        this.url = url;
        return this;
    }

    public RequestBuilder<T> setTransformClass(Class<?> transformClass) {
        this.transformClass = transformClass;
        return this;
    }

    public RequestBuilder<T> setRequestParam(Map<String, Object> params) {
        this.params.putAll(params);
        return this;
    }

    public RequestBuilder<T> setParam(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public RequestBuilder<T> setHttpTypeAndReqType(HttpType httpType, ReqType reqType) {
        this.httpType = httpType;
        this.reqType = reqType;
        return this;
    }

    public RequestBuilder<T> setFilePathAndFileName(String filePath, String fileName) {
        this.filePath = filePath;
        this.fileName = fileName;
        return this;
    }

    public RequestBuilder<T> setPart(MultipartBody.Part part) {
        this.part = part;
        return this;
    }
}
