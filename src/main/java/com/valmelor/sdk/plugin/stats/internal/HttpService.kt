/*
 * Declares a form-encoded POST that sends a user id and the device model (Build.MODEL by default)
 * to Auth/media_report_log.
 */
package com.valmelor.sdk.plugin.stats.internal

import android.os.Build
import com.valmelor.sdk.internal.http.ApiResponse
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

internal interface HttpService {

    @FormUrlEncoded
    @POST("Auth/media_report_log")
    fun reportTeaRegisterEvent(
        @Field("userid") userId: String,
        @Field("model") model: String = Build.MODEL
    ): Call<ApiResponse<Void>>

}
