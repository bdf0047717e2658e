// Stand-in for the game SDK's HTTP layer: Retrofit services with the Gson converter, sent to the
// backend that the setting BASE_URL_PROPERTY names. It is read on every request, so a run or a
// test points it at a server on 127.0.0.1.
package com.valmelor.sdk.internal.http

import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

const val BASE_URL_PROPERTY = "valmelor.http.baseUrl"

private fun baseUrl() = System.getProperty(BASE_URL_PROPERTY) ?: "http://127.0.0.1/"

private val httpClient: OkHttpClient = OkHttpClient.Builder()
    .addInterceptor { chain ->
        val base = baseUrl().toHttpUrl()
        val url = chain.request().url.newBuilder().scheme(base.scheme).host(base.host).port(base.port).build()
        chain.proceed(chain.request().newBuilder().url(url).build())
    }
    .build()

/** The SDK's side: waits until every call made through these services has ended, callbacks included. */
fun awaitHttpCalls(timeoutMillis: Long = 10_000) {
    val end = System.currentTimeMillis() + timeoutMillis
    while (httpClient.dispatcher.runningCallsCount() + httpClient.dispatcher.queuedCallsCount() > 0) {
        check(System.currentTimeMillis() < end) { "HTTP calls still running" }
        Thread.sleep(10)
    }
}

fun <T> createHttpService(service: Class<T>): T = Retrofit.Builder()
    .baseUrl(baseUrl())
    .client(httpClient)
    .addConverterFactory(GsonConverterFactory.create())
    .build()
    .create(service)

/** The backend's answer: code 0 on success, else message tells why. */
class ApiResponse<T>(val code: Int, val message: String?, val data: T?)

sealed class ApiResult<out T> {

    class Success<T>(val data: T) : ApiResult<T>()

    object Nil : ApiResult<Nothing>()

    class Error(val message: String?, val code: Int? = null) : ApiResult<Nothing>() {
        val error: String get() = if (code == null) "$message" else "$message (code $code)"
    }
}
