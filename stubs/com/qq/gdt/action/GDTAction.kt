// Stand-in for the GDT action SDK, an ad-attribution service: each call is only logged under the
// tag GDTAction, with its arguments.
package com.qq.gdt.action

import android.content.Context
import android.util.Log
import org.json.JSONObject

object ActionType {
    const val START_APP = "START_APP"
    const val REGISTER = "REGISTER"
    const val PURCHASE = "PURCHASE"
}

object GDTAction {

    private const val TAG = "GDTAction"

    @JvmStatic
    fun init(context: Context, appId: String?, appKey: String?) {
        Log.i(TAG, "init(appId=$appId, appKey=$appKey)")
    }

    @JvmStatic
    fun logAction(actionType: String) {
        Log.i(TAG, "logAction($actionType)")
    }

    @JvmStatic
    fun logAction(actionType: String, actionParam: JSONObject) {
        Log.i(TAG, "logAction($actionType, $actionParam)")
    }
}
