/*
 * Base activity for screens that need a signed-in user. It also watches network state and reacts
 * to session-revocation events. setupUI resets the refresh preferences and checks for a stored
 * token. With a token it subscribes to app notifications and hands off to the subclass's
 * onSetupUI; without one it sends the user to the intro screen. Between onStart and onStop the
 * connectivity provider reports state changes, which update connectionStatus and can show a
 * no-internet bottom sheet. Three fields together decide whether a sheet is shown, replaced or
 * dismissed: isConnectionDialogShow, isConnectionFailConfirmed and connBottomSheet.
 */
package mam.reader.ilibrary.auth.authorization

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
import com.zalvivio.core.view.BaseBindingActivity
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
 * Subclasses supply the layout, UI setup and status bar colour through the three abstract hooks.
 * The base class routes setLayout, setupUI and statusBarColor to those hooks.
 */
abstract class RequireAuthActivity : BaseBindingActivity(), ConnectivityProvider.ConnectivityStateListener {

    private val shelfViewModel: ShelfViewModel by viewModels { ViewModelFactory.getInstance() }
    /**
     * When false, connectivity changes still update connectionStatus but never show or dismiss the
     * sheet through onConnectionStateChanged.
     */
    private var isCheckInternetConnectionRequired: Boolean = true
    /**
     * Set when a sheet is created and cleared by the sheet's buttons or by a restored connection,
     * so repeated offline signals do not stack sheets.
     */
    private var isConnectionDialogShow = false
    /**
     * True for five seconds after the user answers a sheet; during that window offline signals
     * dismiss any sheet instead of opening a new one.
     */
    private var isConnectionFailConfirmed = false
    /**
     * Holds whichever sheet is showing, either the DLS variant or the regular offline prompt, so
     * later calls can dismiss it; null when none is showing.
     */
    private var connBottomSheet: BottomSheetDialogFragment? = null

    // 1 = connected with internet, 2 = no internet
    private var _connectionStatus = 2
    /**
     * Starts at 2, so before the first provider callback the activity treats itself as offline.
     */
    val connectionStatus get() = _connectionStatus
    /**
     * Created lazily on first use in onStart, from the application context rather than the
     * activity.
     */
    private val provider by lazy { ConnectivityProvider.createProvider(applicationContext) }
    /**
     * Collects the notification subscription made in initNotify; it is cleared in
     * onDestroyActivity.
     */
    val compositeDisposable = CompositeDisposable()

    protected abstract fun onBindLayout(): View
    protected abstract fun onSetupUI(savedInstanceState: Bundle?)
    protected abstract fun onSetStatusBarColor() : Int


    /**
     * Ends the local session after a token revocation. It signs out, keeps the network and
     * school-services values, removes the tokens, deletes internal files and shelf data, and
     * clears image and cache directories.
     */
    private fun resetConfig() {
        val preference= PreferenceManager.getInstance()

        // Supaya data baseurl host dan mode jaringan tidak terhapus
        val networkMode= preference.getInt("network_mode", 1)
        // The non-null assertions on the next writes require these reads to return non-null; with
        // the "" defaults that holds unless the preference layer returns null.
        val baseUrlHost= preference.getString("base_url_host", "")
        val dlsBaseUrlHost= preference.getString("dls_base_url_host", "")
        val firstOpenSchool= preference.getBool("first_open_schoolservices", false)
        val firstOpenSchoolUserId= preference.getString("user_id", "")

        // The preserved values are read before this call and written back after it, so they keep
        // their pre-sign-out contents.
        GlobalApp.getInstance()?.googleSignOut()

        //jika user keluar, simpan status yg sebelumnya/tidak menampilkan onboarding
        preference.putBoolean("save_welcome_dialog", false)

        //returning
        preference.putInt("network_mode", networkMode)
        preference.putString("base_url_host", baseUrlHost!!)
        preference.putString("dls_base_url_host", dlsBaseUrlHost!!)
        preference.putBoolean("first_open_schoolservices", firstOpenSchool)
        // The value read from "user_id" is stored under a different key,
        // "first_open_schoolservice_userid".
        preference.putString("first_open_schoolservice_userid", firstOpenSchoolUserId!!)

        // Only the three token keys are removed from the base preferences; other keys there stay.
        PreferenceManager.getBasePreference().edit {
            remove("token")
            remove("refresh_token")
            remove("notification_token")
            apply()
        }

        validateAlarm()
        // Blocks until internal files are deleted and the shelf table is cleaned, so both finish
        // before resetConfig returns and the caller moves to the intro screen.
        runBlocking {
            clearInternalFiles()
            shelfViewModel.cleanShelfTable()
        }
        // The Glide disk cache is cleared on an IO coroutine that is not awaited, while the
        // in-memory cache on the next line is cleared synchronously.
        CoroutineScope(Dispatchers.IO).launch {
            clearGlideCache(this@RequireAuthActivity)
        }
        Glide.get(this).clearMemory()
        cacheDir.deleteRecursively()

    }

