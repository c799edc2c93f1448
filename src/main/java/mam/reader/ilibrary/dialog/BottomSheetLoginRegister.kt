/*
 * Shows a bottom sheet that offers Google sign-in or another login or registration screen, with
 * the title, terms checkbox and starting button state set by the DialogLoginState it was created
 * with. A Google tap builds a sign-in client and reuses a cached account or launches the sign-in
 * screen. It then exchanges the account's server auth code for an access token over OkHttp and
 * hands that token to AuthViewModel.loginGoogle. The observer in getResponse receives the result:
 * code 0 shows an error, and code 24 either stores the session and opens the landing page or shows
 * a blocking info sheet. Every failure path calls setButtonsEnabled(true), which undoes the
 * disabling done when the Google button is tapped.
 */
package mam.reader.ilibrary.dialog

import android.app.Activity
import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.zalvivio.core.utils.log
import com.zalvivio.core.utils.reclaimMemory
import com.zalvivio.core.utils.toast
import com.zalvivio.core.preference.PreferenceManager
import com.zalvivio.ilibrarycore.model.AuthResponse
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import com.google.gson.JsonObject
import java.io.IOException
import mam.reader.diarykotabekasi.R
import mam.reader.ilibrary.AppConfig
import mam.reader.ilibrary.GlobalApp
import mam.reader.ilibrary.auth.LoginActivity
import mam.reader.ilibrary.auth.RegisterAct
import mam.reader.ilibrary.auth.viewmodel.AuthViewModel
import mam.reader.ilibrary.databinding.DialogBottomSheetLoginRegisterBinding
import mam.reader.ilibrary.landing.LandingPageAct
import mam.reader.ilibrary.webview.WebviewTermAct
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject

/**
 * Must be built through newInstance, because onCreateView calls requireArguments and reads
 * "login_state" from it.
 */
class BottomSheetLoginRegister : BottomSheetDialogFragment() {

    /**
     * Inflated by the view-binding delegate and returned from onCreateView as the sheet's root.
     */
    private val binding: DialogBottomSheetLoginRegisterBinding by viewBinding(CreateMethod.INFLATE)

    /**
     * Fragment-scoped view model whose response LiveData carries both the error (code 0) and
     * Google login (code 24) results.
     */
    private val viewModel: AuthViewModel by viewModels()

    /**
     * Set to 24 by checkEmailGoogle once a usable Google account is found; logoutSocmeds only
     * signs out when it equals 24.
     */
    private var loginType = 0
    /**
     * Filled from the token endpoint's JSON, then sent to the view model as "access_token".
     */
    private var accessToken: String? = null
    /**
     * Overwritten with the Google account id by checkEmailGoogle.
     */
    private var authId: String? = ""
    /**
     * Overwritten with the Google account email by checkEmailGoogle.
     */
    private var email: String? = ""

    /**
     * Rebuilt on every Google tap in loginWithGoogle; its signInIntent feeds the launcher.
     */
    private var signInClient: GoogleSignInClient? = null

    /**
     * Assigned in onCreateView before onViewCreated runs, so initView, the click handlers and the
     * observer can read it.
     */
    private lateinit var loginState: DialogLoginState

    companion object {

        /**
         * Stores the state as a Serializable under "login_state", the same key onCreateView reads
         * back.
         */
        fun newInstance(loginState: DialogLoginState): BottomSheetLoginRegister {

            val bottomSheet = BottomSheetLoginRegister()

            val bundle = Bundle()
            bundle.putSerializable("login_state", loginState)
            bottomSheet.arguments = bundle

            return bottomSheet

        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        // API 33+ uses the typed getSerializable overload; older versions use the untyped one. If
        // the key is absent, the cast to the non-null DialogLoginState throws.
        loginState = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            requireArguments().getSerializable("login_state", DialogLoginState::class.java)
        else
            requireArguments().getSerializable("login_state")) as DialogLoginState

        return binding.root
    }

