package mam.reader.ilibrary.fcm

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

/**
 * Receives pushes and hands their data to MyNotificationManager, which shows the notification.
 */
class MyFirebaseMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        MyNotificationManager().handleNotification(remoteMessage.data)
    }
}
