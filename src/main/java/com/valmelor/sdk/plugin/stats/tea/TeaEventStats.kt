/*
 * Connects game lifecycle calls to AppLog: init, resume and pause, registration, payments and role
 * level. For payments it first records whether the user paid on registration day, drops amounts
 * below 100, and can restrict reports to the first day. It then builds ReportConditions from the
 * rules and persisted state and passes them to a lazily built interceptor chain. The stored report
 * count grows only when the chain returns true. A level-up is reported only for users registered
 * today, and only at the configured grade.
 */
package com.valmelor.sdk.plugin.stats.tea

import android.app.Activity
import android.content.Context
import android.util.Log
import com.bytedance.applog.AppLog
import com.bytedance.applog.GameReportHelper
import com.bytedance.applog.ILogger
import com.bytedance.applog.InitConfig
import com.valmelor.sdk.KYGameSdk
import com.valmelor.sdk.internal.PayChannel
import com.valmelor.sdk.plugin.base.TeaStatsRules
import com.valmelor.sdk.plugin.stats.BaseEventStats
import com.valmelor.sdk.plugin.stats.PayEventReportChain
import com.valmelor.sdk.plugin.stats.ReportConditions
import com.valmelor.sdk.plugin.stats.ReportStrategy
import com.valmelor.sdk.plugin.stats.internal.isSameDay
import com.valmelor.sdk.util.Preferences

internal class TeaEventStats(private val rules: TeaStatsRules) : BaseEventStats() {

    private val mEventLogger = TeaEventLogger()

    override fun initializing(context: Context) {
        Log.d(TAG, "Init tt AppLog SDK.")
        // appId must be non-null. The !! throws here, before AppLog.init.
        val initConfig = InitConfig(rules.appId!!, XK_APP_KEY)
            .setAppName(rules.appName)
            .setUriConfig(0)
            .setEnablePlay(true)
        // This logger discards every message AppLog sends to it.
        initConfig.setLogger(object : ILogger {
            override fun log(msg: String?, throwable: Throwable?) {

            }
        })

        // Init exceptions reach the caller, so a later initialize retries.
        AppLog.init(context, initConfig)
    }

    override fun onGameResumed(activity: Activity?) {
        // The base class is notified first. A null activity is not passed to AppLog.
        super.onGameResumed(activity)
        activity?.run {
            AppLog.onResume(this)
        }
    }

    override fun onGamePaused(activity: Activity?) {
        super.onGamePaused(activity)
        activity?.run {
            AppLog.onPause(this)
        }
    }

    override fun onRegister() {
        if (!initialized) {
            return
        }
        Log.d(TAG, "Report tt register event.")
        // The registration also goes to the server through mEventLogger, which the initialized
        // check above also guards.
        GameReportHelper.onEventRegister("account", true)

        // 上报日志
        mEventLogger.logRegisterEvent()
    }

    override fun onPayed(amount: Int, registerTime: Int, payChannel: PayChannel) {
        // 若仅限首日，必须记录首日支付情况
        val today = registerTime.isSameDay()
        // The flag is only ever written as true, and the contains check writes it once. It runs
        // before the amount threshold, so a payment of 50 on day one still sets it.
        if (today && !Preferences.contains(KEY_FIRST_DAY_PAYED)) {
            // 此时可以知道用户在首日是否支付
            Preferences.putBoolean(KEY_FIRST_DAY_PAYED, true)
        }

        // 小于 1 元，不计费
        if (amount < 100) {
            return
        }

        // 限制首日，并且现在非首日
        if (rules.registerRestrictEnabled == 1 && !registerTime.isSameDay()) {
            Log.d(TAG, "限制首日且现在非首日，忽略")
            return
        }

        // Reads false when no first-day payment was ever recorded.
        val firstDayPayed = Preferences.getBoolean(KEY_FIRST_DAY_PAYED, false)
        val reportedCount = Preferences.getInt(KEY_REPORTED_PAY_EVENT_COUNT) // 已上报次数

        val conditions = ReportConditions(
            ReportStrategy.valueOf(rules.payLimit),
            rules.payLimit, rules.payDayLimit,
            firstDayPayed, reportedCount, registerTime
        )

        // Logs the full condition set before the chain decides.
        Log.d(TAG, conditions.toString())

        // 应用上报策略
        if (getPayReportChain().report(amount, conditions)) {
            // 上报成功，一定要记录上报次数
            Preferences.putInt(KEY_REPORTED_PAY_EVENT_COUNT, reportedCount + 1)
        }
    }

    /**
     * Caches the chain so it is built only once per instance.
     */
    private var mPayEventReportChain: PayEventReportChain? = null

    /**
     * Interceptors are added in this order on first use, and later calls reuse the same chain.
     */
    private fun getPayReportChain() = mPayEventReportChain ?: PayEventReportChain().apply {
        addInterceptor(TeaNoReportInterceptor()) // 不上报
        addInterceptor(TeaReportAllInterceptor()) // 每充必报
        addInterceptor(TeaMaxCountReportInterceptor()) // 最大次数上报
        addInterceptor(TeaFirstDayPayedReportInterceptor()) // 首日支付
    }.also { mPayEventReportChain = it }

    override fun onRoleUpgraded(grade: Int) {
        if (!initialized) {
            return
        }

        // Nothing is reported when no user is logged in.
        val registerTime = KYGameSdk.loggedUser?.registerTime ?: return

        // 仅首日注册的用户
        if (!registerTime.isSameDay()) {
            return
        }

        // 等级达到指定等级时上报
        if (grade == rules.arriveRoleGrade) {
            Log.d(TAG, "Report tt role's grade arrived.")
            // The grade must equal arriveRoleGrade exactly. With arriveRoleGrade 10, a jump from 9
            // to 11 is not reported.
            GameReportHelper.onEventUpdateLevel(grade)
        }
    }

    companion object {
        private const val TAG = "TeaEventStats"
        private const val XK_APP_KEY = "valmelor"
        /**
         * These keys are separate from the GDT key, so the two handlers keep independent counts.
         */
        private const val KEY_FIRST_DAY_PAYED = "STATS_TEA_FIRST_DAY_PAYED"
        private const val KEY_REPORTED_PAY_EVENT_COUNT = "STATS_TEA_REPORTED_PAY_EVENT_COUNT"
    }
}
