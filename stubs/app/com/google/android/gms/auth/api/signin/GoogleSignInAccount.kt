// Stand-in for Google Sign-In (play-services-auth), which no registry here serves: a signed-in
// Google account. Only a test builds one.
package com.google.android.gms.auth.api.signin

class GoogleSignInAccount(val id: String?, val email: String?, val serverAuthCode: String?)
