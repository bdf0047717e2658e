// Stand-in for the game SDK's PayChannel: the channel a payment was made through.
package com.valmelor.sdk.internal

class PayChannel(val name: String)
