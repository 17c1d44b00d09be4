/*
 * Provides one lazily built Retrofit instance for Cons.base_url and creates service interface
 * implementations from it. Its setup matches the print-record manager except for the base URL:
 * 50-second connect timeout, 10-second read and write timeouts, RxJava2 call adapters, and the
 * scalars converter tried before Gson. Callers get the singleton through getInstance and call
 * create for each service interface they need.
 */
package com.galmedex.receipt.Manage.NetworkAccess;

import okhttp3.OkHttpClient;

import com.galmedex.receipt.Utils.Cons;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class RetrofitServiceManager {


    private static final int DEFAULT_TIME_OUT = 5 * 10; //超时时间 50s


    /**
     * Used for both the write timeout and the read timeout, unlike the 50-second connect timeout.
     */
    private static final int DEFAULT_READ_TIME_OUT = 10;

    private Retrofit mRetrofit;

    // 构造方法私有
    private RetrofitServiceManager() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        //设置超时时间
        builder.connectTimeout(DEFAULT_TIME_OUT, TimeUnit.SECONDS);
        builder.writeTimeout(DEFAULT_READ_TIME_OUT, TimeUnit.SECONDS);
        builder.readTimeout(DEFAULT_READ_TIME_OUT, TimeUnit.SECONDS);

        mRetrofit = new Retrofit.Builder()
                .client(builder.build())
                //支持RxJava
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                //支持Scalars
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(Cons.base_url)
                .build();
    }

    //首次访问时创建单例
    private static class SingletonHolder{
        /**
         * Built on first access to the holder class, which the JVM initializes once.
         */
        private static final RetrofitServiceManager INSTANCE = new RetrofitServiceManager();
    }

    //获取单例
    public static RetrofitServiceManager getInstance(){
        return SingletonHolder.INSTANCE;
    }

    /**
     * 获取对应的Service
     * @param service Service 的 class
     */
    public <T> T create(Class<T> service){
        // All services returned here share the same client, adapters and converters.
        return mRetrofit.create(service);
    }

}
