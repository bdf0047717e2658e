/*
 * Forwards app start, registration and purchase events to GDTAction, with purchase reports
 * filtered by the rules object. onPayed drops small amounts and can require that registration
 * happened today. filterByLimit then chooses one of three paths: report every payment, report only
 * within a day window after registration, or report up to a capped count kept in Preferences. Only
 * reportPayEvent increments the persisted count; the day-window path reports without changing it.
 */
package com.valmelor.sdk.plugin.stats.gdt

import android.content.Context
import android.util.Log
import com.qq.gdt.action.ActionType
import com.qq.gdt.action.GDTAction
import com.valmelor.sdk.internal.PayChannel
import com.valmelor.sdk.plugin.base.GDTStatsRules
import com.valmelor.sdk.plugin.stats.BaseEventStats
import com.valmelor.sdk.plugin.stats.internal.inBeforeDays
import com.valmelor.sdk.plugin.stats.internal.isSameDay
import com.valmelor.sdk.util.Preferences
import org.json.JSONObject

internal class GDTEventStats(private val rules: GDTStatsRules) : BaseEventStats() {

    override fun initializing(context: Context) {
        // A failed init is printed and rethrown so the caller sees it, and START_APP is logged
        // only after init returns normally.
        try {
            GDTAction.init(context, rules.appId, rules.appKey)
        } catch (e: Exception) {
            e.printStackTrace()
            throw e
        }
        GDTAction.logAction(ActionType.START_APP)
    }

    override fun onRegister() {
        if (!initialized) {
            return
        }
        Log.d(TAG, "Report GDT register event.")
        GDTAction.logAction(ActionType.REGISTER)
    }

    /**
     * The 100 threshold, together with the comment about 1 yuan, means amount is in hundredths of
     * the currency unit. This method does not check initialized itself; the two report helpers do.
     */
    override fun onPayed(amount: Int, registerTime: Int, payChannel: PayChannel) {
        // 小于1元，不计费
        if (amount < 100) {
            return
        }

        // The count is read once here and passed down, so a report stores this value plus one.
        val reportedPayEventCount = Preferences.getInt(KEY_REPORTED_PAY_EVENT_COUNT)

        // 当天注册
        if (rules.registerRestrictEnabled == 1) {
            // isSameDay returns false for a registerTime of zero or less, so with the restriction
            // on, a payment with no known registration time is never reported.
            if (registerTime.isSameDay()) {
                filterByLimit(reportedPayEventCount, amount, registerTime)
            }
        } else {
            filterByLimit(reportedPayEventCount, amount, registerTime)
        }
    }

    private fun filterByLimit(reportedPayEventCount: Int, amount: Int, registerTime: Int) {
        // 每充必报
        val payLimit = rules.payLimit
        // A payLimit of -1 means report every payment. For example, with payLimit 2, counts 0 and
        // 1 report and a third payment is blocked. A payLimit of 0, or any value below -1, falls
        // through to the final log and reports nothing.
        if (payLimit == -1) {
            // 根据注册时间后 X 内
            if (rules.payDayLimit > 1) {
                // With payDayLimit 3 and registration two days ago, inBeforeDays is true and the
                // payment is reported. A payDayLimit of 1 or less uses the counting path instead,
                // with no cap.
                reportPayEventInDays(amount, registerTime, rules.payDayLimit)
            } else {
                reportPayEvent(amount, reportedPayEventCount)
            }
        } else if (payLimit > 0 && reportedPayEventCount < payLimit) {
            // 最大上报指定次数
            reportPayEvent(amount, reportedPayEventCount)
        } else {
            Log.d(TAG, "已达到最大上报支付事件次数！")
        }
    }

    private fun reportPayEvent(amount: Int, reportedPayEventCount: Int) {
        if (!initialized) {
            return
        }

        Log.d(TAG, "Report GDT pay event, amount= $amount")
        val value = JSONObject()
        if (rules.reportPayAmountEnabled == 1) {
            value.put("value", amount)
        }
        GDTAction.logAction(ActionType.PURCHASE, value)
        // The stored count is written after logAction, so it counts attempted purchase reports.
        Preferences.putInt(KEY_REPORTED_PAY_EVENT_COUNT, reportedPayEventCount + 1)
    }

    private fun reportPayEventInDays(amount: Int, registerTime: Int, days: Int) {
        if (!initialized) {
            return
        }

        // 不在注册时间 X 天之内
        if (!registerTime.inBeforeDays(days)) {
            Log.d(TAG, "reportPayEventInDays: 不上报，当前时间不在注册时间 + ${days}天内")
            return
        }

        Log.d(TAG, "Report GDT pay event, amount= $amount")
        val value = JSONObject()
        if (rules.reportPayAmountEnabled == 1) {
            value.put("value", amount)
        }
        GDTAction.logAction(ActionType.PURCHASE, value)
    }

    companion object {
        private const val TAG = "GDTEventStats"
        private const val KEY_REPORTED_PAY_EVENT_COUNT = "STATS_GDT_REPORTED_PAY_EVENT_COUNT"
    }
}
