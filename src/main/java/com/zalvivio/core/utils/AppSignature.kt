/*
 * Derives a short hash for each signing certificate of the running package and logs each one.
 */
package com.zalvivio.core.utils

import android.content.Context
import android.content.pm.PackageManager
import android.util.Base64
import android.util.Log
import java.security.MessageDigest

/**
 * Computes the 11-character app hash (SHA-256 of "<package> <signature>", Base64, first 9 bytes)
 * of each signing certificate, and logs it.
 */
class AppSignature(private val context: Context) {

    fun getApplicationSignature(): List<String> {
        val packageName = context.packageName
        @Suppress("DEPRECATION")
        val signatures = context.packageManager
            .getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures ?: return emptyList()
        // Gives one hash per certificate; if the package info has no signatures, the result is an
        // empty list.
        return signatures.map { hash(packageName, it.toCharsString()) }
            .onEach { Log.d("AppSignature", "hash: $it") }
    }

    private fun hash(packageName: String, signature: String): String {
        val digest = MessageDigest.getInstance("SHA-256")
            .digest("$packageName $signature".toByteArray(Charsets.UTF_8))
        // The 9 kept bytes are 72 bits, which encode to exactly 12 Base64 characters of 6 bits
        // each with no padding; substring keeps the first 11.
        return Base64.encodeToString(digest.copyOf(9), Base64.NO_PADDING or Base64.NO_WRAP).substring(0, 11)
    }
}
