// Stand-in for the game SDK's entry point: the logged-in user, null when nobody is logged in.
package com.valmelor.sdk

object KYGameSdk {

    /** registerTime is in seconds. */
    class User(val registerTime: Int)

    @Volatile
    var loggedUser: User? = null
}
