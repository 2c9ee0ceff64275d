/*
 * Holder that groups five product lists given to its constructor: call bundles, rented virtual
 * numbers, eSIM activation codes, SMS plans and virtual SIMs. The final fields fix which list
 * objects are held, but the getters return those lists as they are, so their contents can still
 * change and any of them may be null.
 */
package com.welvalia.welvalia.model;

import java.util.List;

public class Bundles {
    final List<CallBundle> callBundles;
    final List<RentPhoneNumber> virtualNumbers;
    final List<EsimActivationCode> esimBundles;
    final List<SmsPlan> smsBundles;
    final List<VirtualSim> virtualSims;

    public Bundles(List<CallBundle> callBundles, List<RentPhoneNumber> virtualNumbers, List<EsimActivationCode> esimBundles, List<SmsPlan> smsBundles, List<VirtualSim> virtualSims) {
        this.callBundles = callBundles;
        this.virtualNumbers = virtualNumbers;
        this.esimBundles = esimBundles;
        this.smsBundles = smsBundles;
        this.virtualSims = virtualSims;
    }

    public List<CallBundle> getCallBundles() {
        return callBundles;
    }

    public List<EsimActivationCode> getEsimBundles() {
        return esimBundles;
    }

    public List<SmsPlan> getSmsBundles() {
        return smsBundles;
    }

    public List<RentPhoneNumber> getVirtualNumbers() {
        return virtualNumbers;
    }

    public List<VirtualSim> getVirtualSims() {
        return virtualSims;
    }

}
