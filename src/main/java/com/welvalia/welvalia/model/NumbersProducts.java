/*
 * Bundles a virtual-number pack with a list of virtual SIM bundles. Both final fields are set once
 * in the constructor, and the getters return the same references without copying.
 */
package com.welvalia.welvalia.model;

import java.util.List;

public class NumbersProducts {
    final VirtualNumberBundlePack vnBundles;
    final List<VirtualSimBundle> vSimBundles;

    public NumbersProducts(VirtualNumberBundlePack vnBundles, List<VirtualSimBundle> vSimBundles) {
        this.vnBundles = vnBundles;
        this.vSimBundles = vSimBundles;
    }

    public List<VirtualSimBundle> getVirtualSimBundles() {
        return vSimBundles;
    }

    public VirtualNumberBundlePack getVnBundles() {
        return vnBundles;
    }
}
