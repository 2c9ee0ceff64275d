/*
 * Holder for the rate bundles and virtual SIM bundles given to its constructor. Unlike
 * CallProducts, it keeps plain RateBundle entries, and it returns both lists unchanged.
 */
package com.welvalia.welvalia.model;

import java.util.List;

public class CallProductsResponse {
    final List<RateBundle> rateBundles;
    final List<VirtualSimBundle> vSimBundles;

    public CallProductsResponse(List<RateBundle> rateBundles, List<VirtualSimBundle> vSimBundles) {
        this.rateBundles = rateBundles;
        this.vSimBundles = vSimBundles;
    }

    public List<RateBundle> getRateBundles() {
        return rateBundles;
    }

    public List<VirtualSimBundle> getVirtualSimBundles() {
        return vSimBundles;
    }
}
