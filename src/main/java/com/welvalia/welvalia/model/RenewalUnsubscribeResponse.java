/*
 * Declares no fields, so Gson reads nothing from this reply into it.
 */
package com.welvalia.welvalia.model;

public class RenewalUnsubscribeResponse {
}
