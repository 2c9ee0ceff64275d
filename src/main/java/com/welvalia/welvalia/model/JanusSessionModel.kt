/*
 * Gson model of a Janus session holding its session id, handle id and token, all as strings.
 */
package com.welvalia.welvalia.model

import com.google.gson.annotations.SerializedName

data class JanusSessionModel(
    @SerializedName("session_id")
    val sessionId: String,
    @SerializedName("handle_id")
    val handleId: String,
    @SerializedName("token")
    val token: String
)
