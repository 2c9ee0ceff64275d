/*
 * Gson request body sending a phone number and a PIN code as snake_case fields.
 */
package com.welvalia.welvalia.model

import com.google.gson.annotations.SerializedName

data class JanusSessionRequest(
    @SerializedName("phone_number")
    val phoneNumber: String,
    @SerializedName("pin_code")
    val pinCode: String
)
