/*
 * Base type for Gson-parsed API responses that carry an errors list, meta data and a single error
 * text. ErrorDeserializer first parses the JSON into a plain BaseJsonApi, then fills errorBody
 * from an "error" member, which may be a string or an object with a message field.
 */
package com.zalvivio.core.model

import com.zalvivio.core.model.base.Errors
import com.zalvivio.core.model.base.Meta
import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName
import java.lang.reflect.Type

open class BaseJsonApi {
    @SerializedName("errors")
    var errors: List<Errors>? = null
        private set
    @SerializedName("meta")
    var meta: Meta? = null
    /**
     * Stays an empty string unless the deserializer finds a non-null "error" member.
     */
    var errorBody: String? = ""

    class ErrorDeserializer : JsonDeserializer<BaseJsonApi?> {

        override fun deserialize(
            json: JsonElement,
            type: Type?,
            context: JsonDeserializationContext?
        ): BaseJsonApi? {
            // A new Gson has no adapters registered, so this fromJson call cannot re-enter
            // deserialize, and it always yields a plain BaseJsonApi.
            val gson = Gson()
            val baseJsonApi: BaseJsonApi = gson.fromJson(json, BaseJsonApi::class.java)
            val jsonObject = json.asJsonObject

            if (jsonObject.has("error")) {
                val error: JsonElement? = jsonObject.get("error")

                if (error != null && !error.isJsonNull) {
                    if (error.isJsonPrimitive) {
                        baseJsonApi.errorBody = error.asString
                    } else {
                        // For {"error":{"message":"Not found"}}, errorBody becomes Not found.
                        baseJsonApi.errorBody = error.asJsonObject.get("message").asString
                    }
                }
            }

            return baseJsonApi
        }
    }
}
