// Stand-in for Google Sign-In (play-services-auth), which no registry here serves: the sign-in
// intent is a plain Intent that nothing here answers with an account.
package com.google.android.gms.auth.api.signin

import android.content.Intent
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class GoogleSignInClient internal constructor() {

    val signInIntent: Intent
        get() = Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN")

    fun signOut(): Task<Void> {
        GoogleSignIn.signedInAccount = null
        return Tasks.forResult(null)
    }
}
