package com.zalvivio.core.utils

/**
 * Event keys carried by notify events (NotifyEvent.eventKey).
 */
object NotifyConst {
    /**
     * Senders and listeners match events on these exact strings, so a renamed value breaks the
     * match on both sides.
     */
    const val KEY_NOTIFY_CLEAR_BORROW_REQUEST = "notify_clear_borrow_request"
    const val KEY_NOTIFY_CLEAR_BORROW_NEW = "notify_clear_borrow_new"
    const val KEY_NOTIFY_BORROW_REQUEST_UPDATE = "notify_borrow_request_update"
    const val KEY_NOTIFY_NEW_BORROW_ITEM = "notify_new_borrow_item"
}