    fun setInternetConnectionCheckRequired(isCheckInternetConnectionRequired: Boolean) {
        this.isCheckInternetConnectionRequired = isCheckInternetConnectionRequired
    }

    /**
     * Subclasses may override this; the default only checks the connection when checking is
     * enabled.
     */
    protected open fun onConnectionStateChanged(isConnected: Boolean) {
        if (isCheckInternetConnectionRequired) {
            checkInternetConnection()
        }
    }

    /**
     * Overridable cleanup hook run from onDestroy before the superclass; overrides that skip super
     * leave the subscription active.
     */
    protected open fun onDestroyActivity() {
        compositeDisposable.clear()
    }

    override fun setLayout(): View = onBindLayout()

    /**
     * The refresh flag and counter are reset on every setup, whether or not the user turns out to
     * be logged in.
     */
    override fun setupUI(savedInstanceState: Bundle?) {
        PreferenceManager.getInstance().putBoolean("is_refresh", false)
        PreferenceManager.getInstance().putInt("is_refresh_count", 0)
        validateLogin {
            initNotify()
            onSetupUI(savedInstanceState)
        }
    }

    override fun statusBarColor(): Int {
        return onSetStatusBarColor()
    }

    /**
     * The listener is registered only while started, so sheets are shown in response to
     * connectivity only when the activity is visible.
     */
    override fun onStart() {
        super.onStart()
        provider.addListener(this)
    }

    override fun onStop() {
        super.onStop()
        provider.removeListener(this)
    }

    override fun onDestroy() {

        onDestroyActivity()

        super.onDestroy()
    }

    /**
     * A null, empty or whitespace-only token counts as not logged in. In that case the callback
     * never runs, so onSetupUI and initNotify are skipped.
     */
    private fun validateLogin(function: () -> Unit) {
        var token = PreferenceManager.getInstance().getString("token", "")
        if (token.isNullOrBlank()) goToIntro(getString(R.string.message_user_not_logged_in))
        else function()
    }

    private fun setConnectionFailedConfirmation() {
        isConnectionFailConfirmed = true
        // Posted to the main looper, so the flag resets on the UI thread five seconds later. For
        // example, a tap at t arms it, and offline signals until t+5000 ms only dismiss.
        Handler(Looper.getMainLooper()).postDelayed({ isConnectionFailConfirmed = false }, 5000L)
    }

    // Used to check the internet connection and display an alert dialog
    protected fun checkInternetConnection() {
        // With status 2 and no recent confirmation a sheet is requested; showDialogNoInternet
        // ignores the request if one is already up.
        if (connectionStatus == 2) {
            if (!isConnectionFailConfirmed)
                showDialogNoInternet()
            else{
                connBottomSheet?.dismiss()
                connBottomSheet = null
            }
        } else {
            // When back online, the open sheet is closed and the stacking guard reset so a later
            // outage can show a new sheet.
            if (connBottomSheet != null) {
                connBottomSheet?.dismiss()
                connBottomSheet = null
                isConnectionDialogShow = false
            }
        }
    }

