/*
 * Gson target for one user wrapped in data. The nested Role, Organization and Epustaka classes
 * hold only the role code, the organization id and the e-pustaka entries listed for the user.
 * Every class is Serializable, so a whole profile can be put in an Intent or Bundle.
 */
package com.zalvivio.ilibrarycore.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ProfileModel : Serializable {
    @SerializedName("data")
    var data: Data? = null

    /**
     * A user; also the row of follow suggestions and e-pustaka member lists.
     */
    class Data : Serializable {
        @SerializedName("id")
        var id: String? = null

        @SerializedName("name")
        var name: String? = null

        @SerializedName("avatar_url")
        var avatarUrl: String? = null

        /**
         * Only the numeric role_code is read from the role object; null when the key or the object
         * is absent.
         */
        @SerializedName("role")
        var role: Role? = null

        @SerializedName("organization")
        var organization: Organization? = null

        /**
         * Null rather than empty when the key is absent, so callers must null-check before
         * iterating.
         */
        @SerializedName("epustaka")
        var epustaka: List<Epustaka>? = null
    }

    class Role : Serializable {
        @SerializedName("role_code")
        var roleCode: Int? = null
    }

    class Organization : Serializable {
        @SerializedName("id")
        var id: String? = null
    }

    class Epustaka : Serializable {
        @SerializedName("id")
        var id: String? = null

        @SerializedName("epustaka_name")
        var epustakaName: String? = null
    }
}
