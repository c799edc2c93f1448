package mam.reader.ilibrary.dls

import android.app.Activity
import android.content.Intent
import androidx.core.content.edit
import com.google.gson.JsonObject
import com.zalvivio.core.app.MocoApp
import com.zalvivio.core.preference.PreferenceManager
import com.zalvivio.core.utils.sendNotify
import com.zalvivio.ilibrarycore.model.DLSModel
import com.zalvivio.ilibrarycore.model.LoginSwitchModel
import com.zalvivio.ilibrarycore.model.local.LocalTables
import mam.reader.ilibrary.AppConfig
import mam.reader.ilibrary.GlobalApp
import mam.reader.ilibrary.dls.viewmodel.DLSViewModel
import mam.reader.ilibrary.landing.LandingPageAct
import mam.reader.ilibrary.splashscreen.SplashScreenAct
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import kotlin.concurrent.thread

/*
 * The app talks either to the cloud hosts (network_mode 1) or to a DLS server on the local
 * network (network_mode 2). base_url_host / base_url_host_new are the hosts in use; the DLS
 * server's own URL is kept in dls_base_url_host.
 */

private const val NETWORK_MODE_CLOUD = 1
private const val NETWORK_MODE_DLS = 2
private const val DISCOVERY_TIMEOUT_MS = 3000

fun isOnDLSMode(): Boolean =
    PreferenceManager.getInstance().getInt("network_mode", NETWORK_MODE_CLOUD) == NETWORK_MODE_DLS

/**
 * Asks the network for a DLS server with one UDP datagram and answers exactly once with
 * sendNotify("check_dls_udp", intent): action ono_dls with the server's DLSModel JSON in
 * "response", or raono_dls when no server answered in time.
 */
fun checkMDLS() {
    thread {
        val intent = try {
            DatagramSocket().use { socket ->
                socket.soTimeout = DISCOVERY_TIMEOUT_MS
                val request = "DLS_DISCOVERY".toByteArray()
                socket.send(
                    DatagramPacket(
                        request, request.size,
                        InetAddress.getByName(AppConfig.dlsDiscoveryAddress), AppConfig.dlsDiscoveryPort
                    )
                )
                val answer = DatagramPacket(ByteArray(8192), 8192)
                socket.receive(answer)
                Intent("com.zalvivio.ilibrarycore.ono_dls")
                    .putExtra("response", String(answer.data, 0, answer.length, Charsets.UTF_8))
            }
        } catch (e: Exception) {
            Intent("com.zalvivio.ilibrarycore.raono_dls")
        }
        sendNotify("check_dls_udp", intent)
    }
}

/**
 * Adopts the DLS server that answered. Without a session the user signs in on it; a session made
 * on this server (base_url_host is its URL) carries on to the landing page directly (goToEdoo
 * would send an offline device to the offline shelf, which ends DLS mode); any other session is
 * switched over, starting with the email check whose answer (code 66) the splash screen handles.
 */
fun handleDlsModel(dlsModel: DLSModel, activity: SplashScreenAct) {
    val preference = PreferenceManager.getInstance()
    preference.putString("dls_base_url_host", dlsModel.data?.baseUrl)

    when {
        preference.getString("token", "").isEmpty() -> {
            preference.putInt("network_mode", NETWORK_MODE_DLS)
            switchBaseUrl()
            activity.goToIntro()
        }
        preference.getString("base_url_host", "") == dlsModel.data?.baseUrl -> {
            switchBaseUrl()
            activity.startActivity(Intent(activity, LandingPageAct::class.java).putExtra("load_type", 122))
            activity.finishAffinity()
        }
        else -> activity.dlsViewModel.checkEmail(66, preference.getString("email", ""))
    }
}

fun clearDLSPreference() {
    PreferenceManager.getBasePreference().edit {
        remove("dls_base_url_host")
        remove("dls_password")
    }
}

fun switchToCloudMode() {
    PreferenceManager.getInstance().putInt("network_mode", NETWORK_MODE_CLOUD)
}

/**
 * Stores the hosts of the current mode as the hosts in use.
 */
fun saveBaseUrlHost() {
    val preference = PreferenceManager.getInstance()
    val dlsHost = preference.getString("dls_base_url_host", "")
    preference.putString("base_url_host", if (isOnDLSMode()) dlsHost else AppConfig.baseUrl)
    preference.putString("base_url_host_new", if (isOnDLSMode()) dlsHost else AppConfig.newBaseUrl)
}

/**
 * Stores the hosts of the current mode and rebuilds the repositories on them.
 */
fun switchBaseUrl() {
    saveBaseUrlHost()
    GlobalApp.getInstance()?.initKoin()
}

/**
 * Starts the app again from the splash screen, in a new task, on the hosts of the current mode.
 */
fun reloadApp(activity: Activity? = null) {
    switchBaseUrl()
    val context = activity ?: MocoApp.appContext
    context.startActivity(
        Intent(context, SplashScreenAct::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
    )
    activity?.finishAffinity()
}

/**
 * Ends the session without asking: the DLS server is gone, so the user is signed out, the app
 * returns to cloud mode and starts again.
 */
fun handleLogoutWithoutPopup() {
    GlobalApp.getInstance()?.googleSignOut()
    PreferenceManager.getBasePreference().edit {
        remove("token")
        remove("refresh_token")
        remove("notification_token")
    }
    LocalTables.getInstance(MocoApp.appContext).bookShelf.deleteAll()
    clearDLSPreference()
    switchToCloudMode()
    reloadApp()
}

/**
 * Asks the DLS server for a session for the signed-in email, with the password typed in
 * BottomSheetInputPassword if any; the answer comes as code 55.
 */
fun loginSwitch(dlsViewModel: DLSViewModel) {
    val preference = PreferenceManager.getInstance()
    dlsViewModel.loginSwitch(55, JsonObject().apply {
        addProperty("email", preference.getString("email", ""))
        addProperty("password", preference.getString("dls_password", ""))
    })
}

/**
 * Stores the DLS session under the keys a normal login uses and switches to the DLS server.
 */
fun saveLoginSwitchData(dataLogin: LoginSwitchModel) {
    val data = dataLogin.data!!
    PreferenceManager.getInstance().apply {
        putString("user_id", data.id)
        putString("token", data.accessToken)
        putString("refresh_token", data.refreshToken)
        putString("email", data.email)
        putInt("network_mode", NETWORK_MODE_DLS)
    }
    switchBaseUrl()
}
