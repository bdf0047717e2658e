// Stand-in for the game SDK's AbstractEventStats: the hooks that the SDK calls on every registered
// event-stats object. Each does nothing until a plug-in overrides it.
package com.valmelor.sdk.internal.stats

import android.app.Activity
import android.content.Context
import com.valmelor.sdk.internal.PayChannel

abstract class AbstractEventStats {

    open fun initialize(context: Context) {}

    open fun onGameResumed(activity: Activity?) {}

    open fun onGamePaused(activity: Activity?) {}

    open fun onRegister() {}

    /** amount is in cents, registerTime in seconds. */
    open fun onPayed(amount: Int, registerTime: Int, payChannel: PayChannel) {}

    open fun onRoleUpgraded(grade: Int) {}

    open fun onExit() {}
}
