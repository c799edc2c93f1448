/*
 * Turns a push data payload into a system notification and creates the channel it posts to.
 * handleNotification reads string fields from the map and picks the target screen from object_type
 * and notification_type. It wraps that intent in a PendingIntent, formats the title with the
 * schedule date and times, and posts the notification on the channel named by
 * default_notification_channel_id. createNotificationChannel registers that same channel id, so it
 * has to run before posting on Android versions that require channels. No state is kept between
 * calls, and every context comes from MocoApp.appContext.
 */
package mam.reader.ilibrary.fcm

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.text.HtmlCompat
import com.zalvivio.core.app.MocoApp
import com.zalvivio.core.preference.PreferenceManager
import com.zalvivio.core.utils.log
import com.zalvivio.core.utils.parseDate
import com.zalvivio.core.utils.sendNotify
import mam.reader.diarykotabekasi.R
import mam.reader.ilibrary.book.BookDetailAct
import mam.reader.ilibrary.donation.donation_payment.DonationPaymentDetailAct
import mam.reader.ilibrary.epustaka.EPustakaDetailAct
import mam.reader.ilibrary.epustaka.EpustakaMembershipAct
import mam.reader.ilibrary.landing.LandingPageAct
import mam.reader.ilibrary.notification.NotificationAct
import mam.reader.ilibrary.timeline.DetailTimelineAct

class MyNotificationManager {

    private val tag = "MyNotificationManager"

    /**
     * Builds and shows a notification from the push payload, opening the screen that matches its object type.
     *
     * @param data push payload
    */

    fun handleNotification(data: Map<String, String>) {


        // The millisecond clock truncated to Int also serves as the PendingIntent request code.
        // Each push therefore gets its own notification and its own pending intent instead of
        // replacing an earlier one.
        val notifId = System.currentTimeMillis().toInt()    // current time as notification id
        log(tag, "Json Notification: $data")
        try {
            //JSON Value
            val notification_id = data["notification_id"]
            val notification_type = data["notification_type"]
            val object_type = data["object_type"]
            val object_id = data["object_id"]
            var title = data["title"]
            // A missing message field becomes the text "null" through toString, and HTML tags are
            // stripped to plain text.
            val message = HtmlCompat.fromHtml(data["message"].toString(), HtmlCompat.FROM_HTML_MODE_LEGACY).toString()
            val start_time = data["start_time"]
            val end_time = data["end_time"]
            val schedule_date = data["schedule_date"]

            // Unknown or missing object_type values fall through to NotificationAct, so every
            // payload yields some intent.
            val openAppIntent = when (object_type) {
                "SCHOOL_JOIN" -> {
                    Intent(MocoApp.appContext, LandingPageAct::class.java).putExtra("load_type", 123)
                }
                "PERSONAL_EVENT" -> {
                    // Targets named by string are resolved only when the intent is launched, so
                    // renaming that activity is not caught at compile time.
                    Intent().setClassName(
                            MocoApp.appContext,
                            "mam.reader.ilibrary.services.personalevent.DetailPersonalEventAct"
                    ).putExtra("personal_event_id", object_id)
                }
                "TRANSACTION", "DONATION" -> {
                    Intent(MocoApp.appContext, DonationPaymentDetailAct::class.java).putExtra("donation_box_id", object_id)
                }
                "BOOK" -> {
                    // BOOK_AVAILABLE and BOOK_NOT_AVAILABLE open NotificationAct.
                    // BOOK_RECOMMENDATION and every other book type open the book detail.
                    when (notification_type) {
                        "BOOK_RECOMMENDATION" -> {
                            Intent(MocoApp.appContext, BookDetailAct::class.java).putExtra("book_id", object_id)
                        }

                        else -> {
                            if (notification_type == "BOOK_AVAILABLE" || notification_type == "BOOK_NOT_AVAILABLE") {
                                Intent(MocoApp.appContext, NotificationAct::class.java)
                            } else {
                                Intent(MocoApp.appContext, BookDetailAct::class.java).putExtra("book_id", object_id)
                            }
                        }
                    }
                }

                "FEED" -> {
                    Intent(MocoApp.appContext, DetailTimelineAct::class.java).putExtra("object_id", object_id)
                }
                "SCHEDULE" -> {
                    if (notification_type == "CLASS_START") {
                        // A stored role_code of 304 opens the teacher screen. Any other value
                        // opens the student screen, including the default 0 when none is stored.
                        if (PreferenceManager.getInstance().getInt("role_code", 0) == 304) {
                            Intent().setClassName(
                                    MocoApp.appContext,
                                    "mam.reader.ilibrary.services.schedule.DetailScheduleTeacherAct"
                            ).putExtra("schedule_id", object_id)
                        } else {
                            Intent().setClassName(
                                    MocoApp.appContext,
                                    "mam.reader.ilibrary.services.schedule.DetailScheduleStudentAct"
                            ).putExtra("schedule_id", object_id)
                        }
                    } else {
                        Intent(MocoApp.appContext, LandingPageAct::class.java)
                    }
                }
                "EPUSTAKA" -> {
                    // Only the join request opens the membership screen, and only the expired and
                    // accepted types open the e-pustaka detail. Other e-pustaka types go to
                    // NotificationAct.
                    when (notification_type) {
                        "EPUSTAKA_JOIN_MEMBER_REQUEST" -> {
                            Intent(MocoApp.appContext, EpustakaMembershipAct::class.java).apply {
                                putExtra("epustaka_id", object_id)
                                putExtra("is_request", true)
                            }
                        }
                        "EPUSTAKA_MEMBER_EXPIRED", "EPUSTAKA_JOIN_MEMBER_ACCEPTED" -> {
                            Intent(MocoApp.appContext, EPustakaDetailAct::class.java).apply {
                                putExtra("epustaka_id", object_id)
                                putExtra("load_from", 126)
                            }
                        }
                        else -> {
                            Intent(MocoApp.appContext, NotificationAct::class.java)
                        }
                    }
                }
                else -> {
                    Intent(MocoApp.appContext, NotificationAct::class.java)
                }
            }

            /*-- hanya untuk custom data */

            openAppIntent.putExtra("notification_id", notification_id)
            // These extras are added to whichever intent the when chose. Every target screen can
            // then tell it was opened from a notification, and which one.
            openAppIntent.putExtra("from_notification", true)

            openAppIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP) // Clears activities above the target if it is already running.

            // Below Android 12 the intent fires only once. From Android 12 it must declare
            // mutability, so it is immutable and replaces the extras of any matching pending
            // intent.
            val pendingIntent = PendingIntent.getActivity(
                    MocoApp.appContext, notifId, openAppIntent,
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) PendingIntent.FLAG_ONE_SHOT else PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )

