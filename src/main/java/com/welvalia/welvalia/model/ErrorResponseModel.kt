/*
 * Gson model of an error body with a numeric code and a message.
 */
package com.welvalia.welvalia.model

import com.google.gson.annotations.SerializedName

data class ErrorResponseModel(
    @SerializedName("code")
    val code: Int,
    @SerializedName("message")
    val message: String
)
