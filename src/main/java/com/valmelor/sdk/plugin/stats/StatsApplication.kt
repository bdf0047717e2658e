/*
 * Application subclass that sets up event stats reporters only after Configurations reports a
 * successful load.
 */
package com.valmelor.sdk.plugin.stats

import android.app.Application
import android.util.Log
import com.valmelor.sdk.plugin.base.Configurations

class StatsApplication : Application() {

    companion object {
        private const val TAG = "StatsApplication"
    }

    private val configurationsObserver = object : Configurations.Observer {
        override fun loadSuccess() {
            val config = Configurations.get()
            Log.d(TAG, "loadSuccess: config == null? ${config == null}")
            // When get() still returns null, setup is skipped and only the log shows it.
            config?.let {
                initializeEventStats(it.mediaReportRules)
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Nothing is initialized here, and initializeEventStats runs again on each loadSuccess
        // call.
        Configurations.addObserver(configurationsObserver)
    }

}
