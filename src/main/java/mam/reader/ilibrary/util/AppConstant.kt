/*
 * Holds APP_UPDATE_REQUEST_CODE, a fixed request code of 530.
 */
package mam.reader.ilibrary.util

object AppConstant {
    const val APP_UPDATE_REQUEST_CODE = 530
}
