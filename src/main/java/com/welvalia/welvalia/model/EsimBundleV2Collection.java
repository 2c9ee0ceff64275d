/*
 * Wraps a list of eSIM bundles as one value and stores the given list reference itself.
 */
package com.welvalia.welvalia.model;

import java.util.List;

public class EsimBundleV2Collection {
    final List<EsimBundleV2> collection;

    public EsimBundleV2Collection(List<EsimBundleV2> _collection) {
        collection = _collection;
    }

    public List<EsimBundleV2> getCollection() {
        return collection;
    }
}
