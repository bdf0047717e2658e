// Stand-in for the game SDK's Preferences: key-value storage, kept in memory for the process.
package com.valmelor.sdk.util

import java.util.concurrent.ConcurrentHashMap

object Preferences {

    private val values = ConcurrentHashMap<String, Any>()

    /** A missing int reads 0. */
    fun getInt(key: String): Int = values[key] as? Int ?: 0

    fun putInt(key: String, value: Int) {
        values[key] = value
    }

    fun contains(key: String): Boolean = values.containsKey(key)

    fun getBoolean(key: String, defValue: Boolean): Boolean = values[key] as? Boolean ?: defValue

    fun putBoolean(key: String, value: Boolean) {
        values[key] = value
    }

    fun clear() = values.clear()
}
