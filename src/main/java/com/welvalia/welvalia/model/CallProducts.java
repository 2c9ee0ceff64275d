/*
 * Holder for rate bundle packs and virtual SIM bundles. It differs from CallProductsResponse only
 * in holding RateBundlePack instead of RateBundle, and both lists are returned as passed in,
 * possibly null.
 */
package com.welvalia.welvalia.model;

import java.util.List;

public class CallProducts {
    final List<RateBundlePack> rateBundles;
    final List<VirtualSimBundle> vSimBundles;

    public CallProducts(List<RateBundlePack> rateBundles, List<VirtualSimBundle> vSimBundles) {
        this.rateBundles = rateBundles;
        this.vSimBundles = vSimBundles;
    }

    public List<RateBundlePack> getRateBundles() {
        return rateBundles;
    }

    public List<VirtualSimBundle> getVirtualSimBundles() {
        return vSimBundles;
    }
}
