/*
 * Shows a bottom sheet with a title, a description and one button, whose texts travel as fragment
 * arguments written by withTexts and read back in onViewCreated. The button calls onAction, which
 * subclasses may override and which by default calls the listener given to setListener. Arguments
 * must be set before the sheet is shown, because requireArguments throws when there are none.
 */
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
 * A one-button information sheet. The button only reports to the listener; callers dismiss.
 */
open class BottomSheetInfo : BottomSheetDialogFragment() {

    /**
     * Inflated by the delegate on first access; onCreateView returns its root as the sheet's view.
     */
    private val binding: DialogBottomSheetInfoBinding by viewBinding(CreateMethod.INFLATE)

    /**
     * Kept only in this field, not in the arguments, so a sheet that the framework re-creates has
     * no listener until setListener is called again.
     */
    private var actionListener: OnClickListener? = null

    /**
     * A fun interface, so callers may pass either an object or a lambda.
     */
    fun interface OnClickListener {
        fun onCancel()
    }

    companion object {
        fun newInstance(title: String, desc: String, buttonText: String): BottomSheetInfo =
            withTexts(BottomSheetInfo(), title, desc, buttonText)

        /**
         * Generic so that a subclass such as BottomSheetOutOfDLSSignal gets its own type back; the
         * three keys must match the ones read in onViewCreated.
         */
        internal fun <T : BottomSheetInfo> withTexts(sheet: T, title: String, desc: String, buttonText: String): T {
            sheet.arguments = Bundle().apply {
                putString("title", title)
                putString("desc", desc)
                putString("button_text", buttonText)
            }
            return sheet
        }
    }

    fun setListener(listener: OnClickListener) {
        actionListener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        // getString returns null for a missing key, and the TextView then shows empty text.
        binding.tvTitle.text = args.getString("title")
        binding.tvDescription.text = args.getString("desc")
        binding.btnAction.text = args.getString("button_text")
        binding.btnAction.setOnClickListener { onAction() }
    }

    /**
     * With no listener set, a tap does nothing.
     */
    protected open fun onAction() {
        actionListener?.onCancel()
    }
}
