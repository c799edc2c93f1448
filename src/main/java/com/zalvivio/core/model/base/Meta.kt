/*
 * Holds an answer's "meta" object as Gson reads it; keys that are absent stay null.
 */
package com.zalvivio.core.model.base

import com.google.gson.annotations.SerializedName

class Meta {
    @SerializedName("total")
    var total: Int? = null

    @SerializedName("code")
    var code: Int? = null
}
