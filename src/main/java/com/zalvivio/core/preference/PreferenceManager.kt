package com.zalvivio.core.preference

import android.content.Context
import android.content.SharedPreferences
import com.zalvivio.core.app.MocoApp

/**
 * Typed access to the one SharedPreferences file of the app. The instance methods and
 * basePreference read and write the same file.
 */
class PreferenceManager private constructor() {

    fun getString(key: String, default: String): String =
        getBasePreference().getString(key, default) ?: default

    fun getInt(key: String, default: Int): Int = getBasePreference().getInt(key, default)

    fun getBool(key: String, default: Boolean): Boolean = getBasePreference().getBoolean(key, default)

    fun putString(key: String, value: String?) {
        getBasePreference().edit().putString(key, value).apply()
    }

    fun putInt(key: String, value: Int) {
        getBasePreference().edit().putInt(key, value).apply()
    }

    fun putBoolean(key: String, value: Boolean) {
        getBasePreference().edit().putBoolean(key, value).apply()
    }

    companion object {
        private val preferenceManager = PreferenceManager()

        @get:JvmName("instanceProperty")
        val instance: PreferenceManager
            get() = preferenceManager

        @JvmStatic
        fun getInstance(): PreferenceManager = preferenceManager

        @get:JvmName("basePreferenceProperty")
        val basePreference: SharedPreferences
            get() = getBasePreference()

        // Looked up on each use, so it always belongs to the current application context.
        @JvmStatic
        fun getBasePreference(): SharedPreferences {
            val context = MocoApp.appContext
            return context.getSharedPreferences("${context.packageName}_preferences", Context.MODE_PRIVATE)
        }
    }
}
