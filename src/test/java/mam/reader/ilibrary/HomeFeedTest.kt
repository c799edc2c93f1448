/*
 * Drives the landing screen's home feed, a RecyclerView of titled sections, on a 400 by 3000 dp
 * window. open signs a user in, launches the screen and waits until the feed has loaded. section
 * finds a section by its visible title, and opened runs a click and returns the intent it started.
 * The tests cover where each section and item leads, syncing current loans to the shelf and the
 * download folder, following a suggested friend, pull-to-refresh, sections dropped when empty or
 * failing, and the saved profile that opening an ePustaka needs.
 */
package mam.reader.ilibrary

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.zalvivio.ilibrarycore.model.local.LocalTables
import com.zalvivio.core.utils.Constant
import com.zalvivio.core.utils.getApplicationName
import com.zalvivio.ilibrarycore.model.BookModel
import com.zalvivio.ilibrarycore.model.ExternalServicesModel
import mam.reader.diarykotabekasi.R
import mam.reader.ilibrary.book.BookDetailAct
import mam.reader.ilibrary.book.BookMoreAct
import mam.reader.ilibrary.epustaka.EPustakaAct
import mam.reader.ilibrary.epustaka.EPustakaDetailAct
import mam.reader.ilibrary.externalservices.ExternalServiceDetailAct
import mam.reader.ilibrary.externalservices.ExternalServicesListAct
import mam.reader.ilibrary.landing.LandingPageAct
import mam.reader.ilibrary.news.NewsDetailsAct
import mam.reader.ilibrary.news.NewsMoreAct
import mam.reader.ilibrary.profile.userfollow.UserFollowAct
import mam.reader.ilibrary.shelf.ShelfAct
import mam.reader.ilibrary.webview.WebViewAct
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Pulls the list down as a user does to refresh it. */
fun SwipeRefreshLayout.pullToRefresh() = SwipeRefreshLayout::class.java.getDeclaredField("mListener")
    .apply { isAccessible = true }.let { (it.get(this) as SwipeRefreshLayout.OnRefreshListener).onRefresh() }

@Config(qualifiers = "w400dp-h3000dp")
class HomeFeedTest : AppTest() {
    private lateinit var home: LandingPageAct
    private val feed get() = home.findViewById<RecyclerView>(R.id.rv_content)!!
    private val root get() = home.window.decorView
    private val sections = listOf("Terakhir Diakses", "Rekomendasi", "ePustaka", "Layanan Perpusnas",
        "Layanan Eksternal", "Ayo ikuti temanmu", "Berita Hari Ini")

    private fun open(email: String = "andi@contoh.id", id: String = "u1") {
        signIn(email, id)
        home = launch(LandingPageAct::class.java)
        waitFor("the feed") { loaded() }
    }

