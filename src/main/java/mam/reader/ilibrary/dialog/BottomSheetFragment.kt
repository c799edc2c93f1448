/*
 * Shows a confirmation bottom sheet whose title, description and two button labels go in as
 * fragment arguments through newInstance and are read back in onViewCreated. The binding is
 * inflated on first access, and onCreateView returns its root. Button taps go to the listener
 * stored by setListener; with none set, taps do nothing.
 */
package mam.reader.ilibrary.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import mam.reader.ilibrary.databinding.DialogBottomSheetConfirmBinding

/**
 * A yes/no sheet. The buttons only report to the listener; callers dismiss the sheet themselves.
 */
class BottomSheetFragment : BottomSheetDialogFragment() {

    private val binding: DialogBottomSheetConfirmBinding by viewBinding(CreateMethod.INFLATE)

    private var actionListener: OnClickListener? = null

    interface OnClickListener {
        fun onYes()
        fun onCancel()
    }

    companion object {
        /**
         * The four keys written here must match the ones read in onViewCreated. A missing key
         * gives a null string and an empty text.
         */
        fun newInstance(title: String, description: String, btnYesLabel: String, btnNoLabel: String): BottomSheetFragment {
            val bottomSheet = BottomSheetFragment()
            bottomSheet.arguments = Bundle().apply {
                putString("title", title)
                putString("description", description)
                putString("btn_yes_label", btnYesLabel)
                putString("btn_no_label", btnNoLabel)
            }
            return bottomSheet
        }
    }

    /**
     * The listener lives only in this field, not in the arguments, so a sheet the system recreates
     * has none until this is called again.
     */
    fun setListener(listener: OnClickListener) {
        actionListener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throws IllegalStateException when the fragment has no arguments, so construction goes
        // through newInstance.
        val args = requireArguments()
        binding.tvTitle.text = args.getString("title")
        binding.tvDescription.text = args.getString("description")
        binding.btnYes.text = args.getString("btn_yes_label")
        binding.btnNo.text = args.getString("btn_no_label")
        binding.btnYes.setOnClickListener { actionListener?.onYes() }
        binding.btnNo.setOnClickListener { actionListener?.onCancel() }
    }
}