    private fun showDialogNoInternet() {
        // Stops a second sheet from stacking. The sheet's button callbacks and a returning
        // connection clear this flag.
        if (!isConnectionDialogShow) {
            isConnectionDialogShow = true

            // In DLS mode the sheet announces a switch to cloud mode rather than offering offline
            // reading.
            if(isOnDLSMode()){
                connBottomSheet = BottomSheetOutOfDLSSignal.newInstance(
                    title = getString(R.string.label_mdls_disconnected),
                    description = getString(R.string.diverted_to_regular),
                    btnLabel = getString(R.string.understand)
                ).apply {
                    // Not cancelable, so onYes is the only way out of this sheet.
                    isCancelable=false
                    setListener(object : BottomSheetOutOfDLSSignal.OnClickListener {
                        override fun onYes() {
                            setConnectionFailedConfirmation()
                            isConnectionDialogShow = false
                            connBottomSheet?.dismiss()
                            connBottomSheet = null

                            // These calls clear the DLS settings, move to cloud mode and store the
                            // base URL, then the app is reloaded.
                            clearDLSPreference()
                            switchToCloudMode()
                            saveBaseUrlHost()
                            reloadApp(this@RequireAuthActivity)
                        }
                    })
                }
                connBottomSheet?.show(supportFragmentManager, connBottomSheet?.tag)
            }else{
                connBottomSheet = BottomSheetFragment.newInstance(
                    getString(R.string.no_internet_connection),
                    getString(R.string.no_internet_connection_redirect_offline_desc),
                    getString(R.string.yes_go_to_offline),
                    getString(R.string.no_stay_here)
                ).apply {
                    setListener(object : BottomSheetFragment.OnClickListener {

                        override fun onYes() {
                            setConnectionFailedConfirmation()
                            isConnectionDialogShow = false
                            connBottomSheet?.dismiss()
                            connBottomSheet = null
                            // The extra flags ShelfAct to open in offline mode, and finishAffinity
                            // closes this task's activities underneath it.
                            val intent = Intent(this@RequireAuthActivity, ShelfAct::class.java)
                            intent.putExtra("extra-offline-mode", true)
                            startActivity(intent)
                            finishAffinity()
                        }

                        override fun onCancel() {
                            setConnectionFailedConfirmation()
                            isConnectionDialogShow = false
                            // The sheet is dismissed allowing state loss so it can close after
                            // state is saved. A RuntimeException from the dismissal is swallowed
                            // so the reference is still nulled.
                            try {
                                connBottomSheet?.dismissAllowingStateLoss()
                            }catch (ignore: RuntimeException){

                            }
                            connBottomSheet = null
                        }
                    })
                }
                connBottomSheet?.show(supportFragmentManager, connBottomSheet?.tag)
            }
        }
    }

    private fun goToIntro(message: String) {
        AuthorizationUtil.goToIntro(this, message)
    }

    private fun validateAlarm() {
        if (PreferenceManager.getInstance().getBool("alarm_is_active", false)) {
            sendNotify("alarm_is_active", true)
        }
    }

    /**
     * Deletes only the direct entries of the app's files directory; File.delete leaves a non-empty
     * subdirectory in place. A null listing is skipped.
     */
    private fun clearInternalFiles() {
        MocoApp.getAppContext().filesDir.listFiles()?.forEach { file ->
            file.delete()
        }
    }

    private fun initNotify() {
        getNotify(compositeDisposable) {
            // TAG selects the handler, and only "TokenRevoke" and "IsNetworkResolved" are acted
            // on.
            when (it.TAG) {
                "TokenRevoke" -> {
                    val response = it.response
                    if (response is ErrorModel) {
                        GlobalApp.getInstance()?.googleSignOut()
                        resetConfig()
                        // The message comes from the first entry of errors, title before message;
                        // only when errors is null does it fall back to error.message. A null
                        // result becomes the text "null" via toString.
                        var msg: String? = if (response.errors != null) {
                            response.errors?.firstOrNull()?.title
                                ?: response.errors?.firstOrNull()?.message
                        } else {
                            response.error?.message
                        }
                        goToIntro(msg.toString())
                    } else {
                        // Any non-ErrorModel response is cast to Boolean; only true triggers
                        // sign-out and the reset.
                        val isRevoked = it.response as Boolean
                        log("REVOKETOKEN", "$isRevoked")
                        if (isRevoked) {
                            GlobalApp.getInstance()?.googleSignOut()
                            resetConfig()
                            goToIntro("Gagal mendapatkan token, silakan masuk kembali ke aplikasi.")
                        }
                    }
                }

                "IsNetworkResolved" ->{
                    // A false response shows the sheet unless the user answered one in the last
                    // five seconds.
                    if (!(it.response as Boolean) && !isConnectionFailConfirmed) {
                        showDialogNoInternet()
                    }

                }

                else -> {}
            }
        }
    }

    override fun onStateChange(state: ConnectivityProvider.NetworkState) {
        val hasInternet = hasInternet(state)
        // For example, a ConnectedState with hasInternet false maps to 2, the same as a
        // disconnected state.
        _connectionStatus = if (hasInternet) 1 else 2
        onConnectionStateChanged(hasInternet)
    }

    /**
     * Only a ConnectedState whose hasInternet is true counts as online; every other state yields
     * false.
     */
    private fun hasInternet(state: ConnectivityProvider.NetworkState): Boolean =
        (state as? ConnectivityProvider.NetworkState.ConnectedState)?.hasInternet == true

}
