/*
 * Gson target with read-only constructor properties. Because there is no no-argument constructor,
 * Gson builds the object without running the constructor, so any missing key leaves its field
 * null, which every nullable type here allows.
 */
package com.zalvivio.ilibrarycore.model

import com.google.gson.annotations.SerializedName

/**
 * The services listed in the eresources.json asset.
 */
class ServiceModel(
    @SerializedName("data")
    val data: List<Data>?
) {
    class Data(
        @SerializedName("id")
        val id: String?,
        @SerializedName("title")
        val title: String?,
        @SerializedName("link")
        val link: String?,
        @SerializedName("description")
        val description: String?,
        @SerializedName("cover")
        val cover: String?,
        @SerializedName("username")
        val username: String?,
        @SerializedName("password")
        val password: String?
    )
}
