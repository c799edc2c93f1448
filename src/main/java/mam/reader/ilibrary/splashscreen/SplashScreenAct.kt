/*
 * Decides where the app goes at launch: online with an allowed in-app update, offline to the
 * offline shelf, through a DLS check, or to the intro or landing screen depending on the stored
 * token. setupUI prepares the window, Firebase and the update manager, then subscribes to
 * notifications and DLS view-model responses. Routing starts with the first connectivity callback
 * in onStateChange, which fixes connectionStatus and either runs the remote-config and update
 * check (startApp) or goes offline. The routing methods share three mutable flags:
 * connectionStatus, isCheckingDLS and isLaunching.
 */
package mam.reader.ilibrary.splashscreen

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.zalvivio.core.model.BaseErrorApi
import com.zalvivio.core.preference.PreferenceManager
import com.zalvivio.core.utils.clearGlideCache
import com.zalvivio.core.utils.getNotify
import com.zalvivio.core.utils.log
import com.zalvivio.core.utils.sendNotify
import com.zalvivio.core.utils.setBackgroundImagePattern
import com.zalvivio.core.utils.toast
import com.zalvivio.core.utils.connectivity.base.ConnectivityProvider
import com.zalvivio.core.utils.connectivity.base.ConnectivityProvider.ConnectivityStateListener
import com.zalvivio.core.utils.connectivity.base.ConnectivityProvider.NetworkState
import com.zalvivio.core.view.BaseBindingActivity
import com.zalvivio.ilibrarycore.model.CheckEmailModel
import com.zalvivio.ilibrarycore.model.DLSModel
import com.zalvivio.ilibrarycore.model.LoginSwitchModel
import com.bumptech.glide.Glide
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.raja.resourcelib.databinding.ActivitySplashScreenBinding
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import mam.reader.diarykotabekasi.R
import mam.reader.ilibrary.AppConfig
import mam.reader.ilibrary.GlobalApp
import mam.reader.ilibrary.dialog.BottomSheetFragment
import mam.reader.ilibrary.dialog.BottomSheetInputPassword
import mam.reader.ilibrary.dialog.BottomSheetOutOfDLSSignal
import mam.reader.ilibrary.dls.checkMDLS
import mam.reader.ilibrary.dls.clearDLSPreference
import mam.reader.ilibrary.dls.handleDlsModel
import mam.reader.ilibrary.dls.handleLogoutWithoutPopup
import mam.reader.ilibrary.dls.isOnDLSMode
import mam.reader.ilibrary.dls.loginSwitch
import mam.reader.ilibrary.dls.reloadApp
import mam.reader.ilibrary.dls.saveBaseUrlHost
import mam.reader.ilibrary.dls.saveLoginSwitchData
import mam.reader.ilibrary.dls.switchBaseUrl
import mam.reader.ilibrary.dls.switchToCloudMode
import mam.reader.ilibrary.dls.viewmodel.DLSViewModel
import mam.reader.ilibrary.intro.IntroAct
import mam.reader.ilibrary.landing.LandingPageAct
import mam.reader.ilibrary.shelf.ShelfAct
import mam.reader.ilibrary.util.AppConstant
import mam.reader.ilibrary.util.IdlingResources

/**
 * Implements ConnectivityStateListener, so onStateChange is called only while the listener is
 * registered between onStart and onStop.
 */
@SuppressLint("CustomSplashScreen")
class SplashScreenAct : BaseBindingActivity(), ConnectivityStateListener {

    /**
     * The binding is inflated by the delegate, and setLayout hands its root to the base activity.
     */
    private val binding: ActivitySplashScreenBinding by viewBinding(CreateMethod.INFLATE)

    /**
     * Its responseDLS LiveData is observed in getResponse, and the code-66 path passes this view
     * model to loginSwitch.
     */
    internal val dlsViewModel by viewModels<DLSViewModel>()

