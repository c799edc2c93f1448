/*
 * Checks the signed-in gate shared by a player screen and an ordinary screen. A signed-out user is
 * sent to the intro, a lost connection raises a bottom sheet offering the offline shelf, and a
 * regained connection closes that sheet. In network_mode 2 a different sheet sends the user back
 * through the splash in mode 1. Token-revoke notices sign the user out when they carry an error
 * model and leave the user in place otherwise.
 */
package mam.reader.ilibrary

import com.google.gson.Gson
import com.zalvivio.core.token.ErrorModel
import com.zalvivio.core.utils.sendNotify
import mam.reader.diarykotabekasi.R
import mam.reader.ilibrary.audio.AudioDetailWithExoAct
import mam.reader.ilibrary.dialog.BottomSheetFragment
import mam.reader.ilibrary.dialog.BottomSheetOutOfDLSSignal
import mam.reader.ilibrary.intro.IntroAct
import mam.reader.ilibrary.notification.NotificationAct
import mam.reader.ilibrary.shelf.ShelfAct
import mam.reader.ilibrary.splashscreen.SplashScreenAct
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The signed-in gate of the player screens (RequireAuthPlayerActivity) and of the others (RequireAuthActivity). */
class GateTest : AppTest() {
    private fun s(id: Int) = app.getString(id)
    private fun player() = launch(AudioDetailWithExoAct::class.java)

    /**
     * The loss is both set as the online state and delivered through the network callback.
     */
    private fun loseConnection() {
        setOnline(false)
        networkCallback(false)
    }

    @Test
    fun signedOutUserIsSentToIntro() {
        player()
        assertIntro(s(R.string.message_user_not_logged_in))
    }

    @Test
    fun lostConnectionOffersTheOfflineShelf() {
        signIn()
        val player = player()
        loseConnection()
        val sheet = sheet<BottomSheetFragment>(player)
        assertTrue(texts(sheet.requireView()).contains(s(R.string.no_internet_connection)))
        click(sheet.requireView(), s(R.string.yes_go_to_offline))
        val next = nextScreen()
        assertEquals(ShelfAct::class.java.name, next.component!!.className)
        assertTrue(next.getBooleanExtra("extra-offline-mode", false))
    }

    @Test
    fun returningConnectionClosesTheSheetAndALaterLossShowsItAgain() {
        signIn()
        for (screen in listOf(player(), launch(NotificationAct::class.java))) {
            loseConnection()
            val first = sheet<BottomSheetFragment>(screen)
            networkCallback(true)
            waitFor("sheet closed") { first.view == null }
            loseConnection()
            // !== checks identity: the second loss must build a new sheet, not show the closed one
            // again.
            assertTrue(sheet<BottomSheetFragment>(screen) !== first)
        }
    }

    @Test
    fun lostConnectionInDlsModeDivertsToCloud() {
        signIn()
        prefs.putInt("network_mode", 2)
        val screen = launch(NotificationAct::class.java)
        loseConnection()
        click(sheet<BottomSheetOutOfDLSSignal>(screen).requireView(), s(R.string.understand))
        assertEquals(SplashScreenAct::class.java.name, nextScreen().component!!.className)
        // The stored mode goes from 2 to 1. Reading with a default of 2 means a removed key would
        // fail the check instead of passing.
        assertEquals(1, prefs.getInt("network_mode", 2))
    }

    @Test
    fun revokeNoticeResetsTheSessionToIntro() {
        signIn()
        player()
        sendNotify("TokenRevoke", false)
        waitFor { true }
        // A TokenRevoke notice whose payload is not an error model starts no screen.
        assertNull(shadowOf(app).nextStartedActivity)
        sendNotify("TokenRevoke", Gson().fromJson("""{"error":{"message":"Sesi berakhir"}}""", ErrorModel::class.java))
        assertIntro("Sesi berakhir")
        assertEquals("" to "", prefs.getString("token", "") to prefs.getString("refresh_token", ""))
    }

    @Test
    fun revokeNoticeWithAnEmptyErrorListStillSignsOut() {
        for (screen in listOf(AudioDetailWithExoAct::class.java, NotificationAct::class.java)) {
            // signIn runs on each pass because the previous pass ended signed out.
            signIn()
            launch(screen)
            sendNotify("TokenRevoke", Gson().fromJson("""{"errors":[]}""", ErrorModel::class.java))
            waitFor("signed out") { prefs.getString("token", "").isEmpty() }
        }
        assertEquals(IntroAct::class.java.name, nextScreen().component!!.className)
    }
}
