/*
 * Gson model of an error response that may hold a list of errors, a single error object, or both.
 * Both classes compare by value, field by field, and hash with the usual multiply-by-31 scheme
 * over the same fields, so equal instances hash equally. Setters are private, so values are set
 * only inside the class or by reflection such as Gson's.
 */
package com.zalvivio.core.token

import com.google.gson.annotations.SerializedName

class ErrorModel {
    @SerializedName("errors")
    var errors: List<Error>? = null
        private set

    @SerializedName("error")
    var error: Error? = null
        private set

    override fun equals(obj: Any?): Boolean {
        if (this === obj)
            return true

        if (obj !is ErrorModel)
            return false

        // List equality compares elements in order using Error.equals, so the same errors in a
        // different order make the models unequal.
        if (errors != obj.errors)
            return false

        if (error != obj.error)
            return false

        return true
    }

    override fun hashCode(): Int {
        // When both fields are null, the result is 31*0+0 = 0.
        var result = if (errors == null) 0 else errors.hashCode()
        result = 31 * result + if (error == null) 0 else error.hashCode()
        return result
    }

    override fun toString(): String {
        return "ErrorModel(errors=$errors, error=$error)"
    }

    /**
     * Only title and message can be read from outside, while id, status and code are private but
     * still count in equals, hashCode and toString.
     */
    class Error {
        @SerializedName("id")
        private val id: String? = null

        @SerializedName("status")
        private val status: String? = null

        @SerializedName("code")
        private val code: String? = null

        @SerializedName("title")
        var title: String? = null
            private set

        @SerializedName("message")
        var message: String? = null
            private set

        override fun equals(obj: Any?): Boolean {
            if (this === obj)
                return true

            if (obj !is ErrorModel.Error)
                return false

            if (code != obj.code)
                return false

            if (id != obj.id)
                return false

            if (status != obj.status)
                return false

            if (title != obj.title)
                return false

            if (message != obj.message)
                return false

            return true
        }

        override fun hashCode(): Int {
            // Hashes the same five fields that equals compares, in the same order, and a null
            // field adds 0 at its step.
            var result = if (code == null) 0 else code.hashCode()
            result = 31 * result + if (id == null) 0 else id.hashCode()
            result = 31 * result + if (status == null) 0 else status.hashCode()
            result = 31 * result + if (title == null) 0 else title.hashCode()
            result = 31 * result + if (message == null) 0 else message.hashCode()
            return result
        }

        override fun toString(): String {
            return "Error(code=$code, id=$id, status=$status, title=$title, message=$message)"
        }
    }
}
