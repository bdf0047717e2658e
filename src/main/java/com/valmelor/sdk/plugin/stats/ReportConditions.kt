/*
 * Groups the limits and history passed with each amount to every PayEventReportInterceptor.
 */
package com.valmelor.sdk.plugin.stats

data class ReportConditions(
    val reportStrategy: ReportStrategy,
    val maxCount: Int,
    val maxDays: Int,
    val firstDayPayed: Boolean,
    val reportedCount: Int,
    val registerTime: Int
)
