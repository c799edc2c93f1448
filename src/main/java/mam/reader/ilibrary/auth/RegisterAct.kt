/*
 * Registration screen. A button tap sends the trimmed name and email and the raw password through
 * AuthViewModel.register. The observer on the view model's response LiveData then branches on the
 * code: -1 toggles the button, 0 shows the failure text built by errorMessage, and 1 confirms and
 * closes. The observer is attached during setup, so it is in place before any tap can start a
 * request.
 */
package mam.reader.ilibrary.auth

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.zalvivio.core.utils.toast
import com.zalvivio.core.view.BaseBindingActivity
import com.google.gson.JsonObject
import mam.reader.diarykotabekasi.R
import mam.reader.ilibrary.auth.viewmodel.AuthViewModel
import mam.reader.ilibrary.databinding.ActivityRegisterBinding

/**
 * Registration with name, email and password. On success the user is told to verify the email
 * and the screen closes. Reachable before login, so it is not a RequireAuthActivity.
 */
class RegisterAct : BaseBindingActivity() {

    private val binding: ActivityRegisterBinding by viewBinding(CreateMethod.INFLATE)
    private val viewModel: AuthViewModel by viewModels()

    override fun setLayout(): View = binding.root

    override fun setupUI(savedInstanceState: Bundle?) {
        setupToolbar(R.id.toolbar, true, getString(R.string.label_intro_register), android.R.color.white, 4f)

        binding.btnRegister.setOnClickListener {
            viewModel.register(1, JsonObject().apply {
                addProperty("name", binding.etNameRegister.text.toString().trim())
                addProperty("email", binding.etEmailRegister.text.toString().trim())
                // The password is not trimmed, so leading or trailing spaces stay part of it.
                addProperty("password", binding.etPasswordRegister.text.toString())
            })
        }
        getResponse()
    }

    private fun getResponse() {
        // Observed with this activity as owner, so updates arrive only while it is started and
        // stop once it is destroyed.
        viewModel.response.observe(this) {
            when (it.code) {
                // The button stays off while a request runs.
                -1 -> binding.btnRegister.isEnabled = !(it.response as Boolean)
                // it.response is passed unchecked; errorMessage falls back to the network-problem
                // text for anything that is not a ResponseBody.
                0 -> toast(this, errorMessage(it.response))
                1 -> {
                    toast(this, getString(R.string.message_register_success))
                    // No result is set, so the opening screen only sees the activity close.
                    finish()
                }
            }
        }
    }


    /**
     * The up arrow acts like back; the super call still runs and its result is returned.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) onBackPressed()
        return super.onOptionsItemSelected(item)
    }

    override fun statusBarColor(): Int = R.color.mocoColorPrimary
}
