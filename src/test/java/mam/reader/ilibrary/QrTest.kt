/*
 * Checks the QR flow from a scanned web link to the content screen. scan() first proves that the
 * manifest routes the link to QuickResponseLoadActivity alone, then launches that activity with
 * the link. The activity is expected to forward to the screen for the content type and finish
 * itself. Openings of some types are reported to the server as action logs, read back from
 * server.actionLogs. Other tests cover an unknown type, a QR code that fails to load, and a user
 * who is signed out.
 */
package mam.reader.ilibrary

import android.content.Intent
import android.net.Uri
import mam.reader.ilibrary.audio.AudioDetailWithExoAct
import mam.reader.ilibrary.book.BookDetailAct
import mam.reader.ilibrary.dialog.BottomSheetInfo
import mam.reader.ilibrary.epustaka.EPustakaDetailAct
import mam.reader.ilibrary.intro.IntroAct
import mam.reader.ilibrary.news.NewsDetailsAct
import mam.reader.ilibrary.quickresponse.QuickResponseLoadActivity
import mam.reader.ilibrary.video.VideoDetailWithExoAct
import mam.reader.ilibrary.webview.WebViewAct
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class QrTest : AppTest() {
    private fun scan(qr: String): QuickResponseLoadActivity {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://pustaka.example/q/$qr/rak-3"))
        // single() fails if no activity or more than one activity matches the link's intent
        // filter.
        assertEquals(QuickResponseLoadActivity::class.java.name, app.packageManager.queryIntentActivities(link, 0).single().activityInfo.name)
        return launch(QuickResponseLoadActivity::class.java, link)
    }

    @Test
    fun qrLinkOpensEachContentTypeAndLogsActiveOnes() {
        signIn()
        // Each triple gives a QR code, the screen it should open and one string extra that screen
        // must receive.
        for ((qr, screen, extra) in listOf(
            Triple("qr-book", BookDetailAct::class.java, "book_id" to "b1"),
            Triple("qr-audio", AudioDetailWithExoAct::class.java, "media_id" to "m1"),
            Triple("qr-video", VideoDetailWithExoAct::class.java, "media_id" to "m2"),
            Triple("qr-news", NewsDetailsAct::class.java, "news_id" to "n1"),
            Triple("qr-epustaka", EPustakaDetailAct::class.java, "epustaka_id" to "e2"),
            Triple("qr-link", WebViewAct::class.java, "url" to "http://127.0.0.1:8080/ext/1"),
        )) {
            val act = scan(qr)
            val next = nextScreen()
            assertEquals(screen.name to extra.second, next.component!!.className to next.getStringExtra(extra.first))
            assertTrue(act.isFinishing)
        }
        // Only three of the six openings are logged: book, audio and news. Video, e-pustaka and
        // link openings log nothing. The logs arrive asynchronously, hence the wait.
        waitFor { server.actionLogs.size == 3 }
        // The logs keep scan order, and news content is logged with the type ARTICLE.
        assertEquals(listOf("BOOK ec1", "AUDIO ec2", "ARTICLE ec4"), server.actionLogs.map { "${it["content_type"].asString} ${it["epustaka_collection_id"].asString}" })
        // Compared as a set: every log shares the same action type, source and location.
        assertEquals(setOf("OPEN_CONTENT QR rak-3"), server.actionLogs.map { "${it["action_type"].asString} ${it["source"].asString} ${it["location"].asString}" }.toSet())
    }

    @Test
    fun unknownTypeAndMissingQrEndTheScreen() {
        signIn()
        val unknown = scan("qr-unknown")
        waitFor { unknown.isFinishing }
        // An unknown content type ends the screen with this toast rather than opening anything.
        assertEquals("Jenis konten tidak ditemukan", ShadowToast.getTextOfLatestToast())
        // This code is expected to fail to load; the screen shows a BottomSheetInfo error sheet
        // instead of forwarding.
        val missing = scan("qr-hilang")
        val sheet = sheet<BottomSheetInfo>(missing)
        assertEquals(listOf("Terjadi Kesalahan", "Gagal memuat informasi QR. Silakan coba lagi.", "Tutup"), texts(sheet.requireView()))
        click(sheet.requireView(), "Tutup")
        assertTrue(missing.isFinishing)
        // Closing the error sheet finishes the screen without starting any other activity.
        assertNull(shadowOf(app).nextStartedActivity)
        // Neither failure case sends an action log.
        assertTrue(server.actionLogs.isEmpty())
    }

    @Test
    fun signedOutGoesToIntro() {
        // With no sign-in at all, the scan goes to the intro screen.
        scan("qr-book")
        assertEquals(IntroAct::class.java.name, nextScreen().component!!.className)
        // A sign-in with an empty user id must also count as signed out.
        signIn(userId = "")
        val act = scan("qr-book")
        assertEquals(IntroAct::class.java.name, nextScreen().component!!.className)
        assertTrue(act.isFinishing)
        // A signed-out scan never asks the server about the QR code.
        assertTrue(server.requests.none { "/qr/" in it })
    }
}
