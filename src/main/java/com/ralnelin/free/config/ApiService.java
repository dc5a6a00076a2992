/*
 * Retrofit declarations for GET requests whose full address is passed on each call through @Url,
 * with query parameters taken from a map. Each returns an RxJava Observable of the parsed body:
 * book content wrapped in Result, a WeChat access token, or WeChat user info.
 */
package com.ralnelin.free.config;

import com.ralnelin.free.domain.Result;
import com.ralnelin.free.otherLogin.bean.wechat.WeChatAccessToken;
import com.ralnelin.free.otherLogin.bean.wechat.WeChatInfo;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * 统一的Api接口
 */

public interface ApiService {

    @GET
    Observable<Result<String>> getBookContent(@Url String url, @QueryMap Map<String, Object> queryMap);

    //获取微信accessToken
    @GET
    Observable<WeChatAccessToken> getWeChatStr(@Url String url, @QueryMap Map<String, Object> map);

    //获取微信用户信息
    @GET
    Observable<WeChatInfo> getWeChatInfo(@Url String url, @QueryMap Map<String, Object> map);

}