    /**
     * Lets only the first connectivity callback route the app; showDialogNotInternet sets it back
     * to false, so the next callback, for example internet returning, routes again.
     */
    private var firstLoad = false
    private var adsId = ""
    private var bottomSheet: BottomSheetFragment? = null

    /**
     * Stays null until initFirebaseAndForceUpdate runs; when it is null, checkForceAppUpdate only
     * shows a toast and never reaches redirectHome.
     */
    private var firebaseApp: FirebaseApp? = null
    /**
     * Created in setupUI and unregistered in onDestroy, so setupUI must have run before either
     * startApp or onDestroy touches it.
     */
    lateinit var appUpdateManager: AppUpdateManager
    private lateinit var listener: InstallStateUpdatedListener

    /**
     * Set to true just before each checkMDLS call in redirectHome; the check_dls_udp handler
     * resets it, so only the first reply after a check is acted on.
     */
    private var isCheckingDLS = false

    /**
     * Built lazily from applicationContext on the first onStart, so the provider is not bound to
     * this activity instance.
     */
    private val provider: ConnectivityProvider by lazy { ConnectivityProvider.createProvider(applicationContext) }

    // 1 = connected with internet, 2 = no internet
    private var connectionStatus = 2
    /**
     * Holds the notification subscription from initNotify; onDestroy clears it so no handler runs
     * on a destroyed screen.
     */
    private val compositeDisposable = CompositeDisposable()

    override fun setLayout(): View {
        return binding.root
    }

    override fun statusBarColor(): Int {
        return 0
    }

    /**
     * initFirebaseAndForceUpdate must run before the first connectivity callback can call
     * startApp, since both firebaseApp and the lateinit appUpdateManager are created there.
     */
    override fun setupUI(savedInstanceState: Bundle?) {
        resetRefreshCounter()
        transparentStatusBar()
        setupPatternBackground()
        initFirebaseAndForceUpdate()
        validateAlarm()
        initNotify()
        getResponse()
    }

    /**
     * Resets the stored refresh flag and counter on every launch of this screen, so refresh
     * counting restarts at zero.
     */
    private fun resetRefreshCounter() {
        PreferenceManager.getInstance().putBoolean("is_refresh", false)
        PreferenceManager.getInstance().putInt("is_refresh_count", 0)
    }

    /**
     * A resource flag chooses whether the root gets the tiled pattern; otherwise the layout's own
     * background stays.
     */
    private fun setupPatternBackground() {
        val useBg = resources.getBoolean(R.bool.use_splash_screen_background_as_pattern)
        if (useBg) {
            binding.root.setBackgroundImagePattern(R.drawable.edoo_image_repeat_background)
        }
    }

    private fun initFirebaseAndForceUpdate() {
        firebaseApp = FirebaseApp.initializeApp(this)

        // Creates instance of the manager.
        appUpdateManager = AppUpdateManagerFactory.create(this)

        // The listener unregisters itself after calling completeUpdate, and onDestroy unregisters
        // it again for the case where no download finished.
        listener = InstallStateUpdatedListener { installState ->

            // Once the update is downloaded, install it.
            if (installState.installStatus() == InstallStatus.DOWNLOADED) {
                appUpdateManager.completeUpdate()
                // Then unregister the listener.
                appUpdateManager.unregisterListener(listener)
            }
        }

        // Registers the listener.
        appUpdateManager.registerListener(listener)
    }