    /**
     * Listeners are set after initView, so the terms checkbox handler only reacts to user changes,
     * not to the initial setup.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()

        initOnClick()

        // Subscribes after the view exists, because the observer updates binding views and shows
        // sheets.
        getResponse()
    }

    // ######################################## INIT VIEW ########################################
    private fun initView() {

        binding.btnFacebook.isVisible = false

        // For REGISTER the buttons start disabled and stay so until chkAcceptTerms is checked; for
        // LOGIN the terms row is hidden and the buttons are enabled at once.
        when (loginState) {

            DialogLoginState.LOGIN -> {
                binding.tvTitle.text = getString(R.string.label_login_options)
                binding.llAcceptTerms.isVisible = false
                setButtonsEnabled(true)
            }

            DialogLoginState.REGISTER -> {
                binding.tvTitle.text = getString(R.string.label_register_options)
                binding.llAcceptTerms.isVisible = true
                setButtonsEnabled(false)
            }

            else -> {

            }
        }


    }


    // ###################################### INIT ON CLICK #######################################
    private fun initOnClick() {

        binding.btnCancel.setOnClickListener { dismiss() }

        // Unchecking the terms box disables the buttons again, so registration cannot proceed
        // without acceptance.
        binding.chkAcceptTerms.setOnCheckedChangeListener { _, isChecked ->
            setButtonsEnabled(isChecked)
        }

        // Terms and privacy open the same web view activity and differ only in the "load_from"
        // extra (201 vs 203).
        binding.tvToc.setOnClickListener {
            startActivity(
                Intent(context, WebviewTermAct::class.java).putExtra("load_from", 201)
            )
        }

        binding.tvPrivacyPolicy.setOnClickListener {
            startActivity(
                Intent(context, WebviewTermAct::class.java).putExtra("load_from", 203)
            )
        }

        // Disabling first blocks repeated taps while the asynchronous sign-in and token calls are
        // running. Each failure branch re-enables the buttons.
        binding.btnGoogle.setOnClickListener {
            setButtonsEnabled(false)
            loginWithGoogle()
        }

        // Hands off to the full login or register screen that matches the state, then closes the
        // sheet.
        binding.btnOther.setOnClickListener {
            when(loginState) {
                DialogLoginState.LOGIN -> startActivity(Intent(requireActivity(), LoginActivity::class.java))
                DialogLoginState.REGISTER -> startActivity(Intent(requireActivity(), RegisterAct::class.java))
                else -> {}
            }
            dismiss()
        }

    }


    // ###################################### get RESPONSE ##########################################
    private fun getResponse() {

        // Observed with the fragment itself as owner. Code 0 is the error channel and code 24 is
        // the Google login result; other codes are ignored.
        viewModel.response.observe(this) { response ->

            when (response.code) {

                0 -> {

                    // On code 0 the payload is either a raw ResponseBody from the server or a
                    // String that carries a status such as "400".
                    when (response.response) {

                        is ResponseBody -> {

                            val body = response.response as ResponseBody
                            // Reads the whole error body as text so it can be both parsed and
                            // logged.
                            val bodyResponse = body.byteStream().bufferedReader().readText()

                            try {

                                val errorResponse: AuthResponse = Gson().fromJson(
                                    bodyResponse,
                                    AuthResponse::class.java
                                )

                                // Check if account blocked
                                if (errorResponse.error?.code == "deactivated_account") {
                                    // A "deactivated_account" error shows a non-cancelable info
                                    // sheet. The buttons are re-enabled only when the user closes
                                    // it through onCancel.
                                    val bottomSheetInfo = BottomSheetInfo.newInstance(
                                        title = getString(R.string.message_account_blocked),
                                        desc = getString(R.string.message_account_blocked_suggestion),
                                        buttonText = getString(R.string.label_close)
                                    )
                                    bottomSheetInfo.isCancelable = false
                                    bottomSheetInfo.setListener(object : BottomSheetInfo.OnClickListener {
                                        override fun onCancel() {
                                            bottomSheetInfo.dismiss()
                                            setButtonsEnabled(true)
                                        }
                                    })
                                    bottomSheetInfo.show(
                                        parentFragmentManager,
                                        LoginActivity::class.java.simpleName
                                    )
                                }
                                else {
                                    log("LOGINERR", bodyResponse)
                                    toast(
                                        requireContext(),
                                        getString(R.string.message_network_problem_occurred)
                                    )
                                    setButtonsEnabled(true)
                                }

                            }

                            catch (e: Exception) {
                                log("LOGINERR", bodyResponse)
                                toast(
                                    requireContext(),
                                    getString(R.string.message_network_problem_occurred)
                                )
                                setButtonsEnabled(true)
                            }

                        }

                        else -> {

                            // Any non-ResponseBody payload is cast to String. "400" means a bad
                            // email format; anything else is logged and shown as a network
                            // problem.
                            when (response.response as String) {

                                "400" -> {
                                    toast(
                                        requireContext(),
                                        getString(R.string.message_email_wrong_format)
                                    )
                                }

                                else -> {
                                    log(javaClass.simpleName, response.response as String)
                                    toast(
                                        requireContext(),
                                        getString(R.string.message_network_problem_occurred)
                                    )
                                }
                            }

                            setButtonsEnabled(true)

                        }

                    }
                }

                // Matches the 24 passed to viewModel.loginGoogle in getGoogleAccessToken, so this
                // branch handles that call's result.
                24 -> {

                    println("CHECK-EMAIL GOOGLE-SIGN")

                    val authResponse: AuthResponse = response.response as AuthResponse
                    // The returned organizationId must equal the literal sent as "organization_id"
                    // in the token request. Only then does the login go ahead.
                    if (authResponse.data?.organizationId != "4c285f69-f0f1-48d5-8c51-fe2f12d4c570") {

                        // LOGIN takes its title and description from string resources; REGISTER
                        // uses the inline literals below.
                        val title = if (loginState == DialogLoginState.LOGIN) {
                            getString(R.string.login_blocked_not_registered_title)
                        } else {
                            "Daftar dengan Google"
                        }
                        val desc = if (loginState == DialogLoginState.LOGIN) {
                            getString(R.string.login_blocked_not_registered_desc)
                        } else {
                            "Mohon maaf, akun Anda telah terdaftar pada aplikasi iLibrary yang lain."
                        }

                        val bottomSheetInfo = BottomSheetInfo.newInstance(
                            title = title,
                            desc = desc,
                            buttonText = getString(R.string.label_close))

                        bottomSheetInfo.isCancelable = false

                        bottomSheetInfo.setListener(object : BottomSheetInfo.OnClickListener {
                            override fun onCancel() {
                                bottomSheetInfo.dismiss()
                                setButtonsEnabled(true)
                            }
                        })
                        // Shown on the activity's fragment manager, unlike the blocked-account
                        // sheet, which uses parentFragmentManager.
                        bottomSheetInfo.show(requireActivity().supportFragmentManager, bottomSheetInfo.tag)

                    }
                    else {

                        // A matching organization means the account belongs here, so the session
                        // is saved and the user moves on.
                        doLogin(authResponse)

                    }

                }

            }

        }

    }


    // ###################################### BUTTONS ENABLED ########################################
    fun setButtonsEnabled(isEnabled: Boolean) {
        // Posted to the UI thread because OkHttp callbacks call this from a background thread. If
        // the fragment is detached, activity is null and nothing changes.
        activity?.runOnUiThread {

            val primaryColor = ContextCompat.getColor(requireContext(), R.color.mocoColorButton)
            val inactiveColor = ContextCompat.getColor(requireContext(), R.color.colorGray)

            val btnFacebookDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.ic_moco_facebook)
            val btnOthersDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.ic_moco_mail_login)

            // API 31+ assigns a PorterDuffColorFilter to the colorFilter property; older versions
            // use setColorFilter(color, mode). Both give the same SRC_ATOP tint.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {

                val currentColorFilter = if (isEnabled) {
                    PorterDuffColorFilter(primaryColor, PorterDuff.Mode.SRC_ATOP)
                }
                else {
                    PorterDuffColorFilter(inactiveColor, PorterDuff.Mode.SRC_ATOP)
                }

                btnFacebookDrawable?.colorFilter = currentColorFilter
                btnOthersDrawable?.colorFilter = currentColorFilter

            } else {

                if (isEnabled) {
                    btnFacebookDrawable?.setColorFilter(primaryColor, PorterDuff.Mode.SRC_ATOP)
                    btnOthersDrawable?.setColorFilter(primaryColor, PorterDuff.Mode.SRC_ATOP)
                }
                else {
                    btnFacebookDrawable?.setColorFilter(inactiveColor, PorterDuff.Mode.SRC_ATOP)
                    btnOthersDrawable?.setColorFilter(inactiveColor, PorterDuff.Mode.SRC_ATOP)
                }

            }

            // The Google button only swaps its background. The Facebook and other buttons also get
            // the tinted icon, and btnOther gets a matching text colour.
            binding.btnGoogle.isEnabled = isEnabled
            binding.btnGoogle.setBackgroundResource(
                if (isEnabled)
                    R.drawable.button_primary_default
                else
                    R.drawable.button_primary_inactive
            )

            // Updated even though initView hides it, so its look stays in step if it is shown.
            binding.btnFacebook.isEnabled = isEnabled
            binding.btnFacebook.setBackgroundResource(
                if (isEnabled)
                    R.drawable.button_white_round_primary
                else
                    R.drawable.button_white_round_disabled
            )
            binding.btnFacebook.setCompoundDrawablesRelativeWithIntrinsicBounds(btnFacebookDrawable, null, null, null)

            binding.btnOther.isEnabled = isEnabled
            binding.btnOther.setTextColor(if (isEnabled) primaryColor else inactiveColor)
            binding.btnOther.setBackgroundResource(
                if (isEnabled)
                    R.drawable.button_white_round_primary
                else
                    R.drawable.button_white_round_disabled
            )
            binding.btnOther.setCompoundDrawablesRelativeWithIntrinsicBounds(btnOthersDrawable, null, null, null)

        }
    }


    // ################################## LOGIN WITH GOOGLE ##########################################
    private fun loginWithGoogle() {

        // Requests a server auth code, which checkEmailGoogle requires, plus an id token, email
        // and profile, all with the same client id.
        var gso: GoogleSignInOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestServerAuthCode(AppConfig.GOOGLE_CLIENT_ID)
            .requestIdToken(AppConfig.GOOGLE_CLIENT_ID)
            .requestEmail()
            .requestProfile()
            .build()

        signInClient = GoogleSignIn.getClient(requireActivity(), gso)

        // A cached signed-in account skips the sign-in screen and goes straight to the auth-code
        // check.
        val account = GoogleSignIn.getLastSignedInAccount(requireActivity())
        if (account == null) {
            loginWithGoogleLauncher.launch(signInClient?.signInIntent)
        }
        else {
            checkEmailGoogle(account)
        }

    }


    // ########################################### intent ##############################################
    private val loginWithGoogleLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->

        if (result.resultCode == Activity.RESULT_OK) {

            val data = result.data

            if (data != null) {

                // Success passes the account on; any other status is logged with its code and
                // message, and the buttons are re-enabled.
                val signInStatus = Auth.GoogleSignInApi.getSignInResultFromIntent(data)

                if (signInStatus?.isSuccess == true) {
                    checkEmailGoogle(signInStatus.signInAccount)
                }
                else {
                    log("GOOGLESIGNIN", """
                        GOOGLE SIGNIN ERROR:
                        STATUS: ${signInStatus?.status?.statusCode}
                        MESSAGE: ${signInStatus?.status?.statusMessage}
                        EMAIL LOGIN: ${signInStatus?.signInAccount?.email}
                    """.trimIndent())
                    toast(
                        requireContext(),
                        getString(R.string.message_network_problem_occurred)
                    )
                    setButtonsEnabled(true)
                }

            }
            else {
                Log.e("GOOGLESIGNIN", "No data from intent")
                toast(
                    requireContext(),
                    getString(R.string.message_network_problem_occurred)
                )
                setButtonsEnabled(true)
            }

        }
        else {
            log("GOOGLESIGNIN", "Google SignIn Canceled")
            val data = result.data
            if (data != null) {
                val signInStatus = Auth.GoogleSignInApi.getSignInResultFromIntent(data)
                log("GOOGLESIGNIN", """
                    GOOGLE SIGNIN ERROR:
                    STATUS: ${signInStatus?.status?.statusCode}
                    MESSAGE: ${signInStatus?.status?.statusMessage}
                    EMAIL LOGIN: ${signInStatus?.signInAccount?.email}
                """.trimIndent())
            }
            setButtonsEnabled(true)
        }

    }


    // ################################ Check Email Google ########################################
    private fun checkEmailGoogle(account: GoogleSignInAccount?) {

        // A null account also lands here, because the safe call yields null; account.toString()
        // then logs "null".
        if (account?.serverAuthCode == null) {

            log("Err", "Error SignIn")
            log("GOOGLESIGNIN", account.toString())

            toast(
                requireContext(),
                getString(R.string.message_network_problem_occurred)
            )

            setButtonsEnabled(true)

        }
        else {

            // Marks the flow as Google so logoutSocmeds acts after the token exchange.
            loginType = 24
            email = account.email
            authId = account.id

            // The !! holds because the branch above already handled a null serverAuthCode.
            getGoogleAccessToken(account.serverAuthCode!!)

        }

    }


    // ################################ Get Google Access token ########################################
    private fun getGoogleAccessToken(code: String) {

        // Exchanges the one-time auth code for an access token with a form-encoded POST to
        // AppConfig.googleTokenUrl.
        val client = OkHttpClient()

        val requestBody: FormBody = FormBody.Builder()
            .add("grant_type", "authorization_code")
            .add("client_id", AppConfig.GOOGLE_CLIENT_ID)
            .add("client_secret", AppConfig.GOOGLE_CLIENT_SECRET)
            .add("redirect_uri", "")
            .add("code", code)
            .build()

        val request: Request = Request.Builder()
            .url(AppConfig.googleTokenUrl)
            .post(requestBody)
            .build()

        // Runs asynchronously, so both callbacks execute off the main thread and rely on
        // setButtonsEnabled posting to the UI thread.
        client.newCall(request).enqueue(object : Callback {

            // A transport failure only logs and re-enables; no message is shown to the user.
            override fun onFailure(call: Call, e: IOException) {
                log("ACCESS-TOKEN", "get-access-token : $e")
                setButtonsEnabled(true)
            }

            override fun onResponse(call: Call, response: Response) {

                if (response.isSuccessful) {

                    try {
                        // A missing "access_token" key makes getString throw JSONException, which
                        // the catch turns into the no-token toast.
                        val jsonOBJ = JSONObject(response.body!!.string())
                        accessToken = jsonOBJ.getString("access_token")
                        // The view model's result comes back through response with code 24 and is
                        // handled in getResponse.
                        viewModel.loginGoogle(24, JsonObject().apply {
                            addProperty("access_token", accessToken)
                            addProperty("organization_id", "4c285f69-f0f1-48d5-8c51-fe2f12d4c570")
                        })
                        // googleSignOut runs on success and on both failure paths, once the auth
                        // code has been used.
                        logoutSocmeds()
                    }
                    catch (e: JSONException) {
                        e.printStackTrace()
                        logoutSocmeds()
                        toast(
                            requireContext(),
                            getString(R.string.label_login_google_failed_no_token)
                        )
                        log("ACCESS-TOKEN", "get-access-token-filed : $e")
                        setButtonsEnabled(true)
                    }

                }
                else {
                    // A non-2xx reply logs its body text and takes the same no-token path as a
                    // parse failure.
                    log("ACCESS-TOKEN", response.body?.string().toString())
                    logoutSocmeds()
                    toast(
                        requireContext(),
                        getString(R.string.label_login_google_failed_no_token)
                    )
                    setButtonsEnabled(true)
                }

            }

        })

    }


    // ################################### Logout Social Media #########################
    private fun logoutSocmeds() {
        // getInstance can return null, in which case no sign-out call is made.
        if (loginType == 24) GlobalApp.getInstance()?.googleSignOut()
    }


    // ##################################### Do Login ############################################
    private fun doLogin(response: AuthResponse) {

        println("DO-LOGIN")

        // data and each stored field are dereferenced with !!, so a null in any of them throws.
        val data = response.data!!

        PreferenceManager.getInstance().apply {

            putString("user_id", response.data!!.id!!)
            putString("refresh_token", data.refreshToken!!)
            putString("token", data.accessToken!!)
            putString("email", data.email!!)
            // provider and app_id are fixed literals, not taken from the response.
            putString("provider", "local")
            putString("app_id", "mam.reader.diarykotabekasi")

        }

        // Opens the landing page with "load_type" 121 and closes the sheet. finishAffinity then
        // finishes the host activity and the ones below it in the task.
        startActivity(
            Intent(requireActivity(), LandingPageAct::class.java)
                .putExtra("load_type", 121)
        )
        dismiss()

        requireActivity().finishAffinity()

    }


    /**
     * reclaimMemory runs before super.onDestroy.
     */
    override fun onDestroy() {
        reclaimMemory()
        super.onDestroy()
    }

}
