/*
 * Reports a purchase to GameReportHelper for the pay-event interceptors that extend this class.
 * The amount is integer-divided by 100, so 199 reports 1 and anything under 100 reports 0.
 */
package com.valmelor.sdk.plugin.stats.tea

import android.util.Log

import com.bytedance.applog.GameReportHelper
import com.valmelor.sdk.plugin.stats.PayEventReportInterceptor

abstract class TeaPayEventReportInterceptor : PayEventReportInterceptor {

    companion object {
        const val TAG = "TeaEventStats"
    }

    protected fun reportPayEvent(amount: Int){
        Log.d(TAG, "上报头条支付事件，金额：$amount 元")
        GameReportHelper.onEventPurchase(
            null,
            null,
            null,
            1,
            null,
            null,
            true,
            (amount / 100)
        )
    }

}
