/*
 * Forwards app events to the Gism SDK. Initializing builds a config from the constructor's appId
 * and appName with a fixed channel, then calls GismSDK.init. Register and pay events are sent only
 * while the inherited initialized flag is true.
 */
package com.valmelor.sdk.plugin.stats.uc

import android.app.Application
import android.content.Context
import android.util.Log

import com.gism.sdk.GismConfig
import com.gism.sdk.GismEventBuilder
import com.gism.sdk.GismSDK
import com.valmelor.sdk.internal.PayChannel
import com.valmelor.sdk.plugin.stats.BaseEventStats

class UCEventStats(
    private val appId: String,
    private val appName: String
) : BaseEventStats() {

    companion object {
        private const val TAG = "UCEventStats"
    }

    override fun initializing(context: Context) {
        try {
            // A context that is not an Application throws here; the catch prints and rethrows it,
            // so a later initialize retries.
            val config = GismConfig.newBuilder(context as Application)
                .appID(appId)
                .appName(appName)
                .appChannel("valmelor")
                .build()
            GismSDK.init(config)
        } catch (e: Exception) {
            e.printStackTrace()
            throw e
        }
    }

    override fun onRegister() {
        if (!initialized) return
        Log.d(TAG, "Report uc register event.")
        // The event always reports a successful registration of type "mobile".
        GismSDK.onEvent(
            GismEventBuilder.onRegisterEvent()
                .isRegisterSuccess(true)
                .registerType("mobile")
                .build()
        )
    }

    override fun onPayed(amount: Int, registerTime: Int, payChannel: PayChannel) {
        if (!initialized) return
        // Zero or negative amounts are dropped before anything is logged.
        if (amount <= 0) return
        Log.d(TAG, "Report uc pay event, amount=$amount")
        // Float division keeps the fraction, so 199 becomes 1.99 rather than 1.
        val payAmount = amount / 100f //金额以分为单位，换算成元
        GismSDK.onEvent(
            GismEventBuilder.onPayEvent()
                .isPaySuccess(true)
                .payAmount(payAmount)
                .build()
        )
    }

    override fun onExit() {
        // Exit has no initialized check, unlike the register and pay events.
        GismSDK.onExitApp()
    }

}
