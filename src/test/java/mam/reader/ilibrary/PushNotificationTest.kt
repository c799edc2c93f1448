/*
 * Checks that a push handed to MyFirebaseMessagingService posts one system notification with the
 * right channel, title, text and tap target. push() clears all notifications, then creates the
 * service through Robolectric and calls onMessageReceived directly. It then requires exactly one
 * posted notification. opens() and title() read the notification back, so each test asserts only
 * on what the user would see and tap. The tests cover field mapping, routing for each object type,
 * and title formatting for schedule pushes.
 */
package mam.reader.ilibrary

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import com.google.firebase.messaging.RemoteMessage
import com.zalvivio.core.utils.getNotify
import io.reactivex.disposables.CompositeDisposable
import mam.reader.ilibrary.book.BookDetailAct
import mam.reader.ilibrary.donation.donation_payment.DonationPaymentDetailAct
import mam.reader.ilibrary.epustaka.EPustakaDetailAct
import mam.reader.ilibrary.epustaka.EpustakaMembershipAct
import mam.reader.ilibrary.fcm.MyFirebaseMessagingService
import mam.reader.ilibrary.landing.LandingPageAct
import mam.reader.ilibrary.notification.NotificationAct
import mam.reader.ilibrary.timeline.DetailTimelineAct
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.util.TimeZone

class PushNotificationTest : AppTest() {
    /**
     * A getter, so the manager is fetched again on each use; the !! fails the test at once if the
     * system service is missing.
     */
    private val manager get() = app.getSystemService(NotificationManager::class.java)!!

    private fun push(vararg data: Pair<String, String>): Notification {
        // Without this, a second push in the same test would leave two notifications and single()
        // below would throw.
        manager.cancelAll()
        // Every message starts with the default title "Info" and message "Pesan"; mapOf keeps the
        // last value for a repeated key, so pairs passed in data replace these defaults.
        Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
            .onMessageReceived(RemoteMessage(mapOf("title" to "Info", "message" to "Pesan", *data)))
        // single() throws on zero or several notifications, so a push that posts nothing fails
        // here rather than in a later assertion.
        return shadowOf(manager).allNotifications.single()
    }

    /**
     * The saved intent is the one wrapped by the content PendingIntent, so its component and
     * extras can be checked without firing it.
     */
    private fun Notification.opens(): Intent = shadowOf(contentIntent).savedIntent
    /**
     * A missing title gives the string "null" here rather than a null value.
     */
    private fun Notification.title() = extras.getCharSequence(Notification.EXTRA_TITLE).toString()

    @Test
    fun aPushShowsANotificationOnTheChannelThatOpensItsObject() {
        val shown = push("notification_id" to "nt1", "notification_type" to "BOOK_RECOMMENDATION", "object_type" to "BOOK",
            "object_id" to "b1", "title" to "Buku untukmu", "message" to "<b>Laskar Pelangi</b> tersedia")
        // The channel must already exist under this id when the notification is posted, and both
        // its importance and the notification's channel id are checked.
        val channel = manager.getNotificationChannel("default_channel")
        assertEquals(NotificationManager.IMPORTANCE_HIGH, channel.importance)
        assertEquals(channel.id, shown.channelId)
        assertEquals("Buku untukmu", shown.title())
        assertEquals("Laskar Pelangi tersedia", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        val opens = shown.opens()
        assertEquals(BookDetailAct::class.java.name, opens.component!!.className)
        // The push's object_id arrives as book_id, notification_id passes through unchanged, and
        // from_notification is set to true.
        assertEquals(listOf("b1", "nt1", true), listOf(opens.getStringExtra("book_id"),
            opens.getStringExtra("notification_id"), opens.getBooleanExtra("from_notification", false)))
    }

    @Test
    fun eachObjectTypeOpensItsScreen() {
        // Every route below is checked with this role code stored in preferences.
        prefs.putInt("role_code", 304)
        val events = mutableListOf<String>()
        getNotify(CompositeDisposable()) { events += it.TAG }
        // Each entry pairs (object_type, notification_type) with the expected activity class name.
        // An empty notification_type means the object type alone is being tested. The list
        // positions are used by the extra checks further down, so reordering the list breaks them.
        val routes = listOf(
            listOf("BOOK", "BOOK_AVAILABLE") to NotificationAct::class.java.name,
            listOf("EPUSTAKA", "EPUSTAKA_JOIN_MEMBER_REQUEST") to EpustakaMembershipAct::class.java.name,
            listOf("EPUSTAKA", "EPUSTAKA_MEMBER_EXPIRED") to EPustakaDetailAct::class.java.name,
            listOf("EPUSTAKA", "EPUSTAKA_OTHER") to NotificationAct::class.java.name,
            listOf("SCHEDULE", "CLASS_START") to "mam.reader.ilibrary.services.schedule.DetailScheduleTeacherAct",
            listOf("SCHEDULE", "CLASS_END") to LandingPageAct::class.java.name,
            listOf("FEED", "") to DetailTimelineAct::class.java.name,
            listOf("DONATION", "") to DonationPaymentDetailAct::class.java.name,
            listOf("SCHOOL_JOIN", "") to LandingPageAct::class.java.name,
            listOf("UNKNOWN", "") to NotificationAct::class.java.name)
        // Each route gets its own push with object_id "x9". Because push() cancels earlier
        // notifications, each intent comes from its own notification.
        val opened = routes.map { (type, _) ->
            push("object_type" to type[0], "notification_type" to type[1], "object_id" to "x9").opens()
        }
        // The whole list is compared in order, so a wrong screen is reported together with every
        // other route.
        assertEquals(routes.map { it.second }, opened.map { it.component!!.className })
        assertTrue(opened[1].getBooleanExtra("is_request", false) && opened[1].getStringExtra("epustaka_id") == "x9")
        assertEquals(126, opened[2].getIntExtra("load_from", 0))
        assertEquals("x9", opened[4].getStringExtra("schedule_id"))
        assertEquals("x9", opened[6].getStringExtra("object_id"))
        assertEquals("x9", opened[7].getStringExtra("donation_box_id"))
        assertEquals(123, opened[8].getIntExtra("load_type", 0))
        assertEquals(listOf("EditProfile"), events)
    }

    @Test
    fun titlesGetTheScheduleTimesButDonationTitlesStayAsSent() {
        val zone = TimeZone.getDefault()
        // Times are shifted into the default zone. In Jakarta (UTC+7), a start of 01:30:00 becomes
        // 08:30 and an end of 03:00:00 becomes 10:00.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Jakarta"))
        try {
            val schedule = push("object_type" to "SCHEDULE", "title" to "Kelas %s pukul %s-%s",
                "schedule_date" to "2030-01-31", "start_time" to "01:30:00", "end_time" to "03:00:00")
            // The three %s placeholders are filled in order with the date written as "31 January
            // 2030" and the start and end times as HH:mm.
            assertEquals("Kelas 31 January 2030 pukul 08:30-10:00", schedule.title())
            // A donation title keeps its %s untouched, so formatting applies only to schedule
            // pushes.
            assertEquals("Donasi %s diterima", push("object_type" to "DONATION", "title" to "Donasi %s diterima").title())
        } finally {
            // Restored in finally, so a failed assertion cannot leave the Jakarta zone set for
            // other tests in the same JVM.
            TimeZone.setDefault(zone)
        }
    }
}