    /**
     * Reads force_update_required from Remote Config and passes it to inAppUpdateOptions; every
     * branch that has a FirebaseApp ends in that call.
     */
    private fun checkForceAppUpdate() {
        firebaseApp?.let {
            val firebaseRemoteConfig: FirebaseRemoteConfig =
                FirebaseRemoteConfig.getInstance(it)

            // XML file with default values to use when fetching config
            firebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
            // Remote values cached for up to 60 seconds are reused. A failed fetch goes on to the
            // update check with the values already active (the defaults at first).
            firebaseRemoteConfig.fetch(60 /* expire in 60 seconds */)
                .addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        // After a successful fetch, fetchAndActivate runs, and its listener reads
                        // the flag without checking its own result, so a failed activation leaves
                        // the previously active value.
                        firebaseRemoteConfig.fetchAndActivate().addOnCompleteListener {
                            // will return value from remote, once activated
                            val isForceUpdate =
                                firebaseRemoteConfig.getBoolean("force_update_required")
                            inAppUpdateOptions(isForceUpdate)
                        }
                    } else inAppUpdateOptions(firebaseRemoteConfig.getBoolean("force_update_required"))
                }
        }
                ?: toast("FirebaseApp is null")
    }

    /**
     * Decision table: when an update is available and FLEXIBLE is allowed, or when a
     * developer-triggered update is already in progress, the force flag starts the update flow and
     * otherwise redirectHome runs; every other availability, and a failed info task, also lead to
     * redirectHome. On the force path this method does not call redirectHome itself.
     */
    private fun inAppUpdateOptions(isForceUpdate: Boolean) {
        // Fetches the update info for this app.
        val appUpdateInfoTask = appUpdateManager.appUpdateInfo

        val onAppUpdateInfo: (AppUpdateInfo) -> Unit = { appUpdateInfo ->
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)
            ) {
                if (isForceUpdate) {
                    // The request is made as the FLEXIBLE type, so the listener registered in
                    // initFirebaseAndForceUpdate installs it with completeUpdate once the status
                    // is DOWNLOADED.
                    appUpdateManager.startUpdateFlowForResult(
                        appUpdateInfo,
                        AppUpdateType.FLEXIBLE,
                        // The current activity making the update request.
                        this,
                        // Include a request code to later monitor this update request.
                        AppConstant.APP_UPDATE_REQUEST_CODE
                    )
                } else {
                    redirectHome()
                }
            } else if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                // If an in-app update is already running, resume the update.
                if (isForceUpdate) {
                    appUpdateManager.startUpdateFlowForResult(
                        appUpdateInfo,
                        AppUpdateType.FLEXIBLE,
                        // The current activity making the update request.
                        this,
                        // Include a request code to later monitor this update request.
                        AppConstant.APP_UPDATE_REQUEST_CODE
                    )
                } else {
                    redirectHome()
                }
            } else {
                redirectHome()
            }
        }

        // Checks that the platform will allow the specified type of update.
        appUpdateInfoTask.addOnSuccessListener(onAppUpdateInfo)

        // When the update info cannot be fetched, the error is logged and startup carries on
        // instead of stalling on the splash screen.
        appUpdateInfoTask.addOnFailureListener {
            Log.e("APP_UPDATE_INFO", "ERROR: ${it.message}")
            redirectHome()
        }
    }

    /**
     * Sets or clears the given bits in the window's layout flags. For example, flags 0b0110 with
     * bits 0b0100 and on=false gives 0b0110 and 0b1011, which is 0b0010. The attributes are
     * assigned back because the window applies changes only on that assignment.
     */
    private fun setWindowFlag(activity: Activity, bits:Int, on:Boolean) {
        val win = activity.window
        val winParams = win.attributes
        if (on) {
            winParams.flags = winParams.flags or bits
        }else {
            winParams.flags = winParams.flags and bits.inv()
        }
        win.attributes = winParams
    }

    /**
     * Clears the translucent-status flag, lays the content out behind the status bar with stable
     * insets, and makes the bar transparent so the splash background shows through it.
     */
    private fun transparentStatusBar() {
        setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false)
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window.statusBarColor = ContextCompat.getColor(this, android.R.color.transparent)
    }

    /**
     * Clearing the disposables first stops notification handlers; appUpdateManager is lateinit, so
     * this depends on setupUI having run.
     */
    override fun onDestroy() {
        compositeDisposable.clear()
        appUpdateManager.unregisterListener(listener)
        super.onDestroy()
    }

    /**
     * Re-sends the alarm notification when the stored flag is on; resetConfig calls this again
     * after it rewrites the preferences.
     */
    private fun validateAlarm() {
        val isActive = PreferenceManager.getInstance().getBool("alarm_is_active", false)
        if (isActive) {
            sendNotify("alarm_is_active", true)
        }
    }

    /**
     * Online goes to the token check in intentAct; any other status goes to the offline shelf.
     */
    internal fun goToEdoo() {
        if (connectionStatus == 1) {
            intentAct()
        } else {
            goToOfflineShelf()
        }
    }

    /**
     * Runs on the IO dispatcher; the screens reached from here move back to the main thread
     * through lifecycleScope or Dispatchers.Main. Online outside DLS mode goes straight to
     * goToEdoo, while DLS mode or no internet runs checkMDLS, whose reply is expected as a
     * check_dls_udp notification.
     */
    internal fun redirectHome() {
        lifecycleScope.launch(Dispatchers.IO) {
            if (connectionStatus == 1) {
                if (isOnDLSMode()) {
                    isCheckingDLS = true
                    checkMDLS()
                } else {
                    goToEdoo()
                }
            } else {
                isCheckingDLS = true
                checkMDLS()
            }
        }
    }

    /**
     * The only entry to the remote-config and update check, called from onStateChange when the
     * first callback reports internet.
     */
    private fun startApp() {
        checkForceAppUpdate()
    }

    /**
     * Every DLS response first clears the stored dls_password. Codes 201, 66, 55, -2 and 0 have
     * branches, and any other code is ignored.
     */
    private fun getResponse() {
        dlsViewModel.responseDLS.observe(this, { response ->
            log("DLS LOGIN_SWITCH", response.toString())

            PreferenceManager.getInstance().putString("dls_password", "")

            when (response.code) {
                // Code 201 signs out of Google, switches the base URL, stores the hosts from
                // AppConfig and restarts at the intro screen.
                201 -> {
                    toast("Please confirm your email.")

                    GlobalApp.getInstance()?.googleSignOut()
                    switchBaseUrl()
                    PreferenceManager.getInstance().putString("base_url_host",
                        AppConfig.baseUrl
                        )
                    PreferenceManager.getInstance().putString("base_url_host_new",
                        AppConfig.newBaseUrl
                        )
                    goToIntro()
                }

                66 -> {
                    // The cast assumes code 66 always carries a CheckEmailModel; data, attributes
                    // and registered must be non-null, or the !! throws.
                    val checkEmailModel = response.response as CheckEmailModel
                    if (checkEmailModel.data?.attributes?.registered!!) {
                        loginSwitch(dlsViewModel)
                    } else {
                        switchBaseUrl()
                        inputPasswordDialog()
                    }
                }

                55 -> {
                    // An error model only switches the base URL and leaves the user on this
                    // screen; a LoginSwitchModel is saved before routing through goToEdoo.
                    if (response.response is BaseErrorApi) {
                        switchBaseUrl()
                    } else {
                        val dataLogin = response.response as LoginSwitchModel
                        saveLoginSwitchData(dataLogin)
                        goToEdoo()
                    }
                }

                -2 -> {
                    // Codes -2 and 0 take the same steps: the payload must be a String message,
                    // DLS settings are cleared, cloud mode is set, the message is shown and the
                    // app reloads.
                    clearDLSPreference()
                    switchToCloudMode()
                    toast(response.response as String)
                    reloadApp()
                }

                0 -> {
                    clearDLSPreference()
                    switchToCloudMode()
                    toast(response.response as String)
                    reloadApp()
                }
            }
        })
    }

    private fun initNotify() {
        // Dispatches notifications by TAG: DLS check replies, network-resolution results, token
        // refresh results and token revocation.
        getNotify(compositeDisposable, { notify ->

            when (notify.TAG) {
                "check_dls_udp" -> {
                    // A reply is acted on only once per checkMDLS call; replies that arrive with
                    // no pending check are dropped.
                    if (isCheckingDLS) {
                        isCheckingDLS = false
                        val intent = notify.response as Intent
                        when (intent.action) {
                            "com.zalvivio.ilibrarycore.raono_dls" -> {
                                // For the raono_dls action, when online and at least RESUMED the
                                // out-of-DLS sheet is shown; when not resumed nothing is shown and
                                // the guard is already used up. When offline, the user goes to the
                                // offline shelf.
                                if (connectionStatus == 1) {
                                    if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                                        val title =
                                            getString(R.string.label_mdls_disconnected)
                                        val message =
                                            getString(R.string.diverted_to_regular)
                                        val negativeText = getString(R.string.understand)
                                        val bottomSheetFragment =
                                            BottomSheetOutOfDLSSignal.newInstance(
                                                title,
                                                message,
                                                negativeText
                                            )
                                        // Confirming the sheet performs the diversion it
                                        // announces: DLS settings are cleared, cloud mode is set
                                        // and the app reloads from this activity.
                                        val listener = object :
                                            BottomSheetOutOfDLSSignal.BottomSheetActionListener {
                                            override fun onInputDismiss() {
                                                bottomSheetFragment.dismiss()
                                                // As the sheet says: diverted to the cloud host.
                                                clearDLSPreference()
                                                switchToCloudMode()
                                                reloadApp(this@SplashScreenAct)
                                            }

                                            override fun onInputSend(context: String) {
                                            }
                                        }
                                        // Not cancelable, so back presses and outside touches
                                        // cannot close it; the user has to use its button.
                                        bottomSheetFragment.isCancelable = false
                                        bottomSheetFragment.listener = listener
                                        bottomSheetFragment.show(
                                            supportFragmentManager, bottomSheetFragment.tag
                                        )
                                    }
                                } else {
                                    goToOfflineShelf()
                                }
                            }
                            "com.zalvivio.ilibrarycore.ono_dls" -> {
                                // For the ono_dls action, the extras must exist; their response
                                // string is parsed with Gson as a DLSModel. A meta code of 200 is
                                // handed to handleDlsModel inside lifecycleScope; any other code
                                // falls back to cloud mode and the intro screen when online, or to
                                // the offline shelf when offline.
                                val responseData = intent.extras!!
                                val data =
                                    "${responseData.getString("response")}"

                                val dlsModel = Gson().fromJson<DLSModel>(data, object : TypeToken<DLSModel>() {}.type)
                                if (dlsModel.meta.code == 200) {
                                    lifecycleScope.launch {
                                        handleDlsModel(dlsModel, this@SplashScreenAct)
                                    }
                                } else {
                                    if (connectionStatus == 1) {
                                        GlobalApp.getInstance()?.googleSignOut()
                                        clearDLSPreference()
                                        switchToCloudMode()
                                        saveBaseUrlHost()
                                        goToIntro()
                                    } else {
                                        goToOfflineShelf()
                                    }
                                }
                            }
                        }
                    }
                }
                "IsNetworkResolved" -> {
                    // Balances the test idling counter. A false result goes to the offline shelf
                    // with isTimeout set, which skips the two-second pause.
                    IdlingResources.decrement()
                    if (!(notify.response as Boolean)) {
                        goToOfflineShelf(true)
                    }
                }

                "TokenRefreshed" -> {
                    // Both outcomes sign out of Google; true re-runs the token check through
                    // intentAct, and false restarts at the intro screen.
                    IdlingResources.decrement()

                    log("REFRESHLOGIN", "${notify.response as Boolean}")
                    if (notify.response as Boolean) {
                        GlobalApp.getInstance()?.googleSignOut()
                        intentAct()
                    } else {
                        GlobalApp.getInstance()?.googleSignOut()
                        goToIntro()
                    }
                }
                "TokenRevoke" -> {
                    // A refused refresh sends its error model, which counts as revoked.
                    val status = notify.response as? Boolean ?: true
                    log("REVOKETOKEN", "$status")
                    // Only a revoked status acts: the session is reset and the user goes to the
                    // intro screen; false does nothing.
                    if (status) {
                        GlobalApp.getInstance()?.googleSignOut()
                        resetConfig()
                        toast("Gagal mendapatkan token, silakan masuk kembali ke aplikasi.")
                        goToIntro()
                    }
                }
            }
        })
    }

    /**
     * Shared by goToOfflineShelf calls and the DLS dismiss handler, which polls it until any
     * pending offline launch has finished or given way.
     */
    private var isLaunching = false

    /**
     * Captures network mode, both hosts, the first-open flag and the user id before googleSignOut
     * and writes them back after it; the user id is stored under first_open_schoolservice_userid.
     * The three token keys are then removed.
     */
    private fun resetConfig() {
        val networkMode = PreferenceManager.getInstance()
            .getInt("network_mode", 1)

        val baseUrlHost = PreferenceManager.getInstance().getString("base_url_host", "")
        val baseUrlHostDls = PreferenceManager.getInstance().getString("dls_base_url_host", "")
        val firstOpenSchoolservices = PreferenceManager.getInstance()
            .getBool("first_open_schoolservices", false)
        val userid =
            PreferenceManager.getInstance().getString("user_id", "")
        GlobalApp.getInstance()?.googleSignOut()

        PreferenceManager.getInstance().putBoolean("save_welcome_dialog", false)
        PreferenceManager.getInstance()
            .putInt("network_mode", networkMode)
        PreferenceManager.getInstance().putString("base_url_host", baseUrlHost!!)
        PreferenceManager.getInstance().putString("dls_base_url_host", baseUrlHostDls!!)
        PreferenceManager.getInstance()
            .putBoolean("first_open_schoolservices", firstOpenSchoolservices)
        PreferenceManager.getInstance()
            .putString("first_open_schoolservice_userid", userid!!)

        PreferenceManager.basePreference.edit {
            remove("token")
            remove("refresh_token")
            remove("notification_token")
            apply()
        }

        validateAlarm()

        // The disk cache is cleared on the IO dispatcher, while Glide's clearMemory runs on the
        // calling thread, as Glide expects memory clearing on the main thread.
        CoroutineScope(Dispatchers.IO).launch {
            clearGlideCache(this@SplashScreenAct)
        }
        Glide.get(this).clearMemory()
        // clear cache
        cacheDir.deleteRecursively()
    }

    /**
     * Waits 500 ms and then picks the screen from the stored token: null or empty goes to the
     * intro, anything else to the landing page. lifecycleScope cancels the wait if the activity is
     * destroyed.
     */
    private fun intentAct() {
        lifecycleScope.launch {
            delay(500)
            val token: String? =
                PreferenceManager.getInstance().getString("token", "")

            if (token.isNullOrEmpty()) {
                goToIntro()
            } else {
                goToLandingPage()
            }
        }
    }

    internal fun goToIntro() {
        startActivity(
            Intent(this, IntroAct::class.java)
        )
        // finishAffinity removes this screen and every activity below it in the task, so back
        // cannot return to the splash screen.
        finishAffinity()
    }

    private fun goToLandingPage() {
        val intent = Intent(this, LandingPageAct::class.java)
        intent.putExtra("load_type", 122)
        startActivity(intent)
        finishAffinity()
    }

    /**
     * Runs on a new main-thread scope that is not tied to the lifecycle. In DLS mode it shows the
     * out-of-DLS sheet instead of opening the shelf; otherwise it opens ShelfAct in offline mode.
     */
    private fun goToOfflineShelf(isTimeout: Boolean = false) {
        CoroutineScope(Dispatchers.Main).launch {
            if (isOnDLSMode()) {
                val title = getString(R.string.label_mdls_disconnected)
                val message = getString(R.string.diverted_to_regular)
                val negativeText = getString(R.string.understand)
                val bottomSheetFragment =
                    BottomSheetOutOfDLSSignal.newInstance(
                        title,
                        message,
                        negativeText
                    )
                val listener = object :
                    BottomSheetOutOfDLSSignal.BottomSheetActionListener {
                    // Waits in three-second steps while an offline launch is in progress, then
                    // logs out without a further popup.
                    override fun onInputDismiss() {
                        CoroutineScope(Dispatchers.Main).launch {
                            while (isLaunching) {
                                delay(3000)
                            }

                            handleLogoutWithoutPopup()
                        }
                    }

                    override fun onInputSend(context: String) {

                    }
                }
                bottomSheetFragment.isCancelable = false
                bottomSheetFragment.listener = listener
                bottomSheetFragment.show(
                    this@SplashScreenAct.supportFragmentManager, bottomSheetFragment.tag
                )
            } else {
                // isLaunching keeps ShelfAct from being started twice when both the timeout
                // notification and the connectivity callback land here; it is reset only when the
                // launch gives way to the online path, as finishAffinity ends this screen.
                if (isLaunching) {
                    return@launch
                }

                isLaunching = true

                // Example: the first callback reports no internet, so connectionStatus becomes 2
                // and this call sets isLaunching. If the provider reports internet within two
                // seconds, onStateChange sets connectionStatus to 1 and calls startApp; after the
                // pause this check sees 1, clears isLaunching and returns without opening the
                // shelf.
                if (!isTimeout) {
                    delay(2.toDuration(DurationUnit.SECONDS))
                    // The connection came back during the pause and the online path has started.
                    if (connectionStatus == 1) {
                        isLaunching = false
                        return@launch
                    }
                }

                val intent = Intent(this@SplashScreenAct, ShelfAct::class.java)
                intent.putExtra("extra-offline-mode", true)
                startActivity(intent)
                finishAffinity()
            }
        }

    }

    /**
     * Shows no dialog itself; it re-arms firstLoad so the next connectivity change is routed, then
     * starts the offline-shelf path.
     */
    private fun showDialogNotInternet() {
        firstLoad = false
        goToOfflineShelf()
    }

    /**
     * Dismiss only closes the sheet; send only shows the progress dialog.
     */
    private fun inputPasswordDialog() {
        val bottomSheetFragment = BottomSheetInputPassword()
        val listener = object :
            BottomSheetInputPassword.BottomSheetActionListener {
            override fun onInputDismiss() {
                bottomSheetFragment.dismiss()
            }

            override fun onInputSend(context: String) {
                showProgressDialog()
            }
        }
        bottomSheetFragment.listener = listener
        bottomSheetFragment.show(
            this.supportFragmentManager, bottomSheetFragment.tag
        )
    }

    override fun onStart() {
        super.onStart()
        // Registered in onStart and removed in onStop, so connectivity callbacks arrive only while
        // the screen is started.
        provider.addListener(this)
    }

    override fun onStop() {
        super.onStop()
        provider.removeListener(this)
    }

    /**
     *  Callback to be invoked on connectivity state change.
     */
    override fun onStateChange(state: NetworkState) {
        // Only the first callback after firstLoad is cleared routes the app. Internet goes to
        // startApp with status 1, and anything else to the offline path with status 2.
        if (!firstLoad) {
            firstLoad = true
            bottomSheet?.dismissAllowingStateLoss()
            bottomSheet = null

            if (state.hasInternet()) {
                connectionStatus = 1
                startApp()
            } else {
                connectionStatus = 2
                showDialogNotInternet()
            }
        }
    }

    /**
     * Extension method to simplify checking whether the network state represents a connected internet connection
     * */
    private fun NetworkState.hasInternet(): Boolean =
        this is NetworkState.ConnectedState && hasInternet
}
