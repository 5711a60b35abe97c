package com.lanvera.streamz.helper.service.retrofit;

import com.lanvera.streamz.helper.data.AppConstants;
import com.lanvera.streamz.helper.service.reposervices.ApiService;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the ApiService once, on ServerUrl.ROOT_URL with Gson and RxJava2 adapters. When the
 * system property "streamz.server.url" names another base (for example
 * http://127.0.0.1:8080/api/), every request, the absolute user URLs included, goes there with
 * its path after "/api/" kept; unset, requests go where they are addressed.
 */
public class RetrofitClient {

    public static final String SERVER_URL_PROPERTY = "streamz.server.url";

    private static ApiService sApiService;

    public static synchronized ApiService getApiService() {
        if (sApiService == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                            .url(redirect(chain.request().url())).build()))
                    .build();
            sApiService = new Retrofit.Builder()
                    .baseUrl(AppConstants.ServerUrl.ROOT_URL)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(ApiService.class);
        }
        return sApiService;
    }

    private static HttpUrl redirect(HttpUrl url) {
        String base = System.getProperty(SERVER_URL_PROPERTY);
        if (base == null || base.isEmpty()) {
            return url;
        }
        String path = url.encodedPath();
        return HttpUrl.get(base).resolve(path.substring(path.indexOf("/api/") + "/api/".length()));
    }
}
