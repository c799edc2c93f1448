// Stand-in for Firebase Cloud Messaging's service base, which no registry here serves. No push
// server exists: a service that extends it gets messages only when something calls
// onMessageReceived directly.
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.IBinder

open class FirebaseMessagingService : Service() {

    open fun onMessageReceived(remoteMessage: RemoteMessage) {}

    override fun onBind(intent: Intent?): IBinder? = null
}
