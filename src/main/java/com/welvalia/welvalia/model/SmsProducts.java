/*
 * Carries the SMS bundles and virtual SIM bundles together as one result, holding both lists as
 * given.
 */
package com.welvalia.welvalia.model;

import java.util.List;

public class SmsProducts {
    final List<SmsBundle> smsBundles;
    final List<VirtualSimBundle> vSimBundles;

    public SmsProducts(List<SmsBundle> smsBundles, List<VirtualSimBundle> vSimBundles) {
        this.smsBundles = smsBundles;
        this.vSimBundles = vSimBundles;
    }

    public List<SmsBundle> getSmsBundles() {
        return smsBundles;
    }

    public List<VirtualSimBundle> getVirtualSimBundles() {
        return vSimBundles;
    }
}
