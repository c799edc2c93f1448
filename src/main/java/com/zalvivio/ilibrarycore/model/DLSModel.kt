package com.zalvivio.ilibrarycore.model

import com.google.gson.annotations.SerializedName
import com.zalvivio.core.model.base.Meta

/**
 * Answer of a local DLS server to discovery: meta.code 200 when it accepts clients, and the base
 * URL its API is served on.
 */
class DLSModel {
    @SerializedName("meta")
    lateinit var meta: Meta

    @SerializedName("data")
    var data: Data? = null

    class Data {
        @SerializedName("base_url")
        var baseUrl: String? = null
    }
}
