/*
 * Tests the parts under the purchase limits on their own: how ReportStrategy.valueOf maps a
 * payLimit, how PayEventReportChain combines its interceptors' answers, and the day checks on
 * register times in seconds.
 */
package com.valmelor.sdk.plugin.stats

import com.valmelor.sdk.plugin.stats.internal.inBeforeDays
import com.valmelor.sdk.plugin.stats.internal.isSameDay
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The rules under the purchase jobs: strategies, the interceptor chain and the day checks. */
class ReportRulesTest : SdkTest() {

    @Test
    fun unknownNegativeStrategyIsMaxCount() {
        // -5, which no test uses as a payLimit, falls to MAX_COUNT.
        assertEquals(ReportStrategy.MAX_COUNT, ReportStrategy.valueOf(-5))
    }

    @Test
    fun chainAsksEveryInterceptorAfterOneHasReported() {
        val asked = ArrayList<Boolean>()
        val chain = PayEventReportChain()
        listOf(true, false).forEach { answer ->
            chain.addInterceptor(object : PayEventReportInterceptor {
                override fun intercept(amount: Int, conditions: ReportConditions) = answer.also { asked += it }
            })
        }
        // True although the second interceptor says false, and both are still asked: one true is
        // enough, and the chain does not stop early.
        assertTrue(chain.report(650, ReportConditions(ReportStrategy.ALL, 0, 0, false, 0, 0)))
        assertEquals(listOf(true, false), asked)
    }

    @Test
    fun dayChecksAtTheirEdges() {
        // 0 and negative times are never the same day.
        assertFalse(0.isSameDay())
        assertFalse((-1).isSameDay())
        assertFalse(registeredDaysAgo(1).isSameDay())
        assertTrue(registeredDaysAgo(0).isSameDay())
        // One minute inside the three days passes; one minute beyond fails.
        assertTrue(registeredDaysAgo(3, minutes = 1).inBeforeDays(3))
        assertFalse(registeredDaysAgo(3, minutes = -1).inBeforeDays(3))
    }
}
