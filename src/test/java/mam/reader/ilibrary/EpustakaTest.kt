/*
 * Exercises the ePustaka membership screen, which holds a members list and a join-request list in
 * a pager. One case starts from a join-request push handled by the messaging service and opens the
 * screen from the posted notification's intent. It then checks the requests tab, the read mark
 * sent to the server and where back leads. The other cases open the screen with a two-library
 * profile and switch libraries with the spinner, also across recreation.
 */
package mam.reader.ilibrary

import android.app.NotificationManager
import android.content.Intent
import android.view.View
import android.widget.Spinner
import androidx.viewpager2.widget.ViewPager2
import com.zalvivio.ilibrarycore.model.ProfileModel
import mam.reader.diarykotabekasi.R
import mam.reader.ilibrary.epustaka.EpustakaMembershipAct
import mam.reader.ilibrary.epustaka.fragment.EpustakaMemberRequestFrag
import mam.reader.ilibrary.fcm.MyFirebaseMessagingService
import mam.reader.ilibrary.landing.LandingPageAct
import mam.reader.ilibrary.util.IdlingResources
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class EpustakaTest : AppTest() {
    /**
     * Sorting on whether a fragment is the request fragment puts that fragment last, since false
     * orders before true. So index 0 holds the members list and index 1 the requests, each as the
     * texts its view shows.
     */
    private fun lists(act: EpustakaMembershipAct) = act.supportFragmentManager.fragments
        .sortedBy { it is EpustakaMemberRequestFrag }.map { texts(it.requireView()) }

    @Test
    fun joinRequestPushOpensRequestsMarksReadAndBackGoesHome() {
        signIn()
        Robolectric.setupService(MyFirebaseMessagingService::class.java).onMessageReceived(RemoteMessage(mapOf(
            "notification_id" to "nt7", "object_type" to "EPUSTAKA", "notification_type" to "EPUSTAKA_JOIN_MEMBER_REQUEST",
            "object_id" to "e1", "title" to "Permintaan bergabung", "message" to "Eko ingin bergabung")))
        // single() fails the test unless the push produced exactly one notification.
        val push = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        val act = launch(EpustakaMembershipAct::class.java, shadowOf(push.contentIntent).savedIntent)
        waitFor { lists(act).all { it.isNotEmpty() } && server.readNotifications.isNotEmpty() }
        assertEquals(listOf(listOf("Andi Pratama", "Budi Santoso", "Citra Lestari"), listOf("Eko Saputra", "Fitri Handayani")), lists(act))
        // Opened from the push, the pager sits on the requests tab and the library spinner is
        // hidden.
        assertEquals(1, act.findViewById<ViewPager2>(R.id.view_pager_epustaka_membership)!!.currentItem)
        assertEquals(View.GONE, act.findViewById<View>(R.id.sp_epustaka_list)!!.visibility)
        assertEquals(listOf("nt7"), server.readNotifications)
        act.onBackPressed()
        val home = nextScreen()
        // Back from a push-opened screen starts the home screen with load_type 122 instead of only
        // closing.
        assertEquals(LandingPageAct::class.java.name to 122, home.component!!.className to home.getIntExtra("load_type", 0))
        assertTrue(act.isFinishing)
    }

    private val profile = Gson().fromJson("""{"data":{"id":"u1","epustaka":[{"id":"e1","epustaka_name":"Pustaka Kota Bekasi"},
        {"id":"e2","epustaka_name":"Perpustakaan SMPN 1 Bekasi"}]}}""", ProfileModel::class.java)

    @Test
    fun spinnerSwitchesBothListsToAnotherEpustaka() {
        signIn()
        val act = launch(EpustakaMembershipAct::class.java, Intent(app, EpustakaMembershipAct::class.java).putExtra("profile", profile))
        waitFor { IdlingResources.isIdleNow && lists(act)[1].isNotEmpty() }
        assertEquals(0, act.findViewById<ViewPager2>(R.id.view_pager_epustaka_membership)!!.currentItem)
        // The property is set only around the selection and cleared afterwards, so it does not
        // reach later tests in the same process.
        System.setProperty("robolectric.useRealSpinnerSelection", "true")
        act.findViewById<Spinner>(R.id.sp_epustaka_list)!!.setSelection(1)
        // Selecting the second entry, e2, replaces both lists with that library's members and
        // requests.
        waitFor { lists(act) == listOf(listOf("Andi Pratama", "Dewi Anggraini"), listOf("Citra Lestari")) }
        System.clearProperty("robolectric.useRealSpinnerSelection")
        act.onBackPressed()
        assertTrue(act.isFinishing)
        // Opened normally, back finishes the screen and starts nothing, unlike the push case
        // above.
        assertEquals(null, shadowOf(app).nextStartedActivity)
    }

    @Test
    fun rotationAfterChoosingAnotherEpustakaKeepsTheChoice() {
        signIn()
        System.setProperty("robolectric.useRealSpinnerSelection", "true")
        val screen = Robolectric.buildActivity(EpustakaMembershipAct::class.java,
            Intent(app, EpustakaMembershipAct::class.java).putExtra("profile", profile)).setup()
        screen.get().findViewById<Spinner>(R.id.sp_epustaka_list)!!.setSelection(1)
        waitFor { true }
        // recreate() rebuilds the activity as a rotation does. The spinner must come back on
        // position 1, not on its first entry.
        val act = screen.recreate().get()
        waitFor { true }
        assertEquals(1, act.findViewById<Spinner>(R.id.sp_epustaka_list)!!.selectedItemPosition)
        System.clearProperty("robolectric.useRealSpinnerSelection")
        screen.destroy()
    }
}
