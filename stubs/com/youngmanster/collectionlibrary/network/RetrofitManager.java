// Stand-in for the outside library class com.youngmanster.collectionlibrary.network.RetrofitManager (not served).
package com.youngmanster.collectionlibrary.network;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.youngmanster.collectionlibrary.config.Config;
import com.youngmanster.collectionlibrary.network.rx.RxSchedulers;
import com.youngmanster.collectionlibrary.utils.FileUtils;
import com.youngmanster.collectionlibrary.utils.NetworkUtils;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Retrofit on Config.URL_DOMAIN with Gson and RxJava2. Every client sends its requests through standin.Hosts, the
 * setting that points the app's hosts at a server on this machine. Also runs DataManager's requests.
 */
public class RetrofitManager {
    private static final Gson GSON = new Gson();
    private static Retrofit noCache;
    private static Retrofit cached;

    /** The raw calls behind RequestBuilder. */
    interface RawApi {
        @GET
        Observable<ResponseBody> get(@Url String url, @QueryMap Map<String, Object> params);

        @Multipart
        @POST
        Observable<ResponseBody> post(@Url String url, @QueryMap Map<String, Object> params, @Part MultipartBody.Part part);
    }

    public static <T> T getNoCacheApiService(Class<T> service) {
        return retrofit(false).create(service);
    }

    private static synchronized Retrofit retrofit(boolean withCache) {
        Retrofit retrofit = withCache ? cached : noCache;
        if (retrofit == null) {
            OkHttpClient.Builder client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();
                    return chain.proceed(request.newBuilder().url(standin.Hosts.route(request.url().toString())).build());
                }
            });
            if (withCache) {
                // Answers are stored but always fetched again online; offline the stored answer is used.
                client.cache(new Cache(new File(Config.URL_CACHE), 10 * 1024 * 1024)).addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        if (!NetworkUtils.isNetworkConnected(Config.CONTEXT)) {
                            request = request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build();
                        }
                        return chain.proceed(request);
                    }
                }).addNetworkInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        return chain.proceed(chain.request()).newBuilder()
                                .header("Cache-Control", "public, max-age=0").removeHeader("Pragma").build();
                    }
                });
            }
            retrofit = new Retrofit.Builder().baseUrl(Config.URL_DOMAIN).client(client.build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build();
            if (withCache) {
                cached = retrofit;
            } else {
                noCache = retrofit;
            }
        }
        return retrofit;
    }

    /**
     * Sends the request off the main thread. The body is read as Config.MClASS of the transform class (of a list of
     * it for the list types) and handed to the builder's listener on the main thread, failures as ResponseThrowable.
     */
    @SuppressWarnings("unchecked")
    public static <T> DisposableObserver<T> request(final RequestBuilder<T> builder) {
        RequestBuilder.ReqType reqType = builder.reqType;
        boolean list = reqType == RequestBuilder.ReqType.DEFAULT_CACHE_LIST || reqType == RequestBuilder.ReqType.No_CACHE_LIST;
        Type content = list ? TypeToken.getParameterized(List.class, builder.transformClass).getType() : builder.transformClass;
        final Type type = TypeToken.getParameterized(Config.MClASS, content).getType();
        final boolean disk = reqType == RequestBuilder.ReqType.DISK_CACHE_NO_NETWORK_MODEL;

        Map<String, Object> params = new HashMap<>(builder.params);
        params.values().removeAll(Collections.singleton(null));
        RawApi api = retrofit(reqType == RequestBuilder.ReqType.DEFAULT_CACHE_LIST).create(RawApi.class);
        Observable<ResponseBody> call = builder.httpType == RequestBuilder.HttpType.ONE_MULTIPART_POST
                ? api.post(builder.url, params, builder.part) : api.get(builder.url, params);

        DisposableObserver observer = call.map(new Function<ResponseBody, Object>() {
            @Override
            public Object apply(ResponseBody body) throws Exception {
                String json = body.string();
                if (disk) {
                    FileUtils.WriterTxtFile(builder.filePath, builder.fileName, json, false);
                }
                return GSON.fromJson(json, type);
            }
        }).onErrorResumeNext(new Function<Throwable, ObservableSource<Object>>() {
            @Override
            public ObservableSource<Object> apply(Throwable e) {
                String saved = disk ? FileUtils.ReadTxtFile(new File(builder.filePath, builder.fileName).getPath()) : null;
                return TextUtils.isEmpty(saved) ? Observable.<Object>error(e) : Observable.just(GSON.fromJson(saved, type));
            }
        }).compose(RxSchedulers.<Object>io_main()).subscribeWith(new DisposableObserver<Object>() {
            @Override
            public void onNext(Object result) {
                builder.listener.onNext(result);
            }

            @Override
            public void onError(Throwable e) {
                builder.listener.onError(NetWorkCodeException.handle(e));
            }

            @Override
            public void onComplete() {
            }
        });
        return observer;
    }
}
