/*
 * Sends a registration record to the server asynchronously through API and only logs the outcome.
 * Nothing is returned to the caller and nothing is retried. Each failure case builds an
 * ApiResult.Error just to log its message.
 */
package com.valmelor.sdk.plugin.stats.tea

import android.util.Log
import com.valmelor.sdk.internal.http.ApiResponse
import com.valmelor.sdk.internal.http.ApiResult
import com.valmelor.sdk.plugin.base.PluginCache
import com.valmelor.sdk.plugin.stats.internal.API
import java.net.SocketTimeoutException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class TeaEventLogger {

    fun logRegisterEvent() {
        // Falls back to the id "0" when there is no cached profile.
        val uid = PluginCache.userProfileOrNull?.userId ?: "0"

        API.reportTeaRegisterEvent(uid)
            .enqueue(object : Callback<ApiResponse<Void>> {

                override fun onFailure(call: Call<ApiResponse<Void>>, tr: Throwable) {
                    tr.printStackTrace()
                    // Canceled calls return silently so a cancellation is not logged as a network
                    // failure.
                    if (call.isCanceled) {
                        return
                    }
                    // Timeouts get a separate message from all other transport failures.
                    val msg = if (tr is SocketTimeoutException) "网络连接超时，请稍后重试" else "网络连接失败，请稍后重试"
                    val result = ApiResult.Error(msg)
                    Log.e(TAG, "logRegisterEvent error: ${result.error}")
                }

                override fun onResponse(
                    call: Call<ApiResponse<Void>>,
                    resp: Response<ApiResponse<Void>>
                ) {
                    if (call.isCanceled) {
                        return
                    }

                    // A non-2xx HTTP status is logged with a generic server message.
                    if (!resp.isSuccessful) {
                        val result = ApiResult.Error("服务器不稳定，请稍后重试")
                        Log.e(TAG, "logRegisterEvent error: ${result.error}")
                        return
                    }

                    val response = resp.body()

                    if (response == null) {
                        val result = ApiResult.Error("网络连接失败，请稍后重试")
                        Log.e(TAG, "logRegisterEvent error: ${result.error}")
                        return
                    }

                    // A parsed body with a nonzero code is a server-side rejection, and its own
                    // message and code are logged.
                    if (response.code != 0) {
                        val result = ApiResult.Error(
                            message = response.message,
                            code = response.code
                        )
                        Log.e(TAG, "logRegisterEvent error: ${result.error}")
                        return
                    }

                    // A null data field gives Nil, which logs nothing; only a non-null data field
                    // reaches the success log.
                    val result = if (response.data == null) ApiResult.Nil else ApiResult.Success(response.data)

                    if (result is ApiResult.Success) {
                        Log.d(TAG, "logRegisterEvent success.")
                    }
                }
            })
    }

    companion object {
        private const val TAG = "TeaEventLogger"
    }

}
