package mam.reader.ilibrary.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import com.zalvivio.core.preference.PreferenceManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import mam.reader.ilibrary.databinding.DialogBottomSheetInputPasswordBinding
import mam.reader.ilibrary.dls.loginSwitch
import mam.reader.ilibrary.splashscreen.SplashScreenAct

/**
 * Asks for the account password for the DLS login switch. Only SplashScreenAct shows it: the
 * password is stored as "dls_password" and the switch runs on the splash's own DLSViewModel, whose
 * responses the splash observes.
 */
class BottomSheetInputPassword : BottomSheetDialogFragment() {

    private val binding: DialogBottomSheetInputPasswordBinding by viewBinding(CreateMethod.INFLATE)

    var listener: BottomSheetActionListener? = null

    interface BottomSheetActionListener {
        fun onInputDismiss()
        fun onInputSend(context: String)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnSend.setOnClickListener {
            val password = binding.etPassword.text.toString()
            listener?.onInputSend(password)
            // Stored before the switch starts, since loginSwitch reads it from the preferences.
            PreferenceManager.instance.putString("dls_password", password)
            loginSwitch((requireActivity() as SplashScreenAct).dlsViewModel)
            dismiss()
        }
        binding.btnCancel.setOnClickListener { listener?.onInputDismiss() }
    }
}
