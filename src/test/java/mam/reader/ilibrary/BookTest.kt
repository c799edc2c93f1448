/*
 * Checks the book screens for a signed-in user against the local API server. It covers the
 * synopsis built from a passed model, the copy-owner list with its stock filter and paging, and
 * the review list. Each test opens a screen with extras and waits for its rows. It then reads the
 * visible texts, the started intents, and server.requests, whose entries look like "GET
 * /books/b1/copies?limit=10&offset=0".
 */
package mam.reader.ilibrary

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.zalvivio.core.view.BaseRecyclerAdapter
import com.zalvivio.ilibrarycore.model.BookDetailModel
import mam.reader.diarykotabekasi.R
import mam.reader.ilibrary.book.BookCopyOwnershipAct
import mam.reader.ilibrary.book.BookDetailReviewListAct
import mam.reader.ilibrary.book.BookReviewListAct
import mam.reader.ilibrary.book.BookSynopsisAct
import mam.reader.ilibrary.epustaka.EPustakaDetailAct
import mam.reader.ilibrary.profile.ProfileAct
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class BookTest : AppTest() {
    /**
     * The description holds HTML markup, and the synopsis test expects it shown as plain text.
     */
    private val b1 = BookDetailModel().apply {
        data.id = "b1"; data.bookTitle = "Laskar Pelangi"; data.bookAuthor = "Andrea Hirata"
        data.bookDescription = "<p>Kisah <b>sepuluh</b> anak</p>"
    }

    /**
     * Signs the default user in first, then puts each pair into the intent's extras.
     */
    private fun <T : Activity> open(cls: Class<T>, vararg extras: Pair<String, Any>): T {
        signIn()
        return launch(cls, Intent(app, cls).putExtras(bundleOf(*extras)))
    }

    private fun copies(act: Activity): List<String> {
        // The rows count as loaded once the owner row that ends the first page shows.
        waitFor { "Budi Santoso" in texts(act) }
        return texts(act)
    }

    @Test
    fun synopsisShowsTheBookPassed() {
        val act = open(BookSynopsisAct::class.java, "book" to b1)
        assertEquals(listOf("Sinopsis", "Laskar Pelangi", "Andrea Hirata", "Kisah sepuluh anak"), texts(act).map { it.trim() })
    }

    @Test
    fun copyOwnersListOpensOwnerAndRefreshes() {
        val act = open(BookCopyOwnershipAct::class.java, "book_id" to "b1")
        // The first text is the toolbar title, followed by one text per owner row.
        val page = listOf("Pemilik Koleksi", "Pustaka Kota Bekasi", "Perpustakaan SMPN 1 Bekasi", "Budi Santoso")
        assertEquals(page, copies(act))
        click(act, "Pustaka Kota Bekasi")
        nextScreen().let { assertEquals(EPustakaDetailAct::class.java.name to "e1", it.component!!.className to it.getStringExtra("epustaka_id")) }
        click(act, "Budi Santoso")
        nextScreen().let { assertEquals(ProfileAct::class.java.name to "u2", it.component!!.className to it.getStringExtra("user_id")) }
        // refresh reloads from the first page, so that request is logged a second time and the
        // same rows come back.
        act.refresh()
        waitFor { server.requests.count { it == "GET /books/b1/copies?limit=10&offset=0" } == 2 }
        assertEquals(page, copies(act))
    }

    @Test
    fun availableOnlyKeepsCopiesInStock() {
        // With available_qty true, the screen keeps only copies in stock, uses another title, and
        // adds a stock count under each row.
        val act = open(BookCopyOwnershipAct::class.java, "book_id" to "b1", "available_qty" to true, "load_from" to 111)
        assertEquals(listOf("Koleksi Tersedia", "Pustaka Kota Bekasi", "Tersedia: 3", "Budi Santoso", "Tersedia: 1"), copies(act))
        click(act, "Budi Santoso")
        assertEquals("u2", nextScreen().getStringExtra("user_id"))
        // A book with no copies shows the empty view instead of rows.
        val none = open(BookCopyOwnershipAct::class.java, "book_id" to "b7")
        waitFor { none.findViewById<View>(R.id.ll_empty)!!.visibility == View.VISIBLE }
    }

    @Test
    fun copyOwnersLoadPageTwoOnScrollWithAndWithoutTheFilter() {
        // Book b4 gives 13 rows unfiltered and 9 with the filter. The first scroll loads offset
        // 10, and after that no offset-20 request may follow.
        for ((available, rows) in listOf(false to 13, true to 9)) {
            val act = open(BookCopyOwnershipAct::class.java, "book_id" to "b4", "available_qty" to available)
            val rv: RecyclerView = act.findViewById(R.id.rv_content)!!
            val adapter = rv.adapter as BaseRecyclerAdapter
            waitFor { adapter.itemCount > 0 }
            rv.scrollBy(0, 10000)
            // loadMore turning false marks that the second page has been added.
            waitFor { "GET /books/b4/copies?limit=10&offset=10" in server.requests && !adapter.loadMore }
            rv.scrollBy(0, 10000)
            // This only runs the looper once more, so that any load the second scroll set off
            // would be logged.
            waitFor { true }
            assertEquals(rows, adapter.itemCount)
            // The last owner row is at the end of the list. With the filter, its stock-count line
            // follows it, which is why the index is one further back.
            assertEquals("Taman Baca Melati", texts(act).let { it[it.size - if (available) 2 else 1] })
            assertFalse(server.requests.any { "b4/copies?limit=10&offset=20" in it })
        }
    }

    @Test
    fun reviewsPageOpenReviewerAndReloadWhenDetailReturns() {
        val act = open(BookReviewListAct::class.java, "book_detail" to b1)
        val rv: RecyclerView = act.findViewById(R.id.rv_content)!!
        val adapter = rv.adapter as BaseRecyclerAdapter
        waitFor { adapter.itemCount == 10 && "Wajib dibaca" in texts(act) }
        click(act, "Eko Saputra")
        assertEquals("u5", nextScreen().getStringExtra("user_id"))
        click(act, "Wajib dibaca")
        // Tapping the review opens its detail for a result, carrying the rating id and the
        // reviewer's user id.
        val detail = shadowOf(act).nextStartedActivityForResult.intent
        assertEquals(BookDetailReviewListAct::class.java.name, detail.component!!.className)
        assertEquals("r3" to "u5", detail.getStringExtra("rating_id") to detail.getStringExtra("user_id"))
        // Returning RESULT_OK from the detail makes the list reload its first page, so that
        // request is logged a second time.
        shadowOf(act).receiveResult(detail, Activity.RESULT_OK, null)
        waitFor { server.requests.count { it == "GET /books/b1/reviews?limit=10&offset=0" } == 2 }
        waitFor { adapter.itemCount == 10 }
        rv.scrollBy(0, 10000)
        waitFor { "GET /books/b1/reviews?limit=10&offset=10" in server.requests && !adapter.loadMore }
        // The second page adds nothing, so the count stays at 10. Scrolling again must still not
        // ask for offset 20.
        rv.scrollBy(0, -300)
        rv.scrollBy(0, 10000)
        waitFor { true }
        assertFalse(server.requests.any { "offset=20" in it })
        assertEquals(10, adapter.itemCount)
    }

    @Test
    fun reviewsOfUnknownBookToastServerMessage() {
        // For an id the server does not know, the 404 message is toasted with the status code in
        // front of it.
        open(BookReviewListAct::class.java, "book_detail" to BookDetailModel().apply { data.id = "b99" })
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("404: No such books/b99/reviews", ShadowToast.getTextOfLatestToast())
    }
}
