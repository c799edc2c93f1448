/*
 * Gson model of an account lookup: registered sits at data.attributes.registered, and any level
 * may be null when absent.
 */
package com.zalvivio.ilibrarycore.model

import com.google.gson.annotations.SerializedName

class CheckEmailModel {
    @SerializedName("data")
    var data: Data? = null

    class Data {
        @SerializedName("attributes")
        var attributes: Attributes? = null
    }

    class Attributes {
        @SerializedName("registered")
        var registered: Boolean? = null
    }
}
