package mam.reader.ilibrary

import android.app.Activity
import android.content.Intent
import com.google.gson.JsonParser
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * The start command (README): runs the app in its host, Robolectric, against the API server
 * stand-in. -Dapp.user=<email> signs a stored user in (none by default); -Dapp.network=offline
 * starts without a network. It opens the launcher screen as a user would, follows each screen the
 * app starts, and prints each one with its visible texts.
 */
class AppStart : AppTest() {
    @Test
    fun start() {
        System.getProperty("app.user")?.takeIf { it.isNotBlank() }?.let { email ->
            val users = JsonParser.parseReader(javaClass.classLoader!!.getResourceAsStream("stubdata/users.json")!!.reader())
            signIn(email, users.asJsonArray.map { it.asJsonObject }.first { it["email"].asString == email }["id"].asString)
        }
        setOnline(System.getProperty("app.network") != "offline")
        var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
        var screen: Activity? = null
        repeat(4) {
            val next = intent ?: return@repeat
            @Suppress("UNCHECKED_CAST")
            val cls = Class.forName(next.component!!.className) as Class<Activity>
            screen = Robolectric.buildActivity(cls, next).setup().get()
            intent = null
            runCatching { waitFor(seconds = 8) { shadowOf(app).peekNextStartedActivity() != null } }
            intent = shadowOf(app).nextStartedActivity
            waitFor { true }
            println("Screen: ${cls.name}\n  " + texts(screen!!).joinToString("\n  "))
        }
    }
}
