/*
 * Reports the pay event through the inherited helper only when the report strategy is ALL, and
 * returns whether it reported; any other strategy reports nothing.
 */
package com.valmelor.sdk.plugin.stats.tea

import com.valmelor.sdk.plugin.stats.ReportConditions
import com.valmelor.sdk.plugin.stats.ReportStrategy

class TeaReportAllInterceptor : TeaPayEventReportInterceptor() {

    override fun intercept(amount: Int, conditions: ReportConditions): Boolean {
        if (conditions.reportStrategy == ReportStrategy.ALL) {
            reportPayEvent(amount)
            return true
        }
        return false
    }

}
