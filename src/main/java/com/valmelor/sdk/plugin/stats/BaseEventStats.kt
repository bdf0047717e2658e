/*
 * Forwards initialize to the subclass hook initializing, at most once per instance.
 */
package com.valmelor.sdk.plugin.stats

import android.content.Context
import com.valmelor.sdk.internal.stats.AbstractEventStats

/**
 * 可自行初始化的事件统计。
 *
 * - 初始化能且只能执行一次
 */
abstract class BaseEventStats : AbstractEventStats() {

    protected var initialized = false

    override fun initialize(context: Context) {
        if (!initialized) {
            initializing(context)
            // Set only after the hook returns, so a hook that throws runs again on the next call.
            initialized = true
        }
    }

    abstract fun initializing(context: Context)

}
