// Stand-in for the game SDK's media report rules: the part of the loaded configuration that says
// which ad-attribution platforms are on, and how each reports.
package com.valmelor.sdk.plugin.base

data class MediaReportRules(
    val gdtStatsRules: GDTStatsRules? = null,
    val teaStatsRules: TeaStatsRules? = null,
    val ucStatsRules: UCStatsRules? = null,
    val ksStatsRules: KsStatsRules? = null
)

data class GDTStatsRules(
    val enabled: Int = 0,
    val appId: String? = null,
    val appKey: String? = null,
    val registerRestrictEnabled: Int = 0,
    val payLimit: Int = 0,
    val payDayLimit: Int = 0,
    val reportPayAmountEnabled: Int = 0
)

data class TeaStatsRules(
    val enabled: Int = 0,
    val appId: String? = null,
    val appName: String? = null,
    val registerRestrictEnabled: Int = 0,
    val payLimit: Int = 0,
    val payDayLimit: Int = 0,
    val arriveRoleGrade: Int = 0
)

data class UCStatsRules(val enabled: Int = 0, val appId: String? = null, val appName: String? = null)

data class KsStatsRules(val enabled: Int = 0, val appId: String? = null, val appName: String? = null)
