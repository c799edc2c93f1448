package com.zalvivio.core.utils

sealed class SubscribedStatus {
    /**
     * The event has been delivered to its subscriber.
     */
    object Loaded : SubscribedStatus()
}