    /**
     * A depth-first search for the first visible TextView with exactly this text. A view that is
     * not VISIBLE is skipped together with all its children, so text inside a hidden section never
     * matches.
     */
    private fun View.findShown(text: String): TextView? = when {
        visibility != View.VISIBLE -> null
        this is TextView && this.text.toString() == text -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).findShown(text) }
        else -> null
    }

    private fun loaded() = feed.adapter!!.run { itemCount > 0 && (0 until itemCount).none { getItemViewType(it) in 80..90 } }
    private fun shownSections() = texts(home).filter { it in sections }
    /**
     * The title's parent is taken as the section, so later lookups such as btn_show_more stay
     * inside that section.
     */
    private fun section(title: String) = root.findShown(title)!!.parent as View
    /**
     * Each click is checked against the one intent it started.
     */
    private fun opened(action: () -> Unit) = action().let { nextScreen() }

    @Test
    fun homeShowsEachSectionAndOpensWhatItsItemsName() {
        open()
        assertEquals(sections, shownSections())
        val shown = texts(home)
        assertTrue(shown.containsAll(listOf("Bumi Manusia", "Cantik Itu Luka", "Pojok Baca Harapan",
            "Katalog Induk Nasional", "Kamus Bahasa", "Dewi Anggraini", "Gerakan Literasi Bekasi")))
        // This item shows on the profile timeline but must stay out of the home feed.
        assertFalse("Draf Jadwal Kunjungan Sekolah" in shown)
        // Layanan Perpusnas is left out of the show-more round. associateWith keeps the order of
        // sections, so the six intents line up with the class list below: Terakhir Diakses with
        // ShelfAct, Rekomendasi with BookMoreAct, and on to Berita Hari Ini with NewsMoreAct.
        val more = sections.minus("Layanan Perpusnas").associateWith { t ->
            opened { section(t).findViewById<View>(R.id.btn_show_more)!!.performClick() }
        }
        assertEquals(listOf(ShelfAct::class, BookMoreAct::class, EPustakaAct::class, ExternalServicesListAct::class,
            UserFollowAct::class, NewsMoreAct::class).map { it.java.name }, more.values.map { it.component!!.className })
        assertEquals("Rekomendasi", more["Rekomendasi"]!!.getStringExtra("category_name"))
        assertEquals(11, more["Rekomendasi"]!!.getIntExtra("load_from", 0))
        assertEquals(9, more["Ayo ikuti temanmu"]!!.getIntExtra("load_from", 0))
        // The arrow beside the Layanan Eksternal title leads to the same list as that section's
        // show-more button.
        val arrow = opened { section("Layanan Eksternal").findViewById<View>(R.id.iv_arrow_more)!!.performClick() }
        assertEquals(ExternalServicesListAct::class.java.name, arrow.component!!.className)

        val read = opened { click(section("Terakhir Diakses"), "Bumi Manusia") }
        assertEquals(BookDetailAct::class.java.name, read.component!!.className)
        assertEquals("Bumi Manusia", (read.getSerializableExtra("book") as BookModel).bookTitle)
        val book = opened { click(section("Rekomendasi"), "Cantik Itu Luka") }
        assertEquals("Cantik Itu Luka", (book.getSerializableExtra("book") as BookModel).bookTitle)
        // These items are searched for anywhere in the feed, not inside a named section.
        val web = opened { click(root, "Katalog Induk Nasional") }
        assertEquals(WebViewAct::class.java.name, web.component!!.className)
        assertEquals("https://kin.perpusnas.go.id/", web.getStringExtra("url"))
        val service = opened { click(root, "Jurnal Ilmiah") }
        assertEquals(ExternalServiceDetailAct::class.java.name, service.component!!.className)
        assertEquals("Jurnal Ilmiah", (service.getSerializableExtra("EXTRA_SERVICE") as ExternalServicesModel.Data).name)
        val news = opened { click(root, "Lomba Resensi Buku Pelajar") }
        assertEquals(NewsDetailsAct::class.java.name, news.component!!.className)
        assertEquals("n2", news.getStringExtra("news_id"))
    }

    @Test
    fun currentLoansGoOnTheShelfAndFilesOfOthersAreDeleted() {
        // Downloads are named with the user's email, an underscore and the book id. Of the andi
        // files, b1 and b2 match the books that end up on the shelf and are kept, and b3 does not
        // and is deleted. catatan.txt does not follow that naming and is left alone.
        val dir = Constant.bookDirectory(app.getApplicationName()).apply { mkdirs() }
        val kept = listOf("andi@contoh.id_b1.pdf", "andi@contoh.id_b2.zip", "catatan.txt").map { File(dir, it).apply { writeText("x") } }
        val stale = File(dir, "andi@contoh.id_b3.pdf").apply { writeText("x") }
        open()
        waitFor("the clean-up") { !stale.exists() }
        assertTrue(kept.all { it.exists() })
        // The shelf table holds exactly the loaned ids, sorted so that insertion order does not
        // matter.
        assertEquals(listOf("b1", "b2"), LocalTables.getInstance(app).bookShelf.all().map { it.bookId }.sorted())
    }

    @Test
    fun followingASuggestedFriendIsRecordedAndTheSuggestionsReload() {
        open()
        val friends = { section("Ayo ikuti temanmu") }
        (friends().findShown("Budi Santoso")!!.parent as View).findViewById<View>(R.id.btn_follow)!!.performClick()
        waitFor("the follow") { ("u1" to "u2") in server.follows }
        // After the follow, Budi drops out of the suggestions and Citra appears in the reloaded
        // section.
        waitFor("new suggestions") { loaded() && friends().findShown("Budi Santoso") == null && friends().findShown("Citra Lestari") != null }
        assertEquals("Berhasil mengikuti", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun pullToRefreshReloadsEverySectionOnce() {
        open()
        // This follow is recorded directly on the server, not through the app, so only a real
        // reload can drop Citra from the suggestions.
        server.follows += "u1" to "u3"
        home.findViewById<SwipeRefreshLayout>(R.id.swipe_rv)!!.pullToRefresh()
        waitFor("the reload") { loaded() && section("Ayo ikuti temanmu").findShown("Citra Lestari") == null }
        assertEquals(sections, shownSections())
        // Two profile calls in all, one for the first load and one for the refresh, show that the
        // refresh fetched the profile only once.
        assertEquals(2, server.requests.count { it == "GET /users/profile" })
    }

    @Test
    fun emptyOrFailedSectionsAreLeftOut() {
        // Calls to that base URL are sent to port 1 on the local host. For user u3, the feed must
        // drop Terakhir Diakses and Layanan Eksternal and keep the other sections in order.
        AppConfig.edooWebUrl = "http://127.0.0.1:1/"
        open("citra@contoh.id", "u3")
        assertEquals(sections - "Terakhir Diakses" - "Layanan Eksternal", shownSections())
    }

    @Test
    fun aUserWithNoSchoolGetsNoRecommendations() {
        open("fitri@contoh.id", "u6")
        assertFalse("Rekomendasi" in shownSections())
    }

    @Test
    fun perpusnasServicesShowWhenTheNetworkDropsAsTheHomeLoads() {
        signIn()
        home = launch(LandingPageAct::class.java)
        waitFor("the profile") { "GET /users/profile" in server.requests }
        // The network goes off only after the profile request has been made, so the feed calls
        // that follow it fail.
        setOnline(false)
        waitFor("the feed") { loaded() }
        // Only the Perpusnas section still shows, so it is built without those failed calls.
        assertEquals(listOf("Layanan Perpusnas"), shownSections())
    }

    @Test
    fun anELibraryOpensOnlyOnceTheProfileIsKept() {
        open()
        val detail = opened { click(section("ePustaka"), "Perpustakaan SMPN 1 Bekasi") }
        assertEquals(EPustakaDetailAct::class.java.name, detail.component!!.className)
        assertEquals("e2", detail.getStringExtra("epustaka_id"))
        // Removing the saved profile file makes the same tap show a Memuat… toast and start no
        // screen.
        File(app.filesDir, "elibrary_profile_data.json").delete()
        click(section("ePustaka"), "Perpustakaan SMPN 1 Bekasi")
        assertEquals("Memuat…", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
