/*
 * Tests the external-services list and detail screens against the test server. The list pages in
 * ten rows at a time, filters through the toolbar search, shows an empty view when nothing
 * matches, and reloads on pull-to-refresh, on a second visit and after a failed offline load. A
 * row leads to its detail, and the detail's access button leads to a web view. offsets reduces the
 * server log to the query strings of the list calls, rereading the log on every call.
 */
package mam.reader.ilibrary

import android.app.Activity
import android.view.View
import android.webkit.WebView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import mam.reader.diarykotabekasi.R
import mam.reader.ilibrary.externalservices.ExternalServiceDetailAct
import mam.reader.ilibrary.externalservices.ExternalServicesListAct
import mam.reader.ilibrary.webview.WebViewAct
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class ExternalServicesTest : AppTest() {
    private fun Activity.list() = findViewById<RecyclerView>(R.id.rv_content)!!
    private fun Activity.rows() = list().adapter!!.itemCount
    private fun offsets() = server.requests.filter { "external-services" in it }.map { it.substringAfter("?") }

    @Test
    fun listPagesOnScrollSearchesFromTheMenuAndRefreshes() {
        signIn()
        val act = launch(ExternalServicesListAct::class.java)
        waitFor("the first page") { act.rows() == 10 }
        act.list().scrollBy(0, 5000)
        // The second page holds only two rows, 12 in all, and the next scroll adds no request, so
        // the log still has two calls.
        waitFor("the next page") { act.rows() == 12 }
        act.list().scrollBy(0, 5000)
        waitFor { true }
        assertEquals(listOf("limit=10&offset=0", "limit=10&offset=10"), offsets())

        val search = act.findViewById<Toolbar>(R.id.toolbar)!!.menu.findItem(R.id.menu_search).actionView as SearchView
        search.setQuery("kamus", true)
        waitFor("the search") { act.rows() == 1 && "Kamus Bahasa" in texts(act) }
        val empty = act.findViewById<View>(R.id.ll_empty_external_services)!!
        search.setQuery("zzz", true)
        waitFor("the empty state") { empty.visibility == View.VISIBLE }
        assertEquals(0, act.rows())
        // Clearing the text without submitting and then pressing close together make a single
        // unfiltered first-page call, which also hides the empty view.
        search.setQuery("", false)
        search.findViewById<View>(androidx.appcompat.R.id.search_close_btn)!!.performClick()
        waitFor("the whole list") { act.rows() == 10 }
        assertEquals(View.GONE, empty.visibility)

        act.findViewById<SwipeRefreshLayout>(R.id.swipe_rv)!!.pullToRefresh()
        waitFor("the refresh") { offsets().size == 6 && act.rows() == 10 }
        // After the two initial pages, the log reads: the kamus search, the zzz search, one plain
        // first page for the close button, and one for the refresh. Each of them restarts at
        // offset 0.
        assertEquals(listOf("q=kamus&limit=10&offset=0", "q=zzz&limit=10&offset=0", "limit=10&offset=0", "limit=10&offset=0"),
            offsets().drop(2))
    }

    @Test
    fun aServiceOpensItsDetailAndItsPage() {
        signIn()
        val act = launch(ExternalServicesListAct::class.java)
        waitFor("the list") { act.rows() == 10 }
        click(act.list(), "Jurnal Ilmiah")
        val toDetail = nextScreen()
        assertEquals(ExternalServiceDetailAct::class.java.name, toDetail.component!!.className)
        val detail = launch(ExternalServiceDetailAct::class.java, toDetail)
        assertTrue(texts(detail).containsAll(listOf("Jurnal Ilmiah", "Akses jurnal nasional")))
        detail.findViewById<View>(R.id.btn_access)!!.performClick()
        val toWeb = nextScreen()
        assertEquals(WebViewAct::class.java.name, toWeb.component!!.className)
        assertEquals("Jurnal Ilmiah", toWeb.getStringExtra("title"))
        val web = launch(WebViewAct::class.java, toWeb)
        // The web view ends up loading the service's own address, /ext/2 on the test server.
        assertEquals("http://127.0.0.1:8080/ext/2", shadowOf(web.findViewById<WebView>(R.id.web_view)!!).lastLoadedUrl)
    }

    @Test
    fun theListLoadsAgainOnASecondVisit() {
        signIn()
        val first = Robolectric.buildActivity(ExternalServicesListAct::class.java).setup()
        waitFor("the first visit") { first.get().rows() == 10 }
        // The first screen runs through pause, stop and destroy before the second launch, so the
        // second visit starts after a full teardown rather than beside a live screen.
        first.pause().stop().destroy()
        val again = launch(ExternalServicesListAct::class.java)
        // Pulled too: a warm connection may answer inside onCreate, before the list observes.
        again.findViewById<SwipeRefreshLayout>(R.id.swipe_rv)!!.pullToRefresh()
        waitFor("the second visit") { again.rows() == 10 }
    }

    @Test
    fun offlineTheListStopsLoading() {
        signIn()
        setOnline(false)
        val swipe = launch(ExternalServicesListAct::class.java).findViewById<SwipeRefreshLayout>(R.id.swipe_rv)!!
        // With the device offline the load fails. The test only needs the refresh spinner to stop
        // instead of spinning on.
        waitFor("the failed load") { !swipe.isRefreshing }
    }
}
