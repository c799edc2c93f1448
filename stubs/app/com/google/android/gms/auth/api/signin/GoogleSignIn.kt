// Stand-in for Google Sign-In (play-services-auth), which no registry here serves. No Google
// account is ever signed in, unless a test sets signedInAccount itself.
package com.google.android.gms.auth.api.signin

import android.content.Context

object GoogleSignIn {

    // Test hook: the account that counts as signed in; signOut clears it.
    @JvmStatic
    var signedInAccount: GoogleSignInAccount? = null

    @JvmStatic
    fun getClient(context: Context, options: GoogleSignInOptions) = GoogleSignInClient()

    @JvmStatic
    fun getLastSignedInAccount(context: Context): GoogleSignInAccount? = signedInAccount
}
