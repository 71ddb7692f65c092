/*
 * Declares the Retrofit suspend calls for device positions and map tile downloads. Each path
 * annotation holds a full URL, which Retrofit uses instead of the base URL. The streaming calls
 * hand back the body unbuffered, so callers must read and close it.
 */
package com.brasalor.bigdevice.phone.net

import com.brasalor.bigdevice.phone.bean.DeviceLocationBean
import com.brasalor.bigdevice.phone.bean.DeviceLocationBeanExt
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Streaming
import retrofit2.http.Url

interface Api {
    /**
     * Each element of serialNumber is sent as its own SerialNumber form field; the other fields
     * take their defaults when omitted.
     */
    @FormUrlEncoded
    @POST("http://openapi.tracker.example/api/Pets/PetsTracking")
    suspend fun refDeviceLocation(@Field("SerialNumber") serialNumber: Array<String>,
                                  @Field("MapType") mapType: String = "Google",
                                  @Field("Language") language: String = "zh-cn",
                                  @Field("AppId") appId: Int = 1,
                                  @Field("TimeOffset") timeOffSet: Int = 8)
            : DeviceLocationBean

    @FormUrlEncoded
    @POST("http://203.0.113.10:8085/Historical")
    suspend fun refDeviceLocationExt(@Field("Tsn") tsn: String = "185790246811220",
                                     @Field("TimeBegin") timeBegin: String = "2021-11-01 11:42:24",
                                     @Field("TimeEnd") timeEnd: String = "2021-12-24 11:42:24")
            : DeviceLocationBeanExt


    @GET
    @Streaming
    suspend fun downMap(@Url url: String): Response<ResponseBody>

    /**
     * The tile URL is sent as the Durl query parameter, which Retrofit encodes, to one fixed
     * download endpoint.
     */
    @GET("http://203.0.113.10:8085/DownTileMap.php?")
    @Streaming
    suspend fun downMap2(@Query("Durl") url: String): Response<ResponseBody>

    /**
     * Overload of downMap that posts the tile URL as a form field to the given path.
     */
    @FormUrlEncoded
    @POST
    @Streaming
    suspend fun downMap(@Url path: String, @Field("Durl") url: String): ResponseBody?

}
