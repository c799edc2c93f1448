package mam.reader.ilibrary.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import mam.reader.ilibrary.databinding.DialogBottomSheetInfoBinding

/**
 * The one-button "MDLS disconnected" sheet. Its button reports to both kinds of listener, since
 * the splash screen sets `listener` and the authorised screens call setListener.
 */
class BottomSheetOutOfDLSSignal : BottomSheetDialogFragment() {

    private val binding: DialogBottomSheetInfoBinding by viewBinding(CreateMethod.INFLATE)

    var listener: BottomSheetActionListener? = null

    private var yesListener: OnClickListener? = null

    interface BottomSheetActionListener {
        fun onInputDismiss()
        fun onInputSend(context: String)
    }

    interface OnClickListener {
        fun onYes()
    }

    companion object {
        fun newInstance(title: String, description: String, btnLabel: String): BottomSheetOutOfDLSSignal {
            val bottomSheet = BottomSheetOutOfDLSSignal()
            bottomSheet.arguments = Bundle().apply {
                putString("title", title)
                putString("description", description)
                putString("btn_label", btnLabel)
            }
            return bottomSheet
        }
    }

    fun setListener(listener: OnClickListener) {
        yesListener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        binding.tvTitle.text = args.getString("title")
        binding.tvDescription.text = args.getString("description")
        binding.btnAction.text = args.getString("btn_label")
        binding.btnAction.setOnClickListener {
            yesListener?.onYes()
            listener?.onInputDismiss()
        }
    }
}
