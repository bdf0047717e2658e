// Stand-in for the game SDK's PluginCache: the logged-in user's profile, null when nobody is logged in.
package com.valmelor.sdk.plugin.base

object PluginCache {

    class UserProfile(val userId: String)

    @Volatile
    var userProfileOrNull: UserProfile? = null
}
