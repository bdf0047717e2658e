/*
 * Turns media report rules into stats reporters: each rule set that is present, has enabled equal
 * to 1 and has non-empty required ids yields one reporter, which is registered through
 * PluginHostCompat.addEventStats.
 */
package com.valmelor.sdk.plugin.stats

import android.util.Log
import com.valmelor.sdk.plugin.base.GDTStatsRules
import com.valmelor.sdk.plugin.base.KsStatsRules
import com.valmelor.sdk.plugin.base.MediaReportRules
import com.valmelor.sdk.plugin.base.PluginHostCompat
import com.valmelor.sdk.plugin.base.TeaStatsRules
import com.valmelor.sdk.plugin.base.UCStatsRules
import com.valmelor.sdk.plugin.stats.gdt.GDTEventStats
import com.valmelor.sdk.plugin.stats.ks.KSEventStats
import com.valmelor.sdk.plugin.stats.tea.TeaEventStats
import com.valmelor.sdk.plugin.stats.uc.UCEventStats
import com.valmelor.sdk.util.isNotNullOrEmpty

private const val TAG = "EventStats"

/**
 * Absent rule sets are skipped, and the four checks are independent, so any mix of GDT, Tea, UC
 * and KS reporters may be registered.
 */
fun initializeEventStats(rules: MediaReportRules) {
    rules.gdtStatsRules?.let { initGDTEventStats(it) }
    rules.teaStatsRules?.let { initTeaEventStats(it) }
    rules.ucStatsRules?.let { initUCEventStats(it) }
    rules.ksStatsRules?.let { initKSEventStats(it) }
}

private fun initGDTEventStats(rules: GDTStatsRules) {
    // GDT needs appId and appKey, while Tea, UC and KS need appId and appName.
    if (rules.enabled == 1 && rules.appId.isNotNullOrEmpty() && rules.appKey.isNotNullOrEmpty()) {
        PluginHostCompat.addEventStats(GDTEventStats(rules))
    }
}

private fun initTeaEventStats(rules: TeaStatsRules) {
    // Logs the whole rules object before the enabled check, so disabled rules are logged too.
    Log.d(TAG, "initTeaEventStats: $rules")
    if (rules.enabled == 1 && rules.appId.isNotNullOrEmpty() && rules.appName.isNotNullOrEmpty()) {
        PluginHostCompat.addEventStats(TeaEventStats(rules))
    }
}

private fun initUCEventStats(rules: UCStatsRules) {
    if (rules.enabled == 1 && rules.appId.isNotNullOrEmpty() && rules.appName.isNotNullOrEmpty()) {
        // UC and KS receive the two strings rather than the rules object, and the !! relies on the
        // check above having excluded null.
        PluginHostCompat.addEventStats(UCEventStats(rules.appId!!, rules.appName!!))
    }
}

private fun initKSEventStats(rules: KsStatsRules) {
    if (rules.enabled == 1 && rules.appId.isNotNullOrEmpty() && rules.appName.isNotNullOrEmpty()) {
        PluginHostCompat.addEventStats(KSEventStats(rules.appId!!, rules.appName!!))
    }
}
