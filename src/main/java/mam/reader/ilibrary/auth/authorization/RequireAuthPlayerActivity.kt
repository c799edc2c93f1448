/*
 * Keeps an abstract player screen behind a stored login token and warns the user with a bottom
 * sheet when the connection drops. setupUI resets the refresh preferences and checks the token.
 * Only when a token exists does it subscribe to app notifications and hand off to the subclass's
 * onSetupUI. Between onStart and onStop the connectivity provider calls onStateChange, which
 * records connectionStatus and leads to checkInternetConnection; that method either dismisses the
 * current sheet or shows one. A TokenRevoke notification runs resetConfig and sends the user to
 * the intro screen.
 */
package mam.reader.ilibrary.auth.authorization

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.edit
import com.zalvivio.core.app.MocoApp
import com.zalvivio.core.preference.PreferenceManager
import com.zalvivio.core.token.ErrorModel
import com.zalvivio.core.utils.clearGlideCache
import com.zalvivio.core.utils.getNotify
import com.zalvivio.core.utils.log
import com.zalvivio.core.utils.sendNotify
import com.zalvivio.core.utils.connectivity.base.ConnectivityProvider
import com.android.amplayer.AMPBaseSongPlayerActivity
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import mam.reader.diarykotabekasi.R
import mam.reader.ilibrary.GlobalApp
import mam.reader.ilibrary.dialog.BottomSheetFragment
import mam.reader.ilibrary.dialog.BottomSheetOutOfDLSSignal
import mam.reader.ilibrary.dls.clearDLSPreference
import mam.reader.ilibrary.dls.isOnDLSMode
import mam.reader.ilibrary.dls.reloadApp
import mam.reader.ilibrary.dls.saveBaseUrlHost
import mam.reader.ilibrary.dls.switchToCloudMode
import mam.reader.ilibrary.shelf.ShelfAct
import mam.reader.ilibrary.shelf.viewmodel.ShelfViewModel
import mam.reader.ilibrary.viewmodelfactory.ViewModelFactory

/**
 * Subclasses supply the layout, UI setup and status bar color through the abstract on-hooks, and
 * the base overrides setLayout, setupUI and statusBarColor to forward to them.
 */
