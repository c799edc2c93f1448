package mam.reader.ilibrary

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import org.robolectric.RuntimeEnvironment
import apiserver.LibraryApiServer
import com.zalvivio.core.preference.PreferenceManager
import com.zalvivio.core.token.VolatileVars
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import mam.reader.ilibrary.intro.IntroAct
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.net.DatagramSocket
import java.time.Duration

/**
 * Runs the app as installed: GlobalApp from the manifest, its settings pointed at the API server
 * stand-in on 127.0.0.1, and the device online unless a test says otherwise.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    val app: Application get() = RuntimeEnvironment.getApplication()
    lateinit var server: LibraryApiServer
    val prefs get() = PreferenceManager.getInstance()

    @Before
    fun startServer() {
        server = LibraryApiServer()
        val url = server.baseUrl()
        AppConfig.baseUrl = url
        AppConfig.newBaseUrl = url
        AppConfig.edooWebUrl = url
        AppConfig.termsUrl = url + "terms"
        AppConfig.privacyUrl = url + "privacy"
        AppConfig.googleTokenUrl = url + "oauth2/v4/token"
        AppConfig.dlsDiscoveryPort = DatagramSocket(0).use { it.localPort }
        setOnline(true)
        // Process-wide flags a previous test may have left set (no intro screen, no pending notice).
        IntroAct::class.java.getDeclaredField("isActivityRunning").apply { isAccessible = true }.set(null, false)
        VolatileVars.isAlreadySendToUI = false
        GoogleSignIn.signedInAccount = null
        FirebaseRemoteConfig.fetchFailure = null
    }

    @After
    fun stopServer() {
        // Ends the screens, so none stays subscribed to the app-wide notices in later tests.
        screens.forEach { runCatching { it.destroy() } }
        server.shutdown()
    }

    /** Online: the default network has internet. Offline: there is no active network. */
    fun setOnline(online: Boolean) {
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        if (!online) return shadowOf(cm).setActiveNetworkInfo(null)
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    /** Tells the app's network callbacks that the network is lost, or back with internet. */
    fun networkCallback(online: Boolean) {
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val network = ShadowNetwork.newInstance(1)
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).networkCallbacks.forEach { if (online) it.onCapabilitiesChanged(network, caps) else it.onLost(network) }
    }

    /** Signs a stored user in as the login sheet does: the session is in the preferences. */
    fun signIn(email: String = "andi@contoh.id", userId: String = "u1") {
        val (access, refresh) = server.issueTokens(email)
        prefs.putString("token", access)
        prefs.putString("refresh_token", refresh)
        prefs.putString("user_id", userId)
        prefs.putString("email", email)
    }

    /** Runs the main looper (moving its clock on) until the condition holds. */
    fun waitFor(what: String = "condition", seconds: Long = 10, done: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return
            Thread.sleep(10)
        }
        fail("timed out waiting for $what")
    }

    private val screens = mutableListOf<ActivityController<*>>()

    fun <T : Activity> launch(cls: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(cls, intent ?: Intent(app, cls)).also { screens += it }.setup().get()

    /** The next screen the app started, waiting for it if needed. */
    fun nextScreen(seconds: Long = 10): Intent {
        var next: Intent? = null
        waitFor("a screen to start", seconds) { shadowOf(app).nextStartedActivity?.also { next = it } != null }
        return next!!
    }

    /** The next screen is the intro, telling [reason]. */
    fun assertIntro(reason: String) {
        val next = nextScreen()
        assertEquals(IntroAct::class.java.name, next.component!!.className)
        assertEquals(reason, next.getStringExtra("reason"))
    }

    fun texts(root: View): List<String> = when {
        root.visibility != View.VISIBLE -> emptyList()
        root is TextView -> listOf(root.text.toString()).filter { it.isNotBlank() }
        root is ViewGroup -> (0 until root.childCount).flatMap { texts(root.getChildAt(it)) }
        else -> emptyList()
    }

    fun texts(activity: Activity) = texts(activity.window.decorView)

    fun withText(root: View, text: String): View? = when {
        root is TextView && root.text.toString() == text -> root
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { withText(root.getChildAt(it), text) }
        else -> null
    }

    /** Clicks the view showing [text], or the nearest view around it that takes clicks. */
    fun click(root: View, text: String) {
        var v = withText(root, text) ?: return fail("no view shows $text")
        while (!v.hasOnClickListeners() && !v.isClickable) v = v.parent as View
        v.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun click(activity: Activity, text: String) = click(activity.window.decorView, text)

    /** The sheet (dialog fragment) of type T the activity shows, waiting for it if needed. */
    inline fun <reified T : Fragment> sheet(activity: FragmentActivity): T {
        waitFor(T::class.java.simpleName) { activity.supportFragmentManager.fragments.any { it is T && it.view != null } }
        return activity.supportFragmentManager.fragments.filterIsInstance<T>().last { it.view != null }
    }
}
