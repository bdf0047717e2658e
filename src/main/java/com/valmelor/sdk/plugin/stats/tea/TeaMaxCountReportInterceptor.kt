/*
 * Reports under the MAX_COUNT strategy while reportedCount is below maxCount, returning true when
 * it reported. With maxCount 3, counts 0, 1 and 2 report, and 3 does not.
 */
package com.valmelor.sdk.plugin.stats.tea

import com.valmelor.sdk.plugin.stats.ReportConditions
import com.valmelor.sdk.plugin.stats.ReportStrategy

internal class TeaMaxCountReportInterceptor : TeaPayEventReportInterceptor() {

    override fun intercept(amount: Int, conditions: ReportConditions): Boolean {
        if (conditions.reportStrategy == ReportStrategy.MAX_COUNT
            && conditions.reportedCount < conditions.maxCount
        ) {
            reportPayEvent(amount)
            return true
        }
        return false
    }

}
