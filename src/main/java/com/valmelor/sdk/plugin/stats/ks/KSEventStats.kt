/*
 * Initializes TurboAgent with a fixed "ks" channel and debug off, then marks the app active. Once
 * initialized, it forwards registrations and payments to TurboAgent.
 */
package com.valmelor.sdk.plugin.stats.ks

import android.content.Context
import android.util.Log
import com.kwai.monitor.log.TurboAgent
import com.kwai.monitor.log.TurboConfig
import com.valmelor.sdk.internal.PayChannel
import com.valmelor.sdk.plugin.stats.BaseEventStats

internal class KSEventStats(
    private val appId: String,
    private val appName: String
) : BaseEventStats() {

    override fun initializing(context: Context) {
        // A failure is printed and rethrown, and onAppActive runs only if init did not throw.
        try {
            TurboAgent.init(
                TurboConfig.TurboConfigBuilder.create(context)
                    .setAppId(appId)
                    .setAppName(appName)
                    .setAppChannel("ks")
                    .setEnableDebug(false)
                    .build()
            )
            TurboAgent.onAppActive()
        } catch (e: Exception) {
            e.printStackTrace()
            throw e
        }
    }

    override fun onRegister() {
        if (!initialized) {
            return
        }
        Log.d(TAG, "Report ks register event.")
        TurboAgent.onRegister()
    }

    override fun onPayed(amount: Int, registerTime: Int, payChannel: PayChannel) {
        if (!initialized) {
            return
        }
        // Any positive amount is reported, with no 100 minimum as in the GDT and Tea handlers.
        if (amount <= 0) {
            return
        }
        Log.d(TAG, "Report ks pay event, amount=$amount")
        // Converts hundredths to whole units, so 1999 is reported as 19.99.
        TurboAgent.onPay(amount.toDouble() / 100.0)
    }

    companion object {
        private const val TAG = "KSEventStats"
    }
}
