// Stand-in for Firebase Remote Config, which no registry here serves. No Firebase server exists,
// so the values are the in-app defaults (the <defaultsMap> XML given to setDefaultsAsync) and a
// fetch completes successfully with them, unless a test sets fetchFailure.
package com.google.firebase.remoteconfig

import android.content.res.XmlResourceParser
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp

class FirebaseRemoteConfig private constructor(private val app: FirebaseApp) {

    private val values = HashMap<String, String>()

    /**
     * Reads the <entry><key/><value/></entry> pairs of a <defaultsMap> XML resource.
     */
    fun setDefaultsAsync(resourceId: Int): Task<Void> {
        val parser = app.applicationContext.resources.getXml(resourceId)
        var tag: String? = null
        var key: String? = null
        while (parser.next() != XmlResourceParser.END_DOCUMENT) {
            when (parser.eventType) {
                XmlResourceParser.START_TAG -> tag = parser.name
                XmlResourceParser.END_TAG -> tag = null
                XmlResourceParser.TEXT -> when (tag) {
                    "key" -> key = parser.text.trim()
                    "value" -> values[key!!] = parser.text.trim()
                }
            }
        }
        parser.close()
        return Tasks.forResult(null)
    }

    fun fetch(minimumFetchIntervalInSeconds: Long): Task<Void> =
        fetchFailure?.let { Tasks.forException<Void>(it) } ?: Tasks.forResult(null)

    /**
     * Nothing new was fetched, so nothing is activated.
     */
    fun fetchAndActivate(): Task<Boolean> = Tasks.forResult(false)

    fun getBoolean(key: String): Boolean = values[key].toBoolean()

    companion object {
        // Test hook: when set, a fetch fails with it, as with a lost network.
        @JvmStatic
        var fetchFailure: Exception? = null

        @JvmStatic
        fun getInstance(app: FirebaseApp): FirebaseRemoteConfig = FirebaseRemoteConfig(app)
    }
}
