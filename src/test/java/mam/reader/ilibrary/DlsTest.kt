/*
 * Starts the app from the splash screen in network mode 2 and checks where it ends up. The outcome
 * depends on whether a local server answers discovery on AppConfig.dlsDiscoveryPort, whether a
 * session is stored, and whether that server accepts it. Results are read from the next started
 * screen, the preferences and the request log. switches counts the session hand-overs to the local
 * server.
 */
package mam.reader.ilibrary

import android.widget.EditText
import apiserver.LibraryApiServer
import mam.reader.diarykotabekasi.R
import mam.reader.ilibrary.dialog.BottomSheetInputPassword
import mam.reader.ilibrary.dialog.BottomSheetOutOfDLSSignal
import mam.reader.ilibrary.intro.IntroAct
import mam.reader.ilibrary.landing.LandingPageAct
import mam.reader.ilibrary.splashscreen.SplashScreenAct
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.shadows.ShadowToast

/** Launch in DLS mode (network_mode 2): the splash looks for the local server first. */
class DlsTest : AppTest() {
    @Before
    fun dlsMode() = prefs.putInt("network_mode", 2)

    private fun start() = launch(SplashScreenAct::class.java)
    /**
     * Allows fifteen seconds instead of the default ten.
     */
    private fun next() = nextScreen(15).component!!.className
    private fun switches() = server.requests.count { it == "POST /auth/login-switch" }

    @Test
    fun foundServerTakesTheCloudSessionOverThenHome() {
        signIn()
        val cloudToken = prefs.getString("token", "")
        // The main server also answers discovery, so the local server found is server.baseUrl().
        server.startDls(AppConfig.dlsDiscoveryPort)
        start()
        assertEquals(LandingPageAct::class.java.name, next())
        // Before the switch, the splash checks the stored email on the local server.
        assertTrue(server.requests.any { it.startsWith("GET /users/check-email?email=andi") })
        assertEquals(1, switches())
        // The switch replaces the cloud token and saves the local server's address as
        // base_url_host.
        assertNotEquals(cloudToken, prefs.getString("token", ""))
        assertEquals(server.baseUrl(), prefs.getString("base_url_host", ""))
        // The session is now the server's own: the next launch goes home without a switch.
        start()
        assertEquals(LandingPageAct::class.java.name, next())
        assertEquals(1, switches())
    }

    @Test
    fun foundServerWithoutSessionOrRefusingLeadsToIntro() {
        server.startDls(AppConfig.dlsDiscoveryPort)
        start()
        // Without a session, the app stays in mode 2 and remembers the found server under
        // dls_base_url_host, but still opens the intro.
        assertEquals(IntroAct::class.java.name, next())
        assertEquals(2, prefs.getInt("network_mode", 1))
        assertEquals(server.baseUrl(), prefs.getString("dls_base_url_host", ""))

        signIn()
        // When the server refuses, the mode falls back to 1, the stored address is cleared, and no
        // switch request is logged.
        server.dlsAccepts = false
        start()
        assertEquals(IntroAct::class.java.name, next())
        assertEquals(1, prefs.getInt("network_mode", 2))
        assertEquals("", prefs.getString("dls_base_url_host", ""))
        assertEquals(0, switches())
    }

    @Test
    fun sessionThatCannotBeRefreshedSignsOutToIntro() {
        signIn()
        // Both tokens are made unusable, so the session cannot be renewed and is dropped.
        server.expireAccessTokens()
        server.revokeRefreshTokens()
        server.startDls(AppConfig.dlsDiscoveryPort)
        start()
        assertEquals(IntroAct::class.java.name, next())
        assertEquals("", prefs.getString("token", ""))
    }

    @Test
    fun serverWithoutTheAccountTakesThePasswordAndAsksForConfirmation() {
        // A second server answers discovery, so the account created below on the main server does
        // not exist there.
        val dls = LibraryApiServer()
        try {
            dls.startDls(AppConfig.dlsDiscoveryPort)
            val account = """{"name":"Gita","email":"gita@contoh.id","password":"gita1234"}"""
            OkHttpClient().newCall(Request.Builder().url(server.baseUrl() + "auth/register")
                .post(account.toRequestBody("application/json".toMediaType())).build()).execute().close()
            signIn("gita@contoh.id", "u7")
            // The splash asks for the password in a sheet. Sending it leads to the intro with a
            // confirmation toast.
            val sheet = sheet<BottomSheetInputPassword>(start()).requireView()
            sheet.requireViewById<EditText>(R.id.et_password).setText("gita1234")
            click(sheet, app.getString(R.string.label_send))
            assertEquals(IntroAct::class.java.name, next())
            assertEquals("Please confirm your email.", ShadowToast.getTextOfLatestToast())
            // Query strings are cut off so that only method and path are compared, in call order.
            assertEquals(listOf("GET /users/check-email", "POST /auth/login-switch"), dls.requests.map { it.substringBefore('?') })
        } finally {
            dls.shutdown()
        }
    }

    /**
     * Shared ending when no local server is reached. The sheet shows the disconnected text,
     * confirming it starts the splash again, and the mode falls back to 1.
     */
    private fun understandMdlsSheet(splash: SplashScreenAct) {
        val sheet = sheet<BottomSheetOutOfDLSSignal>(splash)
        assertTrue(texts(sheet.requireView()).contains(app.getString(R.string.label_mdls_disconnected)))
        click(sheet.requireView(), app.getString(R.string.understand))
        assertEquals(SplashScreenAct::class.java.name, next())
        assertEquals(1, prefs.getInt("network_mode", 2))
    }

    @Test
    fun noServerOnlineDivertsToCloud() {
        signIn()
        // With the network up but no server answering, the session survives the fallback.
        understandMdlsSheet(start())
        assertNotEquals("", prefs.getString("token", ""))
    }

    @Test
    fun offlineInDlsModeSignsOutToCloud() {
        signIn()
        setOnline(false)
        // Offline, the same fallback also clears the token.
        understandMdlsSheet(start())
        assertEquals("", prefs.getString("token", ""))
    }
}
