package com.zalvivio.core.utils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject

/**
 * One app-wide event: TAG names it and response carries its payload. eventKey is the TAG and the
 * status tells that it has been delivered.
 */
class NotifyEvent(val TAG: String, val response: Any?) {
    val status: SubscribedStatus = SubscribedStatus.Loaded
    val eventKey: String = TAG
}

// Serialized, as events are sent from the main thread, network threads and the messaging service.
private val notifyBus = PublishSubject.create<NotifyEvent>().toSerialized()

fun sendNotify(tag: String, response: Any) {
    notifyBus.onNext(NotifyEvent(tag, response))
}

/**
 * Delivers every event sent from now on to onNotify, on the main thread, until
 * compositeDisposable is cleared.
 */
fun getNotify(compositeDisposable: CompositeDisposable, onNotify: (NotifyEvent) -> Unit) {
    compositeDisposable.add(
        notifyBus.observeOn(AndroidSchedulers.mainThread()).subscribe { onNotify(it) }
    )
}

@JvmName("getNotifyExt")
fun CompositeDisposable.getNotify(onNotify: (NotifyEvent) -> Unit) = getNotify(this, onNotify)
