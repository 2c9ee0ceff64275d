/*
 * Gson wrapper whose "data" field holds the JanusSessionModel.
 */
package com.welvalia.welvalia.model

import com.google.gson.annotations.SerializedName

data class JanusSessionResponse(
    @SerializedName("data")
    val data: JanusSessionModel
)
