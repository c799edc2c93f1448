package com.zalvivio.androidreaderlibrary.widgets

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import mam.reader.diarykotabekasi.R

object ErrorDialog {

    /**
     * Shows the error on the UI thread; may be created on any thread. Closing the dialog closes
     * the screen, which has nothing else to show.
     */
    class Post(private val activity: Activity, private val e: Throwable) : Runnable {

        init {
            activity.runOnUiThread(this)
        }

        override fun run() {
            AlertDialog.Builder(activity)
                .setTitle(R.string.label_error_title)
                .setMessage(e.message ?: e.toString())
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener { activity.finish() }
                .show()
        }
    }
}
