/*
 * Gson model holding a refresh token and an access token, compared and hashed by value over both
 * fields.
 */
package com.zalvivio.core.token

import com.google.gson.annotations.SerializedName

class RTModel {
    @SerializedName("refresh_token")
    var refreshToken: String? = null
        private set

    @SerializedName("access_token")
    var accessToken: String? = null
        private set

    /**
     * Two models are equal only when both tokens match, and a null token matches only null.
     */
    override fun equals(obj: Any?): Boolean {
        if (this === obj)
            return true

        if (obj !is RTModel)
            return false

        if (refreshToken != obj.refreshToken)
            return false

        if (accessToken != obj.accessToken)
            return false

        return true
    }

    override fun hashCode(): Int {
        // A null token adds 0, so two null tokens give 31*0+0 = 0.
        var result = refreshToken?.hashCode() ?: 0
        result = 31 * result + (accessToken?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "RTModel(refreshToken=$refreshToken, accessToken=$accessToken)"
    }
}
