/*
 * Wraps the activation_codes array of a client's eSIMs; the getter returns null when that key is
 * absent.
 */
package com.welvalia.welvalia.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ClientEsimsResponse {
    @SerializedName("activation_codes") List<EsimActivationCode> activationCodes;

    public List<EsimActivationCode> getEsimBundles() {
        return activationCodes;
    }
}
