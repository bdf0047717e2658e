// Stand-in for the Gism SDK (UC), an ad-attribution service: each call is only logged under the
// tag GismSDK, with its arguments.
package com.gism.sdk

import android.app.Application
import android.util.Log

data class GismConfig(val appID: String?, val appName: String?, val appChannel: String?) {

    class Builder(@Suppress("UNUSED_PARAMETER") application: Application) {
        private var appID: String? = null
        private var appName: String? = null
        private var appChannel: String? = null

        fun appID(appID: String?) = apply { this.appID = appID }

        fun appName(appName: String?) = apply { this.appName = appName }

        fun appChannel(appChannel: String?) = apply { this.appChannel = appChannel }

        fun build() = GismConfig(appID, appName, appChannel)
    }

    companion object {
        @JvmStatic
        fun newBuilder(application: Application) = Builder(application)
    }
}

/** An event as built by GismEventBuilder: its name and fields. */
data class GismEvent(val name: String, val fields: Map<String, Any?>)

object GismEventBuilder {

    class RegisterEventBuilder {
        private var isRegisterSuccess = false
        private var registerType: String? = null

        fun isRegisterSuccess(success: Boolean) = apply { isRegisterSuccess = success }

        fun registerType(type: String?) = apply { registerType = type }

        fun build() = GismEvent("register", mapOf("isRegisterSuccess" to isRegisterSuccess, "registerType" to registerType))
    }

    class PayEventBuilder {
        private var isPaySuccess = false
        private var payAmount = 0f

        fun isPaySuccess(success: Boolean) = apply { isPaySuccess = success }

        fun payAmount(amount: Float) = apply { payAmount = amount }

        fun build() = GismEvent("pay", mapOf("isPaySuccess" to isPaySuccess, "payAmount" to payAmount))
    }

    @JvmStatic
    fun onRegisterEvent() = RegisterEventBuilder()

    @JvmStatic
    fun onPayEvent() = PayEventBuilder()
}

object GismSDK {

    private const val TAG = "GismSDK"

    @JvmStatic
    fun init(config: GismConfig) {
        Log.i(TAG, "init($config)")
    }

    @JvmStatic
    fun onEvent(event: GismEvent) {
        Log.i(TAG, "onEvent($event)")
    }

    @JvmStatic
    fun onExitApp() {
        Log.i(TAG, "onExitApp()")
    }
}
