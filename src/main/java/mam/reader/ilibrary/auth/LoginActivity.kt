package mam.reader.ilibrary.auth

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.zalvivio.core.preference.PreferenceManager
import com.zalvivio.core.token.ErrorModel
import com.zalvivio.core.utils.toast
import com.zalvivio.core.view.BaseBindingActivity
import com.zalvivio.ilibrarycore.model.AuthResponse
import com.google.gson.Gson
import com.google.gson.JsonObject
import mam.reader.diarykotabekasi.R
import mam.reader.ilibrary.auth.viewmodel.AuthViewModel
import mam.reader.ilibrary.databinding.ActivityLoginBinding
import mam.reader.ilibrary.landing.LandingPageAct
import okhttp3.ResponseBody

/**
 * Login with email and password. Reachable before login, so it is not a RequireAuthActivity.
 */
class LoginActivity : BaseBindingActivity() {

    private val binding: ActivityLoginBinding by viewBinding(CreateMethod.INFLATE)
    private val viewModel: AuthViewModel by viewModels()

    override fun setLayout(): View = binding.root

    override fun setupUI(savedInstanceState: Bundle?) {
        setupToolbar(R.id.toolbar, true, getString(R.string.label_intro_login), android.R.color.white, 4f)

        binding.btnLogin.setOnClickListener {
            viewModel.login(1, JsonObject().apply {
                addProperty("email", binding.etEmailLogin.text.toString().trim())
                addProperty("password", binding.etPasswordLogin.text.toString())
            })
        }
        getResponse()
    }

    private fun getResponse() {
        viewModel.response.observe(this) {
            when (it.code) {
                // The button stays off while a request runs.
                -1 -> binding.btnLogin.isEnabled = !(it.response as Boolean)
                0 -> toast(this, errorMessage(it.response))
                1 -> doLogin(it.response as AuthResponse)
            }
        }
    }


    /**
     * Stores the session under the keys BottomSheetLoginRegister.doLogin uses, then opens the
     * landing screen as the only screen of the task.
     */
    private fun doLogin(response: AuthResponse) {
        val data = response.data!!
        PreferenceManager.getInstance().apply {
            putString("user_id", data.id!!)
            putString("refresh_token", data.refreshToken!!)
            putString("token", data.accessToken!!)
            putString("email", data.email!!)
            putString("provider", "local")
            putString("app_id", "mam.reader.diarykotabekasi")
        }
        startActivity(Intent(this, LandingPageAct::class.java).putExtra("load_type", 121))
        finishAffinity()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) onBackPressed()
        return super.onOptionsItemSelected(item)
    }

    override fun statusBarColor(): Int = R.color.mocoColorPrimary
}

/**
 * What the login and register screens show for a failure: an error answer's body gives the first
 * error's title; anything else is a network problem.
 */
internal fun Context.errorMessage(response: Any?): String {
    val error = (response as? ResponseBody)?.let {
        Gson().fromJson(it.string(), ErrorModel::class.java)
    }
    return error?.errors?.firstOrNull()?.title
        ?: getString(R.string.message_network_problem_occurred)
}
