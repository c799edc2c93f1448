/*
 * Holds the thread-visible flag that throttles UI notices from token refreshes.
 */
package com.zalvivio.core.token

object VolatileVars {
    @Volatile
    var isAlreadySendToUI = false
}
