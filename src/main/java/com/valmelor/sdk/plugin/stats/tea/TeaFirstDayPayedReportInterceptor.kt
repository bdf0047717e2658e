/*
 * Reports a payment when the strategy is FIRST_DAY_PAYED and the user paid on registration day. A
 * maxDays of zero or less reports with no day window; otherwise the payment must fall within
 * maxDays of registration. Returns true only when it reported.
 */
package com.valmelor.sdk.plugin.stats.tea

import com.valmelor.sdk.plugin.stats.ReportConditions
import com.valmelor.sdk.plugin.stats.ReportStrategy
import com.valmelor.sdk.plugin.stats.internal.inBeforeDays

internal class TeaFirstDayPayedReportInterceptor : TeaPayEventReportInterceptor() {

    override fun intercept(amount: Int, conditions: ReportConditions): Boolean {
        if (conditions.reportStrategy == ReportStrategy.FIRST_DAY_PAYED && conditions.firstDayPayed) {
            if (conditions.maxDays <= 0) {
                // 首日必报
                reportPayEvent(amount)
                return true
            } else {
                // With maxDays 7, payments are reported only before registration time plus 7 days.
                if (conditions.registerTime.inBeforeDays(conditions.maxDays)) {
                    reportPayEvent(amount)
                    return true
                }
            }
        }
        return false
    }

}
