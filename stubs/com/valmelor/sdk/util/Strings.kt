// Stand-in for the game SDK's string helper.
package com.valmelor.sdk.util

fun CharSequence?.isNotNullOrEmpty(): Boolean = !isNullOrEmpty()
