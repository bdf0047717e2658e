// Stand-in for the game SDK's Configurations: holds the loaded configuration and tells the
// observers when it has loaded.
package com.valmelor.sdk.plugin.base

import java.util.concurrent.CopyOnWriteArrayList

class Configuration(val mediaReportRules: MediaReportRules)

object Configurations {

    interface Observer {
        fun loadSuccess()
    }

    val observers = CopyOnWriteArrayList<Observer>()

    private var configuration: Configuration? = null

    fun addObserver(observer: Observer) {
        observers += observer
    }

    fun get(): Configuration? = configuration

    /** The SDK's side: keeps what was loaded and tells every observer. */
    fun loadSuccess(loaded: Configuration?) {
        configuration = loaded
        observers.forEach { it.loadSuccess() }
    }
}
