/*
 * Creates one shared HttpService through createHttpService the first time API is accessed.
 */
package com.valmelor.sdk.plugin.stats.internal

import com.valmelor.sdk.internal.http.createHttpService

internal val API: HttpService by lazy { createHttpService(HttpService::class.java) }
