// Stand-in for the AppLog SDK (Tea), an ad-attribution service: each call is only logged under the
// tag AppLog, with its arguments.
package com.bytedance.applog

import android.app.Activity
import android.content.Context
import android.util.Log

private const val TAG = "AppLog"

interface ILogger {
    fun log(msg: String?, throwable: Throwable?)
}

class InitConfig(private val appId: String, private val channel: String) {

    private var appName: String? = null
    private var uriConfig = 0
    private var enablePlay = false
    /**
     * Only stored: nothing in this stub ever calls it, whereas the real AppLog passes its own log
     * output to the logger set on its config.
     */
    private var logger: ILogger? = null

    fun setAppName(appName: String?) = apply { this.appName = appName }

    fun setUriConfig(uriConfig: Int) = apply { this.uriConfig = uriConfig }

    fun setEnablePlay(enablePlay: Boolean) = apply { this.enablePlay = enablePlay }

    fun setLogger(logger: ILogger?) = apply { this.logger = logger }

    override fun toString() =
        "appId=$appId, channel=$channel, appName=$appName, uriConfig=$uriConfig, enablePlay=$enablePlay"
}

object AppLog {

    @JvmStatic
    fun init(context: Context, config: InitConfig) {
        Log.i(TAG, "init($config)")
    }

    @JvmStatic
    fun onResume(activity: Activity) {
        Log.i(TAG, "onResume(${activity.javaClass.simpleName})")
    }

    @JvmStatic
    fun onPause(activity: Activity) {
        Log.i(TAG, "onPause(${activity.javaClass.simpleName})")
    }
}

object GameReportHelper {

    @JvmStatic
    fun onEventRegister(method: String?, isSuccess: Boolean) {
        Log.i(TAG, "onEventRegister(method=$method, isSuccess=$isSuccess)")
    }

    @JvmStatic
    fun onEventPurchase(
        contentType: String?, contentName: String?, contentId: String?, contentNumber: Int,
        paymentChannel: String?, currency: String?, isSuccess: Boolean, currencyAmount: Int
    ) {
        Log.i(
            TAG, "onEventPurchase(contentType=$contentType, contentName=$contentName, contentId=$contentId, " +
                "contentNumber=$contentNumber, paymentChannel=$paymentChannel, currency=$currency, " +
                "isSuccess=$isSuccess, currencyAmount=$currencyAmount)"
        )
    }

    @JvmStatic
    fun onEventUpdateLevel(level: Int) {
        Log.i(TAG, "onEventUpdateLevel(level=$level)")
    }
}
