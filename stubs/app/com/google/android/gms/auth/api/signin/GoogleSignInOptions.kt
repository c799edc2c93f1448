// Stand-in for Google Sign-In (play-services-auth), which no registry here serves. The options
// only matter to a real Google sign-in, which cannot happen here, so none are kept.
package com.google.android.gms.auth.api.signin

class GoogleSignInOptions private constructor() {

    class Builder(options: GoogleSignInOptions) {
        fun requestServerAuthCode(serverClientId: String) = this
        fun requestIdToken(serverClientId: String) = this
        fun requestEmail() = this
        fun requestProfile() = this
        fun build() = GoogleSignInOptions()
    }

    companion object {
        @JvmField
        val DEFAULT_SIGN_IN = GoogleSignInOptions()
    }
}
