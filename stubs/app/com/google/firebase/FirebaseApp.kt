// Stand-in for Firebase (com.google.firebase:firebase-common), which no registry here serves and
// whose servers this app cannot reach: an app object holding the context, nothing more.
package com.google.firebase

import android.content.Context

class FirebaseApp private constructor(val applicationContext: Context) {

    companion object {
        @JvmStatic
        fun initializeApp(context: Context): FirebaseApp? = FirebaseApp(context.applicationContext)
    }
}
