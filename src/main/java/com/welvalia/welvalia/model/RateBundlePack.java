/*
 * Pairs a regular and an annual RateBundle for one offer so both can be shown as a single entry.
 * Each display getter reads the regular bundle first and uses the annual one only when the regular
 * one is null. When neither is set, the getters return null, empty text, zero or false.
 * isBundleFitsPack decides whether a further bundle belongs with this pair by comparing its name,
 * ignoring case, and its unlimited flag. The setters can run in any order, and nothing checks that
 * the two stored bundles match each other.
 */
package com.welvalia.welvalia.model;

import android.text.Spanned;

public class RateBundlePack {
    private RateBundle bundle;
    private RateBundle annualBundle;

    /**
     * False when either side is null; otherwise both the name (case-insensitive) and the unlimited
     * flag must agree, so an unlimited and a limited bundle with the same name count as different.
     */
    private boolean isSameBundle(RateBundle b1, RateBundle b2) {
        return b1 != null && b2 != null && b1.bundleName.equalsIgnoreCase(b2.bundleName) && b1.isUnlimited() == b2.isUnlimited();
    }

    public RateBundle getAnnualBundle() {
        return annualBundle;
    }

    public RateBundle getBundle() {
        return bundle;
    }

    public String getDestinationCountry() {
        // When both bundles are set, the annual values are never returned by this or the other
        // fallback getters below, because bundle always wins.
        if (bundle != null)
            return bundle.getDestinationCountry();
        else if (annualBundle != null)
            return annualBundle.getDestinationCountry();

        return null;
    }

    public int getDiscountPercents() {
        if (bundle != null)
            return bundle.getDiscountPercents();
        else if (annualBundle != null)
            return annualBundle.getDiscountPercents();

        // Zero with no bundle at all, which the caller cannot tell apart from a bundle that has no
        // discount.
        return 0;
    }

    public Spanned getExtraInfo() {
        if (bundle != null)
            return bundle.getExtraInfo();
        else if (annualBundle != null)
            return annualBundle.getExtraInfo();

        return null;
    }

    public String getInfoText() {
        if (bundle != null)
            return bundle.getInfoText();
        else if (annualBundle != null)
            return annualBundle.getInfoText();

        return "";
    }

    public String getTitle() {
        if (bundle != null)
            return bundle.getTitle();
        else if (annualBundle != null)
            return annualBundle.getTitle();

        return "";
    }

    public String getUnlimitedText() {
        if (bundle != null)
            return bundle.getUnlimitedText();
        else if (annualBundle != null)
            return annualBundle.getUnlimitedText();

        return "";
    }

    public boolean hasAnnual() {
        return annualBundle != null;
    }

    public boolean hasDiscount() {
        if (bundle != null)
            return bundle.hasDiscount();
        else if (annualBundle != null)
            return annualBundle.hasDiscount();

        return false;
    }

    public boolean hasExtraInfo() {
        if (bundle != null)
            return bundle.hasExtraInfo();
        else if (annualBundle != null)
            return annualBundle.hasExtraInfo();

        return false;
    }

    public boolean isBundleFitsPack(RateBundle rateBundle) {
        // The annual bundle is checked first, then the regular one; a null argument returns false
        // before either comparison.
        return rateBundle != null && (isSameBundle(annualBundle, rateBundle) || isSameBundle(bundle, rateBundle));
    }

    public boolean isUnlimited() {
        if (bundle != null)
            return bundle.isUnlimited();
        else if (annualBundle != null)
            return annualBundle.isUnlimited();

        return false;
    }

    public void setAnnualBundle(RateBundle annualRateBundle) {
        annualBundle = annualRateBundle;
    }

    public void setBundle(RateBundle rateBundle) {
        bundle = rateBundle;
    }
}
