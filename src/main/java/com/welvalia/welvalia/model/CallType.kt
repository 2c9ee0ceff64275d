/*
 * Lists the two kinds of call, STANDART and SIP.
 */
package com.welvalia.welvalia.model

enum class CallType {
    STANDART,
    SIP
}
