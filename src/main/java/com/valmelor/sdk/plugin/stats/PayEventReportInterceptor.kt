/*
 * Contract for one reporter in PayEventReportChain, which treats true as reported.
 */
package com.valmelor.sdk.plugin.stats

interface PayEventReportInterceptor {

    fun intercept(amount: Int, conditions: ReportConditions): Boolean

}
