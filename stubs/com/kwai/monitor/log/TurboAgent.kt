// Stand-in for the Turbo SDK (KS), an ad-attribution service: each call is only logged under the
// tag TurboAgent, with its arguments.
package com.kwai.monitor.log

import android.content.Context
import android.util.Log

data class TurboConfig(val appId: String?, val appName: String?, val appChannel: String?, val enableDebug: Boolean) {

    class TurboConfigBuilder private constructor(@Suppress("UNUSED_PARAMETER") context: Context) {
        private var appId: String? = null
        private var appName: String? = null
        private var appChannel: String? = null
        private var enableDebug = false

        fun setAppId(appId: String?) = apply { this.appId = appId }

        fun setAppName(appName: String?) = apply { this.appName = appName }

        fun setAppChannel(appChannel: String?) = apply { this.appChannel = appChannel }

        fun setEnableDebug(enableDebug: Boolean) = apply { this.enableDebug = enableDebug }

        fun build() = TurboConfig(appId, appName, appChannel, enableDebug)

        companion object {
            @JvmStatic
            fun create(context: Context) = TurboConfigBuilder(context)
        }
    }
}

object TurboAgent {

    private const val TAG = "TurboAgent"

    @JvmStatic
    fun init(config: TurboConfig) {
        Log.i(TAG, "init($config)")
    }

    @JvmStatic
    fun onAppActive() {
        Log.i(TAG, "onAppActive()")
    }

    @JvmStatic
    fun onRegister() {
        Log.i(TAG, "onRegister()")
    }

    @JvmStatic
    fun onPay(amount: Double) {
        Log.i(TAG, "onPay(amount=$amount)")
    }
}
