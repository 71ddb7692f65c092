/*
 * Builds one Retrofit instance when NetManager is first used and creates API service proxies from
 * it. It uses RxJava2 call adapters, Moshi converters and an OkHttp client with 20-second timeouts
 * and connection retry. An interceptor on that client looks up each request's scheme, host and
 * port in NetUrl and rewrites the request URL to the stored address.
 */
package com.brasalor.common.net

import com.brasalor.common.Common
import java.util.concurrent.TimeUnit
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

object NetManager {
    private val retrofit: Retrofit
    private var httpClientBuilder: OkHttpClient.Builder? = null
    private const val TIME_OUT: Long = 20

    init {
        retrofit = Retrofit.Builder()
            .baseUrl(NetUrl.getHostUrl())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(client.build())
            .addConverterFactory(MoshiConverterFactory.create())
            .build()
    }

    private val client: OkHttpClient.Builder
        get() {
            val builder = OkHttpClient.Builder()
            builder.readTimeout(TIME_OUT, TimeUnit.SECONDS)
            builder.writeTimeout(TIME_OUT, TimeUnit.SECONDS)
            builder.connectTimeout(TIME_OUT, TimeUnit.SECONDS)
            builder.retryOnConnectionFailure(true)
            // Api's absolute urls reach the server that their address's setting names.
            builder.addInterceptor { chain ->
                val url = chain.request().url
                val server = NetUrl.serverAddress("${url.scheme}://${url.host}:${url.port}").toHttpUrl()
                chain.proceed(chain.request().newBuilder()
                    .url(url.newBuilder().scheme(server.scheme).host(server.host).port(server.port).build()).build())
            }
            httpClientBuilder = builder
            Common.isAppDebug()
            return httpClientBuilder!!
        }

    fun <T> createRetrofitService(clazz: Class<T>): T {
        return retrofit.create(clazz)
    }


}
