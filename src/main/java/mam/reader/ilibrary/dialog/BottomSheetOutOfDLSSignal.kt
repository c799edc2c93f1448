package mam.reader.ilibrary.dialog

/**
 * The one-button "MDLS disconnected" sheet. Its button reports to both kinds of listener, since
 * the splash screen sets `listener` and the authorised screens call setListener.
 */
class BottomSheetOutOfDLSSignal : BottomSheetInfo() {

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
        fun newInstance(title: String, description: String, btnLabel: String): BottomSheetOutOfDLSSignal =
            withTexts(BottomSheetOutOfDLSSignal(), title, description, btnLabel)
    }

    fun setListener(listener: OnClickListener) {
        yesListener = listener
    }

    override fun onAction() {
        yesListener?.onYes()
        listener?.onInputDismiss()
    }
}
