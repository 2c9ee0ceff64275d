/*
 * Pairs an optional regular plan with an optional annual plan for one offer. The summary getters
 * read from the regular bundle when it is set and fall back to the annual one, so annual values
 * appear only when there is no regular bundle. With neither bundle set, they return 0, null, "" or
 * false.
 */
package com.welvalia.welvalia.model;

public class VirtualNumberBundlePack {

    private VirtualNumberBundle annualBundle;
    private VirtualNumberBundle bundle;

    public VirtualNumberBundle getAnnualBundle() {
        return annualBundle;
    }

    public VirtualNumberBundle getBundle() {
        return bundle;
    }

    public int getDiscountPercents() {
        if (bundle != null) {
            return bundle.getDiscountPercents();
        }

        // Reached only when bundle is null; the annual bundle's price must be non-null and
        // non-zero for its percentage to be computed.
        if (annualBundle != null) {
            return annualBundle.getDiscountPercents();
        }

        return 0;
    }

    public String getNumberFormat() {
        if (bundle != null) {
            return bundle.getNumberFormat();
        }

        if (annualBundle != null) {
            return annualBundle.getNumberFormat();
        }

        return null;
    }

    public String getTitle() {
        if (bundle != null) {
            return bundle.getTitle();
        }

        if (annualBundle != null) {
            return annualBundle.getTitle();
        }

        return "";
    }

    public boolean hasAnnual() {
        return annualBundle != null;
    }

    public boolean hasDiscount() {
        if (bundle != null) {
            return bundle.hasDiscount();
        }

        if (annualBundle != null) {
            return annualBundle.hasDiscount();
        }

        return false;
    }

    public void setAnnualBundle(VirtualNumberBundle annualBundle) {
        this.annualBundle = annualBundle;
    }

    public void setBundle(VirtualNumberBundle bundle) {
        this.bundle = bundle;
    }
}
