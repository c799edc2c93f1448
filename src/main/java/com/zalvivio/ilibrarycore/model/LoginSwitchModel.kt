package com.zalvivio.ilibrarycore.model

import com.google.gson.annotations.SerializedName

/**
 * Session issued by a DLS server for an account that signed in on the cloud; same fields as a
 * normal login.
 */
class LoginSwitchModel {
    @SerializedName("data")
    var data: AuthResponse.Data? = null
}
