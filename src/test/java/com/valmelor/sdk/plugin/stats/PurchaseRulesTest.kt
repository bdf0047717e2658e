/*
 * Sends payments as (amount in cents, register time in seconds) pairs to one platform at a time
 * and reads back which ones reached its SDK. For GDT and Tea, payLimit picks a strategy: 0 reports
 * none, -1 all, a positive value that many, and -2 is Tea's first-day-payed strategy. payDayLimit
 * sets a window in days since register, and registerRestrictEnabled allows only the register day.
 * Counts and the first-day flag persist in Preferences under STATS_ keys. UC and KS only need
 * initialize first and a nonzero amount.
 */
package com.valmelor.sdk.plugin.stats

import com.valmelor.sdk.plugin.base.GDTStatsRules
import com.valmelor.sdk.plugin.base.KsStatsRules
import com.valmelor.sdk.plugin.base.MediaReportRules
import com.valmelor.sdk.plugin.base.TeaStatsRules
import com.valmelor.sdk.plugin.base.UCStatsRules
import com.valmelor.sdk.util.Preferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment

/** Each platform's purchase rules: which payments are reported, and the count kept in Preferences. */
class PurchaseRulesTest : SdkTest() {

    /**
     * A getter, so each read is a fresh register time of now.
     */
    private val today get() = registeredDaysAgo(0)

    /** The values GDT reported for each payment made under rules, each with its register time. */
    private fun gdtReports(rules: GDTStatsRules, vararg payments: Pair<Int, Int>): List<String> {
        // The copy enables the platform and fills its ids, so tests give only the limits; without
        // them nothing is registered and single() fails.
        val stats = initialized(MediaReportRules(gdtStatsRules = rules.copy(enabled = 1, appId = "gdt", appKey = "key")))
        payments.forEach { (amount, registerTime) -> stats.onPayed(amount, registerTime, channel) }
        // Keeps only purchases, dropping GDT's init and START_APP lines.
        return logs("GDTAction").filter { it.startsWith("logAction(PURCHASE") }
    }

    /** The amounts Tea reported for each payment made under rules, each with its register time. */
    private fun teaReports(rules: TeaStatsRules, vararg payments: Pair<Int, Int>): List<String> {
        val stats = initialized(MediaReportRules(teaStatsRules = rules.copy(enabled = 1, appId = "tea", appName = "Tea")))
        payments.forEach { (amount, registerTime) -> stats.onPayed(amount, registerTime, channel) }
        // Keeps the amount: "...currencyAmount=6)" becomes "6" once the text after
        // "currencyAmount=" loses its ")".
        return logs("AppLog").filter { it.startsWith("onEventPurchase") }.map { it.substringAfter("currencyAmount=").dropLast(1) }
    }

    @Test
    fun gdtDropsPaymentsUnderOneYuanAndAfterTheRegisterDayWhenRestricted() {
        val rules = GDTStatsRules(payLimit = -1, registerRestrictEnabled = 1, reportPayAmountEnabled = 1)
        // Traced: 99 cents is under one yuan; 650 registered yesterday is past the register day;
        // register time 0 is never the same day (ReportRulesTest). Only 100 today is left.
        assertEquals(
            listOf("logAction(PURCHASE, {\"value\":100})"),
            gdtReports(rules, 99 to today, 650 to registeredDaysAgo(1), 650 to 0, 100 to today)
        )
    }

    @Test
    fun gdtPayLimitReportsUpToTheLimitAndKeepsTheCount() {
        // Three payments under a limit of 2: two are reported, and the stored count stops at 2.
        assertEquals(2, gdtReports(GDTStatsRules(payLimit = 2), 650 to today, 650 to today, 650 to today).size)
        assertEquals(2, Preferences.getInt("STATS_GDT_REPORTED_PAY_EVENT_COUNT"))
    }

    @Test
    fun gdtPayLimitZeroNeverReports() {
        assertEquals(emptyList<String>(), gdtReports(GDTStatsRules(payLimit = 0), 650 to today))
    }

    @Test
    fun gdtPayDayLimitReportsOnlyWithinTheWindow() {
        val rules = GDTStatsRules(payLimit = -1, payDayLimit = 3)
        // Three days minus one minute ago is inside the window, three days plus one minute ago is
        // outside, so one report.
        assertEquals(1, gdtReports(rules, 650 to registeredDaysAgo(3, minutes = 1), 650 to registeredDaysAgo(3, minutes = -1)).size)
    }

    @Test
    fun gdtSendsAnEmptyValueWhenAmountReportingIsOff() {
        // reportPayAmountEnabled defaults to 0, which leaves the value empty.
        assertEquals(listOf("logAction(PURCHASE, {})"), gdtReports(GDTStatsRules(payLimit = -1), 650 to today))
    }

    @Test
    fun teaStrategiesNoneAllAndMaxCount() {
        assertEquals(emptyList<String>(), teaReports(TeaStatsRules(payLimit = 0), 650 to today))
        // Resets the count, logs and registrations; without it eventStats would hold two objects
        // and single() would throw.
        startOver()
        // 650 and 1200 cents become 6 and 12.
        assertEquals(listOf("6", "12"), teaReports(TeaStatsRules(payLimit = -1), 650 to today, 1200 to today))
        startOver()
        // The third payment is over the limit of 2.
        assertEquals(listOf("6", "6"), teaReports(TeaStatsRules(payLimit = 2), 650 to today, 650 to today, 650 to today))
        assertEquals(2, Preferences.getInt("STATS_TEA_REPORTED_PAY_EVENT_COUNT"))
    }

    @Test
    fun teaFirstDayPayedStrategyNeedsAFirstDayPaymentEvenUnderOneYuan() {
        // Traced: 650 two days ago comes before any first-day payment and is dropped. 50 today is
        // not reported but sets the flag. 650 two days ago is then inside the three days and gives
        // "6", while 650 four days ago is past the window.
        val rules = TeaStatsRules(payLimit = -2, payDayLimit = 3)
        // No first-day payment yet, then one of 50 cents (not reported, but it sets the flag), then
        // payments within and past the three days.
        val reports = teaReports(rules, 650 to registeredDaysAgo(2), 50 to today, 650 to registeredDaysAgo(2), 650 to registeredDaysAgo(4))
        assertEquals(listOf("6"), reports)
        assertTrue(Preferences.getBoolean("STATS_TEA_FIRST_DAY_PAYED", false))
    }

    @Test
    fun teaDropsPaymentsAfterTheRegisterDayWhenRestricted() {
        val rules = TeaStatsRules(payLimit = -1, registerRestrictEnabled = 1)
        // 650 from yesterday is dropped; 700 today gives 7.
        assertEquals(listOf("7"), teaReports(rules, 650 to registeredDaysAgo(1), 700 to today))
    }

    @Test
    fun ucAndKsIgnoreZeroAmountsAndEverythingBeforeInitialization() {
        val registered = deliver(MediaReportRules(ucStatsRules = UCStatsRules(1, "uc", "UC"), ksStatsRules = KsStatsRules(1, "ks", "KS")))
        // The hook before initialize and the zero payment after it must both report nothing.
        registered.forEach {
            it.onRegister()
            it.onPayed(650, today, channel)
            it.initialize(RuntimeEnvironment.getApplication())
            it.onPayed(0, today, channel)
        }
        // Only Gism's init line and Turbo's init and onAppActive lines remain.
        assertEquals(1, logs("GismSDK").size)
        assertEquals(2, logs("TurboAgent").size)
    }
}
