/*
 * Gson target for a list of external services, each with a name, description, image URL and link
 * URL, all null when the JSON key is absent.
 */
package com.zalvivio.ilibrarycore.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ExternalServicesModel {
    @SerializedName("data")
    var data: List<Data> = emptyList()

    class Data : Serializable {
        @SerializedName("name")
        var name: String? = null

        @SerializedName("description")
        var description: String? = null

        @SerializedName("image_url")
        var imageUrl: String? = null

        @SerializedName("url")
        var url: String? = null
    }
}
