/*
 * Pairs a list of virtual number bundles with a list of virtual SIM bundles. Both are held in
 * final fields, and the getters return the same list references.
 */
package com.welvalia.welvalia.model;

import java.util.List;

public class NumbersProductsResponse {
    final List<VirtualNumberBundle> vnBundles;
    final List<VirtualSimBundle> vSimBundles;

    public NumbersProductsResponse(List<VirtualNumberBundle> vnBundles, List<VirtualSimBundle> vSimBundles) {
        this.vnBundles = vnBundles;
        this.vSimBundles = vSimBundles;
    }

    public List<VirtualSimBundle> getVirtualSimBundles() {
        return vSimBundles;
    }

    public List<VirtualNumberBundle> getVnBundles() {
        return vnBundles;
    }
}
