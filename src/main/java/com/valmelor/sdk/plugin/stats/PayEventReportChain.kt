/*
 * Passes a payment to every added interceptor in order and reports whether any of them returned
 * true.
 */
package com.valmelor.sdk.plugin.stats

class PayEventReportChain {

    private val interceptors = ArrayList<PayEventReportInterceptor>()

    fun addInterceptor(interceptor: PayEventReportInterceptor) {
        interceptors.add(interceptor)
    }

    fun report(amount: Int, conditions: ReportConditions): Boolean {
        var isReported = false
        // Calling intercept before or keeps later interceptors running after one returns true.
        interceptors.forEach { interceptor ->
            isReported = interceptor.intercept(amount, conditions) or isReported
        }
        return isReported
    }

}
