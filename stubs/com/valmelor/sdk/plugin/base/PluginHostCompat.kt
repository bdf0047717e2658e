// Stand-in for the game SDK's PluginHostCompat: keeps the event-stats objects that plug-ins
// register, for the SDK to drive.
package com.valmelor.sdk.plugin.base

import com.valmelor.sdk.internal.stats.AbstractEventStats
import java.util.concurrent.CopyOnWriteArrayList

object PluginHostCompat {

    val eventStats = CopyOnWriteArrayList<AbstractEventStats>()

    fun addEventStats(stats: AbstractEventStats) {
        eventStats += stats
    }
}