abstract class RequireAuthPlayerActivity : AMPBaseSongPlayerActivity(),
    ConnectivityProvider.ConnectivityStateListener {

    /**
     * Used only by resetConfig, to clean the shelf table while blocking.
     */
    private val shelfViewModel by viewModels<ShelfViewModel> { ViewModelFactory.getInstance() }
    /**
     * When false, the default onConnectionStateChanged ignores connectivity changes.
     */
    private  var isCheckInternetConnectionRequired = true
    /**
     * The connection sheet currently on screen, of either kind, or null when none is shown.
     */
    private var connBottomSheet: BottomSheetDialogFragment? = null
    /**
     * Set when showDialogNoInternet builds a sheet. Cleared by a sheet button or by
     * checkInternetConnection on a returning connection, so only one sheet exists at a time.
     */
    private var isConnectionDialogShow = false
    /**
     * True for five seconds after the user answers a sheet. During that window a disconnect
     * dismisses instead of showing, and IsNetworkResolved failures are ignored.
     */
    private var isConnectionFailConfirmed = false
    // 1 = connected, 2 = disconnected
    private var connectionStatus: Int = 2
    /**
     * Created on first use in onStart, from the application context rather than the activity.
     */
    private val provider: ConnectivityProvider by lazy {
        ConnectivityProvider.createProvider(applicationContext)
    }

    /**
     * About CompositeDisposable
     *
     * Why use CompositeDisposable?
     * CompositeDisposable functions like a "bucket" that can store all the Disposables you create
     * and disposing them together with one command. This is very useful to prevent memory leaks.
     *
     * If not disposed, the Observable will continue to run in the background even though the
     * Activity/Fragment has been destroyed. This can cause memory leaks and other disruptions if not handled properly.
     */
    val compositeDisposable = CompositeDisposable()

    override fun setLayout(): View = onBindLayout()
    protected abstract fun onBindLayout(): View
    protected abstract fun onSetupUI(savedInstanceState: Bundle?)
    protected abstract fun onSetStatusBarColor(): Int
    /**
     * Overrides should call super so the notification subscriptions made in initNotify are
     * cleared. This runs from onDestroy before super.onDestroy.
     */
    protected open fun onDestroyActivity() {
        compositeDisposable.clear()
    }

    /**
     * The refresh flags are reset on every setup. If validateLogin fails, neither initNotify nor
     * onSetupUI runs and the user is sent to the intro screen.
     */
    override fun setupUI(savedInstanceState: Bundle?) {
        PreferenceManager.getInstance().putBoolean("is_refresh", false)
        PreferenceManager.getInstance().putInt("is_refresh_count", 0)
        validateLogin {
            initNotify()
            onSetupUI(savedInstanceState)
        }
    }

    override fun statusBarColor(): Int = onSetStatusBarColor()
    /**
     * The default decides from connectionStatus, which onStateChange has already set, rather than
     * from its argument.
     */
    protected open fun onConnectionStateChanged(isConnected: Boolean) {
        if (isCheckInternetConnectionRequired) checkInternetConnection()
    }

    /**
     * Connectivity updates are requested only while started, paired with the removal in onStop.
     */
    override fun onStart() = super.onStart().also {
        provider.addListener(this)
    }

    override fun onStop() =super.onStop().also {
        provider.removeListener(this)
    }

    override fun onDestroy() {
        onDestroyActivity()
        super.onDestroy()
    }

    private fun validateLogin(onPass: () -> Unit) {

        // A missing key yields the "" default, which counts as blank and fails the check just like
        // null.
        val token: String? = PreferenceManager.getInstance().getString("token", "")

        // When Users not yet login, return to Intro Page
        if (token.isNullOrBlank()) {

            val message = getString(R.string.message_user_not_logged_in)
            goToIntro(message)
        } else onPass()
    }

    /**
     * Each call posts a fresh callback on the main looper that clears the flag 5000 ms later.
     */
    private fun setConnectionFailedConfirmation(){
        isConnectionFailConfirmed = true
        Handler(Looper.getMainLooper()).postDelayed({
            isConnectionFailConfirmed = false
        }, 5000)
    }
    /**
     * With status 1 any open sheet is dismissed and the show flag reset. Otherwise a sheet is
     * shown unless the user answered one in the last five seconds, in which case any sheet is
     * dismissed instead.
     */
    protected fun   checkInternetConnection() {

        if (connectionStatus == 1) {

            if(connBottomSheet!=null) {
                connBottomSheet?.dismiss()
                connBottomSheet = null
                isConnectionDialogShow = false
            }

        } else {
            if(!isConnectionFailConfirmed) showDialogNoInternet()
            else{
                connBottomSheet?.dismiss()
                connBottomSheet = null
            }

        }

    }

    private fun showDialogNoInternet() {
        // Keeps the sheets from stacking. The flag is cleared by the sheet's own button handlers
        // and when checkInternetConnection dismisses the sheet on a returning connection.
        if (!isConnectionDialogShow) {
            isConnectionDialogShow = true
            val title: String
            val description: String
            val btnYesLabel: String
            val btnNoLabel: String

            // In DLS mode the sheet has one acknowledge button that leaves DLS mode. Otherwise a
            // yes/no sheet offers going offline.
            if(isOnDLSMode()){
                title               = getString(R.string.label_mdls_disconnected)
                description         = getString(R.string.diverted_to_regular)
                btnYesLabel         = getString(R.string.understand)

               val bottomSheetFragment = BottomSheetOutOfDLSSignal.newInstance(
                   title               = title,
                   description         = description,
                   btnLabel            = btnYesLabel
               )
                connBottomSheet     = bottomSheetFragment
                // Not cancelable, so onYes is the only way the user closes this sheet and clears
                // isConnectionDialogShow.
                connBottomSheet?.isCancelable = false
                bottomSheetFragment.setListener(
                    object : BottomSheetOutOfDLSSignal.OnClickListener{
                        override fun onYes() {
                                // The sheet state is cleared and the sheet dismissed before the
                                // DLS preference calls and reloadApp run, in that order.
                                setConnectionFailedConfirmation()
                                isConnectionDialogShow = false
                                connBottomSheet?.dismiss()
                                connBottomSheet = null

                                clearDLSPreference()
                                switchToCloudMode()
                                saveBaseUrlHost()
                                reloadApp(this@RequireAuthPlayerActivity)
                        }
                    }
                )
                // The tag passed is the fragment's own tag, read before it is added.
                connBottomSheet?.show(supportFragmentManager, connBottomSheet?.tag)

            }else{
                title               = getString(R.string.no_internet_connection)
                description         = getString(R.string.no_internet_connection_redirect_offline_desc)
                btnYesLabel         = getString (R.string.yes_go_to_offline)
                btnNoLabel          = getString (R.string.no_stay_here)

                val bottomSheetFragment = BottomSheetFragment.newInstance(
                    title               = title,
                    description         = description,
                    btnYesLabel         = btnYesLabel,
                    btnNoLabel          = btnNoLabel
                )

                connBottomSheet = bottomSheetFragment
                bottomSheetFragment.setListener(
                    object : BottomSheetFragment.OnClickListener {
                        override fun onYes() {
                            setConnectionFailedConfirmation()
                            isConnectionDialogShow = false
                            connBottomSheet?.dismiss()
                            connBottomSheet = null

                            // Opens ShelfAct with extra-offline-mode true. finishAffinity then
                            // closes this activity and the others below it in the task, so back
                            // does not return here.
                            val intent = Intent(this@RequireAuthPlayerActivity, ShelfAct::class.java)
                            intent.putExtra("extra-offline-mode", true)
                            startActivity(intent)
                            finishAffinity()
                        }

                        // dismissAllowingStateLoss lets the sheet close even after state has been
                        // saved. Any RuntimeException is swallowed, and the reference is still
                        // cleared.
                        override fun onCancel() {
                            setConnectionFailedConfirmation()
                            isConnectionDialogShow = false

                            try {
                                connBottomSheet?.dismissAllowingStateLoss()

                            } catch (e: RuntimeException) {
                            }

                            connBottomSheet = null
                        }
                    })


                if(connBottomSheet!=null){
                    connBottomSheet?.show(supportFragmentManager, connBottomSheet?.tag)
                }
            }
        }
    }

    private fun goToIntro(message: String) {
        AuthorizationUtil.goToIntro(this,message)
    }

    /**
     * Signs the user out and wipes session data. Network mode, both base URL hosts and the
     * first-open flag are read and written back. The user_id is copied into
     * first_open_schoolservice_userid. Then the token keys are removed, downloads, the shelf table
     * and caches are cleared.
     */
    private fun resetConfig() {
        val networkMode     = PreferenceManager.getInstance().getInt("network_mode", 1)
        val baseUrlHost     = PreferenceManager.getInstance().getString("base_url_host", "")
        val dlsBaseUrlHost  = PreferenceManager.getInstance().getString("dls_base_url_host", "")
        val firstOpenSchool = PreferenceManager.getInstance().getBool("first_open_schoolservices", false)
        val firstOpenSchoolUserId = PreferenceManager.getInstance().getString("user_id", "")


        // Both TokenRevoke sign-out paths call googleSignOut before resetConfig too, so on those
        // paths it is invoked twice.
        GlobalApp.getInstance()?.googleSignOut()
        PreferenceManager.getInstance().putBoolean("save_welcome_dialog", false)
        PreferenceManager.getInstance().putInt("network_mode", networkMode)
        PreferenceManager.getInstance().putString("base_url_host",baseUrlHost!!)
        PreferenceManager.getInstance().putString("dls_base_url_host",dlsBaseUrlHost!!)
        PreferenceManager.getInstance().putBoolean("first_open_schoolservices",firstOpenSchool)
        PreferenceManager.getInstance().putString("first_open_schoolservice_userid",firstOpenSchoolUserId!!)

        // Only the three token keys are removed; the other preferences, including those just
        // rewritten, remain.
        PreferenceManager.getBasePreference().edit {
            remove("token")
            remove("refresh_token")
            remove("notification_token")
            apply()
        }

        // The alarm notice is sent before any files or tables are cleared.
        validateAlarm()

        // runBlocking holds the calling thread until file deletion and the shelf cleanup finish,
        // so both are done before the caller moves on to goToIntro.
        runBlocking {
            clearInternalFiles()
            shelfViewModel.cleanShelfTable()
        }

        // clearGlideCache runs on an IO coroutine and is not awaited, while Glide's memory cache
        // is cleared directly on the current thread.
        CoroutineScope(Dispatchers.IO).launch { clearGlideCache() }
        Glide.get(this).clearMemory()
        // Removes the cache directory with all its contents.
        cacheDir.deleteRecursively()
    }

    private fun validateAlarm() {
        // When the flag is false or missing, nothing is sent.
        val alarmIsActive = PreferenceManager.getInstance().getBool("alarm_is_active", false)
        if (alarmIsActive) {
            // send boolean true to alarm observer
            sendNotify("alarm_is_active", true)
        }
    }

    /**
     * Delete all downloaded file when user sign out
     */
    private fun clearInternalFiles() {
        // listFiles returns null if the directory cannot be listed, which makes this a no-op. Only
        // top-level entries are deleted, and File.delete does not remove a directory that still
        // has contents.
        MocoApp.appContext.filesDir.listFiles()?.forEach { file ->
            file.delete()
        }
    }

    /**
     * Subscriptions go into compositeDisposable, so onDestroyActivity clears them. Tags other than
     * the two handled below are ignored.
     */
    @SuppressLint("CheckResult")
    private fun initNotify() {
            getNotify(compositeDisposable) {
                when (it.TAG) {

                    "TokenRevoke" -> {
                        val response = it.response
                        if (response is ErrorModel) {
                            GlobalApp.getInstance()?.googleSignOut()
                            resetConfig()
                            // Takes the first error's title, falling back to its message. If the
                            // errors list itself is null, it uses the single error's message.
                            val message = if (response.errors != null) {
                                response.errors?.firstOrNull()?.title
                                    ?: response.errors?.firstOrNull()?.message
                            } else {
                                response.error?.message
                            }
                            goToIntro(message.toString())
                        } else {
                            // In this branch the response is expected to be a Boolean, which is
                            // logged. Only true triggers sign-out; false is just logged.
                            log(
                                tag = "REVOKETOKEN",
                                message = (response as Boolean).toString()
                            )
                            if (response) {
                                GlobalApp.getInstance()?.googleSignOut()
                                resetConfig()
                                // A fixed message is shown on the intro screen because no server
                                // error text is available here.
                                goToIntro("Gagal mendapatkan token, silakan masuk kembali ke aplikasi.")
                            }
                        }
                    }

                    // Network check result; show the no-internet dialog when it failed
                    "IsNetworkResolved" -> {

                        // The isConnectionDialogShow guard inside showDialogNoInternet still
                        // prevents a second sheet if one is already open.
                        if (it.response as Boolean == false && !isConnectionFailConfirmed) {
                            showDialogNoInternet()
                        }
                    }
                }
            }
    }

    override fun onStateChange(state: ConnectivityProvider.NetworkState) {
        // The status is stored before the callback because checkInternetConnection reads it rather
        // than the state passed in.
        connectionStatus = if (hasInternet(state)) {
            1
        } else {
            2
        }
        onConnectionStateChanged(hasInternet(state))

    }

    /**
     * Only a ConnectedState whose hasInternet is true counts as online; every other state is
     * treated as disconnected.
     */
    private fun hasInternet(state: ConnectivityProvider.NetworkState): Boolean {
        return if (state is ConnectivityProvider.NetworkState.ConnectedState) {
            state.hasInternet
        } else {
            false
        }
    }


}
