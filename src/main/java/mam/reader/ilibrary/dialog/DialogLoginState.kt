package mam.reader.ilibrary.dialog

/**
 * Which flow BottomSheetLoginRegister opens in. Passed through a Bundle as a Serializable.
 */
enum class DialogLoginState {
    LOGIN,
    REGISTER
}
