// Stand-in for Google Sign-In (play-services-auth), which no registry here serves. Nothing here
// signs a Google account in: the sign-in intent is answered by nobody, so reading its result gives
// the account a test set through GoogleSignIn.signedInAccount, or a failed sign-in.
package com.google.android.gms.auth.api

import android.content.Intent
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInResult

object Auth {

    object GoogleSignInApi {
        fun getSignInResultFromIntent(data: Intent): GoogleSignInResult? =
            GoogleSignInResult(GoogleSignIn.signedInAccount)
    }
}
