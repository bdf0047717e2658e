/*
 * Runs the whole flow once and prints the results without asserting anything. A local ReportServer
 * receives the SDK's HTTP calls, and a user registered now is logged in. Delivering the
 * configuration fills PluginHostCompat.eventStats, and each object in it is then sent through
 * every hook, initialize first. The logs and backend records are read only after all HTTP calls
 * have ended.
 */
import android.app.Activity
import com.valmelor.sdk.KYGameSdk
import com.valmelor.sdk.internal.PayChannel
import com.valmelor.sdk.internal.http.BASE_URL_PROPERTY
import com.valmelor.sdk.internal.http.awaitHttpCalls
import com.valmelor.sdk.plugin.base.Configuration
import com.valmelor.sdk.plugin.base.Configurations
import com.valmelor.sdk.plugin.base.GDTStatsRules
import com.valmelor.sdk.plugin.base.KsStatsRules
import com.valmelor.sdk.plugin.base.MediaReportRules
import com.valmelor.sdk.plugin.base.PluginCache
import com.valmelor.sdk.plugin.base.PluginHostCompat
import com.valmelor.sdk.plugin.base.TeaStatsRules
import com.valmelor.sdk.plugin.base.UCStatsRules
import com.valmelor.server.ReportServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

/**
 * The start: plays the game SDK's part. Robolectric has created StatsApplication from the manifest;
 * this delivers a configuration with all four platforms on, then drives every registered object
 * through each hook, and prints the log lines and the records that the backend received.
 */
@RunWith(RobolectricTestRunner::class)
class StatsExample {

    @Test
    fun run() = ReportServer().use { backend ->
        ShadowLog.stream = System.out
        // Must be set before any hook runs, so the register request reaches this server and not
        // the default address.
        System.setProperty(BASE_URL_PROPERTY, backend.baseUrl)
        // Seconds, as KYGameSdk.User expects; the same value is every payment's register time
        // below, so each payment falls on the register day.
        val now = (System.currentTimeMillis() / 1000).toInt()
        KYGameSdk.loggedUser = KYGameSdk.User(registerTime = now)
        // The backend record carries this id as userid.
        PluginCache.userProfileOrNull = PluginCache.UserProfile(userId = "10001")

        // payLimit -1 lets GDT and Tea report every payment, and Tea's arriveRoleGrade 5 matches
        // the upgrade sent below.
        Configurations.loadSuccess(
            Configuration(
                MediaReportRules(
                    GDTStatsRules(enabled = 1, appId = "gdt-app", appKey = "gdt-key", payLimit = -1, reportPayAmountEnabled = 1),
                    TeaStatsRules(enabled = 1, appId = "tea-app", appName = "Tea Game", payLimit = -1, arriveRoleGrade = 5),
                    UCStatsRules(enabled = 1, appId = "uc-app", appName = "UC Game"),
                    KsStatsRules(enabled = 1, appId = "ks-app", appName = "KS Game")
                )
            )
        )

        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        for (stats in PluginHostCompat.eventStats) {
            println("--- registered: ${stats.javaClass.simpleName}")
            // Comes first: JobsTest and PurchaseRulesTest expect hooks called before initialize to
            // report nothing.
            stats.initialize(RuntimeEnvironment.getApplication())
            stats.onGameResumed(activity)
            stats.onGamePaused(activity)
            stats.onRegister()
            // 50 cents is under one yuan; 650 is 6.5 yuan, which Tea reports as 6 and UC and KS as
            // 6.5.
            stats.onPayed(50, now, PayChannel("alipay"))
            stats.onPayed(650, now, PayChannel("alipay"))
            stats.onRoleUpgraded(5)
            stats.onExit()
        }

        // Blocks until OkHttp has no running or queued call, or throws after the default 10
        // seconds, so the output below is complete.
        awaitHttpCalls()
        // Errors of the register request are logged under this tag; an empty list means the
        // backend accepted it.
        val errors = ShadowLog.getLogsForTag("TeaEventLogger")
        println("--- TeaEventLogger: ${if (errors.isEmpty()) "no error logged" else errors.joinToString { it.msg }}")
        backend.records.forEach { println("--- backend received: " + it.entries.joinToString { (k, v) -> "$k=$v" }) }
    }
}
