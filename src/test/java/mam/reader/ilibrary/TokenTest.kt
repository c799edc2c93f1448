package mam.reader.ilibrary

import com.google.gson.GsonBuilder
import com.zalvivio.core.model.BaseJsonApi
import com.zalvivio.core.token.ErrorModel
import com.zalvivio.core.token.TokenAuthenticator
import com.zalvivio.core.token.VolatileVars
import com.zalvivio.core.utils.sendNotify
import mam.reader.diarykotabekasi.R
import mam.reader.ilibrary.dialog.BottomSheetFragment
import mam.reader.ilibrary.landing.LandingPageAct
import mam.reader.ilibrary.notification.NotificationAct
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.SocketPolicy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class TokenTest : AppTest() {
    private fun session() = prefs.getString("token", "") to prefs.getString("refresh_token", "")

    @Test
    fun expiredTokenIsRefreshedAndTheCallRetried() {
        signIn()
        val old = session()
        // Clears every issued access token on the server, so the next call to a path that needs a
        // user gets a 401.
        server.expireAccessTokens()
        launch(LandingPageAct::class.java)
        // A borrowed-shelf request shows that the landing screen's calls went on past the refresh.
        waitFor { server.requests.any { it.startsWith("GET /shelf/borrowed") } }
        // The first three requests must be: the failing profile call, one refresh, and the same
        // profile call retried.
        assertEquals(listOf("GET /users/profile", "POST /auth/refresh-token", "GET /users/profile"), server.requests.take(3))
        assertNotEquals(old, session())
        // After a successful refresh the retry counter is back to 0 (the default of 1 makes a
        // missing key fail).
        assertEquals(0, prefs.getInt("is_refresh_count", 1))
    }

    @Test
    fun failedRefreshBlamesTheNetworkOrEndsTheSession() {
        signIn()
        server.expireAccessTokens()
        // No answer: the no-internet sheet, the session kept, and the next 401 may refresh again.
        server.refreshAnswer = MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST)
        sheet<BottomSheetFragment>(launch(LandingPageAct::class.java))
        // Both refresh flags must be reset, so that a later 401 may start a new refresh.
        waitFor("refresh flags cleared") { !prefs.getBool("is_refresh", true) && prefs.getInt("is_refresh_count", 1) == 0 }
        assertTrue(prefs.getString("token", "").isNotEmpty())
        // An answer without tokens: signed out, told that no token came.
        VolatileVars.isAlreadySendToUI = false
        // A 200 answer with neither an access token nor a refresh token.
        server.refreshAnswer = MockResponse().setBody("{}")
        launch(LandingPageAct::class.java)
        assertIntro("Gagal mendapatkan token, silakan masuk kembali ke aplikasi.")
        assertEquals("" to "", session())
    }

    @Test
    fun revokedSessionResetsToIntro() {
        signIn()
        server.expireAccessTokens()
        // With refresh tokens revoked as well, the refresh call itself fails with 401, and the app
        // shows that error's title, "Unauthorized".
        server.revokeRefreshTokens()
        launch(LandingPageAct::class.java)
        assertIntro("Unauthorized")
        assertEquals("" to "", session())
    }

    @Test
    fun noNetworkNoticeOffersTheOfflineShelf() {
        signIn()
        val screen = launch(NotificationAct::class.java)
        // Sends a network-lost notice directly, with no failed request, to check that the open
        // screen reacts to the notice alone.
        sendNotify("IsNetworkResolved", false)
        val sheet = sheet<BottomSheetFragment>(screen)
        assertTrue(texts(sheet.requireView()).contains(app.getString(R.string.no_internet_connection)))
    }

    @Test
    fun errorBodiesGiveTheirMessages() {
        // The registered deserializers handle both body shapes: a list under "errors", or a single
        // "error" that is either an object or a plain string.
        val gson = GsonBuilder()
            .registerTypeAdapter(ErrorModel::class.java, TokenAuthenticator.ErrorDeserializer())
            .registerTypeAdapter(BaseJsonApi::class.java, BaseJsonApi.ErrorDeserializer()).create()
        val list = """{"errors":[{"title":"Unauthorized","detail":"Expired"}],"meta":{"code":401}}"""
        val single = """{"error":{"message":"Akun dinonaktifkan"}}"""
        val errors = gson.fromJson(list, ErrorModel::class.java)
        assertEquals("Unauthorized", errors.errors!!.single().title)
        assertEquals("Akun dinonaktifkan", gson.fromJson(single, ErrorModel::class.java).error!!.message)
        // ErrorModel compares by value: the same body parses to equal objects, and the two
        // different shapes to unequal ones.
        assertEquals(errors, gson.fromJson(list, ErrorModel::class.java))
        assertNotEquals(errors, gson.fromJson(single, ErrorModel::class.java))
        val api = gson.fromJson(list, BaseJsonApi::class.java)
        assertEquals(401 to 1, api.meta!!.code to api.errors!!.size)
        // errorBody takes the message from an error object, or (next line) the error string
        // itself.
        assertEquals("Akun dinonaktifkan", gson.fromJson(single, BaseJsonApi::class.java).errorBody)
        assertEquals("Forbidden", gson.fromJson("""{"error":"Forbidden"}""", BaseJsonApi::class.java).errorBody)
    }
}
