/*
 * A VirtualNumberBundle whose getData returns the inherited offerTitle and whose getValidFor
 * returns the inherited validFor.
 */
package com.welvalia.welvalia.model;

public class EsimBundle extends VirtualNumberBundle {
    public String getData() {
        return offerTitle;
    }

    @Override
    public String getValidFor() {
        return validFor;
    }
}
