/*
 * Checks what each platform object passes to its attribution SDK, read back from ShadowLog under
 * that SDK's tag. The shared rules enable all four platforms, with payLimit -1 so GDT and Tea
 * report every payment. Each test delivers rules through SdkTest.deliver, initializes with the
 * Robolectric application, calls hooks and compares the logged lines. SdkTest clears
 * registrations, Preferences and logs after each test, so nothing carries over.
 */
package com.valmelor.sdk.plugin.stats

import android.app.Activity
import com.valmelor.sdk.KYGameSdk
import com.valmelor.sdk.internal.http.BASE_URL_PROPERTY
import com.valmelor.sdk.internal.http.awaitHttpCalls
import com.valmelor.sdk.plugin.base.GDTStatsRules
import com.valmelor.sdk.plugin.base.KsStatsRules
import com.valmelor.sdk.plugin.base.MediaReportRules
import com.valmelor.sdk.plugin.base.PluginCache
import com.valmelor.sdk.plugin.base.TeaStatsRules
import com.valmelor.sdk.plugin.base.UCStatsRules
import com.valmelor.server.ReportServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/** One test a job, each through StatsApplication, Configurations and the SDK's hooks. */
class JobsTest : SdkTest() {

    /**
     * reportPayAmountEnabled 1 makes GDT's PURCHASE carry {"value":amount}; with 0 it sends {}, as
     * PurchaseRulesTest expects.
     */
    private val gdt = GDTStatsRules(1, "gdt-app", "gdt-key", payLimit = -1, reportPayAmountEnabled = 1)
    private val tea = TeaStatsRules(1, "tea-app", "Tea", payLimit = -1, arriveRoleGrade = 5)
    private val all = MediaReportRules(gdt, tea, UCStatsRules(1, "uc-app", "UC"), KsStatsRules(1, "ks-app", "KS"))
    /**
     * A getter, so each use reads the running application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun registersOnlyEnabledCompletePlatforms() {
        // A null configuration registers nothing.
        assertTrue(deliver(null).isEmpty())
        // A disabled GDT and a Tea without appId both stay out; the remaining two are expected in
        // the order UC, then KS.
        val registered = deliver(all.copy(gdtStatsRules = gdt.copy(enabled = 0), teaStatsRules = tea.copy(appId = null)))
        assertEquals(listOf("UCEventStats", "KSEventStats"), registered.map { it.javaClass.simpleName })
    }

    @Test
    fun initializesEachPlatformOnce() {
        // Each object is initialized twice, but every SDK below must show a single init. GDT adds
        // START_APP, and KS adds onAppActive.
        deliver(all).forEach { it.initialize(app); it.initialize(app) }
        assertEquals(listOf("init(appId=gdt-app, appKey=gdt-key)", "logAction(START_APP)"), logs("GDTAction"))
        // channel valmelor, uriConfig 0 and enablePlay true are not in the rules; KS gets the
        // channel ks instead.
        assertEquals(listOf("init(appId=tea-app, channel=valmelor, appName=Tea, uriConfig=0, enablePlay=true)"), logs("AppLog"))
        assertEquals(listOf("init(GismConfig(appID=uc-app, appName=UC, appChannel=valmelor))"), logs("GismSDK"))
        assertEquals(
            listOf("init(TurboConfig(appId=ks-app, appName=KS, appChannel=ks, enableDebug=false))", "onAppActive()"),
            logs("TurboAgent")
        )
    }

    @Test
    fun registerReachesEachPlatformAndTheBackend() = ReportServer().use { backend ->
        System.setProperty(BASE_URL_PROPERTY, backend.baseUrl)
        PluginCache.userProfileOrNull = PluginCache.UserProfile("42")
        // The first onRegister comes before initialize and must be dropped, so each platform shows
        // exactly one register line.
        deliver(all).forEach { it.onRegister(); it.initialize(app); it.onRegister() }
        awaitHttpCalls()
        // drop skips the init lines: two for GDT (init, START_APP) and for KS (init, onAppActive),
        // one for Tea and UC.
        assertEquals(listOf("logAction(REGISTER)"), logs("GDTAction").drop(2))
        assertEquals(listOf("onEventRegister(method=account, isSuccess=true)"), logs("AppLog").drop(1))
        assertEquals(
            listOf("onEvent(GismEvent(name=register, fields={isRegisterSuccess=true, registerType=mobile}))"),
            logs("GismSDK").drop(1)
        )
        assertEquals(listOf("onRegister()"), logs("TurboAgent").drop(2))
        // Exactly one record reaches the backend, even though onRegister ran twice, and its userid
        // comes from the profile set above.
        assertEquals(listOf(mapOf("userid" to "42", "model" to "robolectric")), backend.records)
        assertEquals(emptyList<String>(), logs("TeaEventLogger"))
    }

    @Test
    fun purchaseIsReportedByEachPlatformWithItsOwnValue() {
        // 650 cents: GDT sends 650 unchanged, Tea 6 (whole yuan, fraction dropped), and UC and KS
        // 6.5 yuan.
        deliver(all).forEach { it.initialize(app); it.onPayed(650, registeredDaysAgo(0), channel) }
        assertEquals("logAction(PURCHASE, {\"value\":650})", logs("GDTAction").last())
        // The message argument shows the actual line if the check fails.
        assertTrue(logs("AppLog").last(), logs("AppLog").last().endsWith("isSuccess=true, currencyAmount=6)"))
        assertEquals("onEvent(GismEvent(name=pay, fields={isPaySuccess=true, payAmount=6.5}))", logs("GismSDK").last())
        assertEquals("onPay(amount=6.5)", logs("TurboAgent").last())
    }

    @Test
    fun teaReportsExactlyTheArrivedRoleGrade() {
        KYGameSdk.loggedUser = KYGameSdk.User(registeredDaysAgo(0))
        val stats = initialized(MediaReportRules(teaStatsRules = tea))
        // 4 and 6 are not reported; only 5, equal to arriveRoleGrade, is.
        listOf(4, 6, 5).forEach(stats::onRoleUpgraded)
        assertEquals(listOf("onEventUpdateLevel(level=5)"), logs("AppLog").drop(1))
    }

    @Test
    fun teaTracksGameSessionsOfNonNullActivities() {
        val stats = initialized(MediaReportRules(teaStatsRules = tea))
        // No setup(): the instance is only passed along, not moved through its lifecycle.
        val activity = Robolectric.buildActivity(Activity::class.java).get()
        stats.onGameResumed(null)
        stats.onGameResumed(activity)
        stats.onGamePaused(null)
        stats.onGamePaused(activity)
        // The null calls log nothing; AppLog gets only the real activity, logged by its class
        // name.
        assertEquals(listOf("onResume(Activity)", "onPause(Activity)"), logs("AppLog").drop(1))
    }

    @Test
    fun ucTellsGismTheAppExits() {
        initialized(MediaReportRules(ucStatsRules = all.ucStatsRules)).onExit()
        assertEquals("onExitApp()", logs("GismSDK").last())
    }
}
