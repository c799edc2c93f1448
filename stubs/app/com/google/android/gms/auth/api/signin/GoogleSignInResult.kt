// Stand-in for Google Sign-In (play-services-auth), which no registry here serves: the outcome of
// one sign-in, successful only with an account.
package com.google.android.gms.auth.api.signin

import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status

class GoogleSignInResult(val signInAccount: GoogleSignInAccount?) {

    val status = Status(if (signInAccount != null) CommonStatusCodes.SUCCESS else CommonStatusCodes.SIGN_IN_REQUIRED)

    val isSuccess: Boolean get() = status.isSuccess
}
