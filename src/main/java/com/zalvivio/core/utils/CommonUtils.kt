package com.zalvivio.core.utils

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.Spanned
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.core.text.HtmlCompat
import com.google.android.material.snackbar.Snackbar
import com.zalvivio.core.app.MocoApp
import java.io.File
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

fun log(tag: String, message: String) {
    Log.d(tag, message)
}

/**
 * Shows message as a short toast; safe to call from any thread.
 */
fun toast(context: Context, message: String) {
    if (Looper.myLooper() == Looper.getMainLooper())
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    else
        Handler(Looper.getMainLooper()).post { Toast.makeText(context, message, Toast.LENGTH_SHORT).show() }
}

@JvmName("toastExt")
fun Context.toast(message: String) = toast(this, message)

// view is nullable as callers pass findViewById(android.R.id.content) straight in.
fun snackBar(context: Context, view: View?, message: String) {
    Snackbar.make(view!!, message, Snackbar.LENGTH_LONG).show()
}

// The patterns parseDate converts between, by index.
private val datePatterns = mapOf(
    1 to "yyyy-MM-dd HH:mm:ss",
    3 to "dd MMMM yyyy",
    4 to "yyyy-MM-dd",
    6 to "HH:mm",
    7 to "HH:mm:ss"
)

/**
 * Reads input with the pattern numbered from and writes it with the pattern numbered to. With
 * fromUtc the input is taken as UTC and shown in the device's time zone. An input that does not
 * match is returned as it is.
 */
fun parseDate(input: String, from: Int, to: Int, fromUtc: Boolean): String {
    val parser = SimpleDateFormat(datePatterns.getValue(from), Locale.getDefault())
    if (fromUtc) parser.timeZone = TimeZone.getTimeZone("UTC")
    return try {
        SimpleDateFormat(datePatterns.getValue(to), Locale.getDefault()).format(parser.parse(input)!!)
    } catch (e: ParseException) {
        input
    }
}

@JvmName("parseDateExt")
fun String.parseDate(from: Int, to: Int, fromUtc: Boolean) = parseDate(this, from, to, fromUtc)

fun String.getHtml(): Spanned = HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_LEGACY)

/**
 * The text of the JSON file "<name>.json" kept in the app's files dir, or null when there is none.
 */
fun getJsonFile(name: String): String? {
    val file = File(MocoApp.appContext.filesDir, "$name.json")
    return if (file.exists()) file.readText() else null
}

fun Context.getApplicationName(): String = applicationInfo.loadLabel(packageManager).toString()

fun reclaimMemory() {
    Runtime.getRuntime().gc()
}
