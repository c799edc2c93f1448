package com.zalvivio.core.app

import android.app.Application
import android.content.Context

/**
 * Keeps the application context for code that has none of its own (adapters, notifications,
 * the OkHttp authenticator). It is set in onCreate, so it is there before any screen starts.
 */
open class MocoApp : Application() {

    override fun onCreate() {
        super.onCreate()
        context = this
    }

    companion object {
        private lateinit var context: Context

        @get:JvmName("appContextProperty")
        val appContext: Context
            get() = context

        @JvmStatic
        fun getAppContext(): Context = context
    }
}
