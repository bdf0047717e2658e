package com.valmelor.sdk.plugin.stats

import com.valmelor.sdk.KYGameSdk
import com.valmelor.sdk.internal.PayChannel
import com.valmelor.sdk.internal.stats.AbstractEventStats
import com.valmelor.sdk.plugin.base.Configuration
import com.valmelor.sdk.plugin.base.Configurations
import com.valmelor.sdk.plugin.base.MediaReportRules
import com.valmelor.sdk.plugin.base.PluginCache
import com.valmelor.sdk.plugin.base.PluginHostCompat
import com.valmelor.sdk.util.Preferences
import java.util.Calendar
import org.junit.After
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

/**
 * Plays the game SDK's part around the StatsApplication that Robolectric creates from the manifest.
 * The SDK stand-ins' state outlives a test under Robolectric, so it is reset after each.
 */
@RunWith(RobolectricTestRunner::class)
abstract class SdkTest {

    protected val channel = PayChannel("alipay")

    @After
    fun resetSdk() {
        Configurations.observers.clear()
        startOver()
    }

    /** Drops what was registered, stored and logged, and the user; StatsApplication stays. */
    protected fun startOver() {
        PluginHostCompat.eventStats.clear()
        Preferences.clear()
        ShadowLog.clear()
        KYGameSdk.loggedUser = null
        PluginCache.userProfileOrNull = null
    }

    /** Delivers rules as the loaded configuration (null rules: a null one); returns all registered. */
    protected fun deliver(rules: MediaReportRules?): List<AbstractEventStats> {
        Configurations.loadSuccess(rules?.let(::Configuration))
        return PluginHostCompat.eventStats.toList()
    }

    /** Registers the one platform that rules enable, and initializes it. */
    protected fun initialized(rules: MediaReportRules) =
        deliver(rules).single().also { it.initialize(RuntimeEnvironment.getApplication()) }

    protected fun logs(tag: String) = ShadowLog.getLogsForTag(tag).map { it.msg }

    /** The register time, in seconds, of a user registered days ago (0: now), shifted by minutes. */
    protected fun registeredDaysAgo(days: Int, minutes: Int = 0) = Calendar.getInstance().run {
        add(Calendar.DATE, -days)
        add(Calendar.MINUTE, minutes)
        (timeInMillis / 1000).toInt()
    }
}
