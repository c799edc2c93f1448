package com.zalvivio.ilibrarycore.model.eresource

import com.google.gson.annotations.SerializedName

/**
 * The e-resources sign-in URL for the current user.
 */
class EResourceModel {
    @SerializedName("data")
    var data: Data? = null

    class Data {
        @SerializedName("url")
        var url: String? = null
    }
}
