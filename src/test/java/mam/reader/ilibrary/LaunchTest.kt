/*
 * Follows the splash screen to the screen it opens next under different conditions. A signed-out
 * user goes to the intro, even when the remote-config fetch fails, a signed-in user goes to the
 * home screen, and an offline device goes to the shelf in offline mode. The last case brings the
 * connection back while the splash waits offline, and checks that only the online route is taken.
 */
package mam.reader.ilibrary

import android.os.Looper
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import mam.reader.ilibrary.intro.IntroAct
import mam.reader.ilibrary.landing.LandingPageAct
import mam.reader.ilibrary.shelf.ShelfAct
import mam.reader.ilibrary.splashscreen.SplashScreenAct
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.Duration

class LaunchTest : AppTest() {
    @Test
    fun newUserGoesFromSplashToIntro() {
        launch(SplashScreenAct::class.java)
        assertEquals(IntroAct::class.java.name, nextScreen().component!!.className)
    }

    @Test
    fun failedRemoteConfigFetchStillLeavesTheSplash() {
        // The failure is set before the launch so that the splash's own fetch fails.
        FirebaseRemoteConfig.fetchFailure = Exception("no network")
        launch(SplashScreenAct::class.java)
        assertEquals(IntroAct::class.java.name, nextScreen().component!!.className)
    }

    @Test
    fun signedInUserGoesToHome() {
        signIn()
        launch(SplashScreenAct::class.java)
        assertEquals(LandingPageAct::class.java.name, nextScreen().component!!.className)
    }

    @Test
    fun offlineGoesToOfflineShelf() {
        setOnline(false)
        launch(SplashScreenAct::class.java)
        val next = nextScreen()
        assertEquals(ShelfAct::class.java.name, next.component!!.className)
        assertTrue(next.getBooleanExtra("extra-offline-mode", false))
    }

    @Test
    fun connectionBackDuringTheOfflinePauseTakesOnlyTheOnlineRoute() {
        setOnline(false)
        launch(SplashScreenAct::class.java)
        networkCallback(true)
        assertEquals(IntroAct::class.java.name, nextScreen().component!!.className)
        // Three seconds of main-looper time pass and nothing more is started, so the offline route
        // was dropped once the online one was taken.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
