package com.zalvivio.core.utils

import com.zalvivio.core.app.MocoApp
import java.io.File

object Constant {
    /**
     * Where the downloaded books of the named application are kept (not created here).
     */
    fun bookDirectory(appName: String): File = File(MocoApp.appContext.filesDir, appName)
}
