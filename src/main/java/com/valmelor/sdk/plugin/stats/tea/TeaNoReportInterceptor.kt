/*
 * Never reports: intercept returns false for any amount and conditions.
 */
package com.valmelor.sdk.plugin.stats.tea

import com.valmelor.sdk.plugin.stats.ReportConditions

internal class TeaNoReportInterceptor : TeaPayEventReportInterceptor() {

    override fun intercept(amount: Int, conditions: ReportConditions): Boolean {
        return false
    }

}
