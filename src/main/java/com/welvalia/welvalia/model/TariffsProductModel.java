/*
 * Gson maps the product groups of a tariffs payload onto this class, turning the JSON keys bundle,
 * esim, sms and vn-plan into typed lists. The getters return the lists as deserialized, so a key
 * missing from the JSON leaves its list null.
 */
package com.welvalia.welvalia.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TariffsProductModel {
    @SerializedName("bundle") List<RateBundle> bundles;
    @SerializedName("esim") List<EsimBundle> esims;
    @SerializedName("sms") List<SmsBundle> smses;
    @SerializedName("vn-plan") List<VirtualNumberBundle> virtualNumbers;

    public List<RateBundle> getBundles() {
        return bundles;
    }

    public List<EsimBundle> getEsims() {
        return esims;
    }

    public List<SmsBundle> getSmses() {
        return smses;
    }

    public List<VirtualNumberBundle> getVirtualNumbers() {
        return virtualNumbers;
    }
}
