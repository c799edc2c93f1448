package com.zalvivio.core.utils

class FileUtils private constructor() {

    /**
     * Deletes fileName from the application's book directory. Returns whether it was deleted.
     */
    fun deleteJunkFileFromDirectory(fileName: String, appName: String): Boolean =
        Constant.bookDirectory(appName).resolve(fileName).delete()

    companion object {
        private val fileUtils = FileUtils()

        fun getInstance(): FileUtils = fileUtils
    }
}