            val soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            val notificationManager = MocoApp.appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            // This channel id matches the one registered in createNotificationChannel. Auto cancel
            // removes the notification once it is tapped.
            val builder = NotificationCompat.Builder(MocoApp.appContext, MocoApp.appContext.getString(R.string.default_notification_channel_id))
                    .setSmallIcon(R.drawable.ic_moco_notif_primary)
                    .setAutoCancel(true)
                    .setSound(soundUri)
                    .setContentIntent(pendingIntent)
                    .setPriority(5)


            // Fill schedule date and times into the title
            if (object_type != "DONATION") {
                // The title is used as a format string filled in order with date, start time and
                // end time. A title without placeholders stays unchanged because extra arguments
                // are ignored, and so does one that is no valid format, e.g. "Diskon 50%".
                // DONATION titles are never formatted.
                val startDate = parseDate(schedule_date.toString(), 4, 3, false)
                // Missing fields reach parseDate as the string "null".
                val startTime = parseDate(start_time.toString(), 7, 6, true)
                val endTime = parseDate(end_time.toString(), 7, 6, true)
                title = runCatching { String.format(title.toString(), startDate, startTime, endTime) }.getOrDefault(title)
            }

            // The same title and message feed both the collapsed view and the expanded big-text
            // view.
            builder.setContentTitle(title)
                    .setContentText(message)
                    .setStyle(NotificationCompat.BigTextStyle().setBigContentTitle(title).bigText(message))
                    .setChannelId(MocoApp.appContext.getString(R.string.default_notification_channel_id))


            val notification = builder.build()
            notificationManager.notify(notifId, notification)
            // The EditProfile notify is sent only after a SCHOOL_JOIN notification has been
            // posted.
            if (object_type == "SCHOOL_JOIN") {
                sendNotify("EditProfile", true)
            }
        } catch (e: Exception) {
            // Any failure while reading the payload or building the notification stops handling
            // here and is only logged.
            log(tag, "Exception: ${e.message}")
        }
    }


    /**
     * For an id that already exists, the system keeps the user's settings for that channel.
     * Repeated calls therefore only refresh its name and description.
     */
    fun createNotificationChannel() {
        val notificationManager = MocoApp.appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val description = "Notifikasi umum " + MocoApp.appContext.getString(R.string.app_name)
        val importance = NotificationManager.IMPORTANCE_HIGH
        val mChannel = NotificationChannel(MocoApp.appContext
            .getString(R.string.default_notification_channel_id), "General", importance)

        // Sound on a channel needs audio attributes, and these mark it as a notification sound.
        val att: AudioAttributes = AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .build()
        mChannel.description = description
        mChannel.enableLights(true)
        mChannel.enableVibration(true)
        mChannel.setSound(soundUri, att)
        mChannel.setShowBadge(true)
        // Full notification content is shown on the lock screen.
        mChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC

        notificationManager.createNotificationChannel(mChannel)

    }
}
