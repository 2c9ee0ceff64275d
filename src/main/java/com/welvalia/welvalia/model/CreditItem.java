/*
 * A balance line that is either a plain credit amount or a call bundle, and its type drives the
 * sort order.
 */
package com.welvalia.welvalia.model;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.math.BigDecimal;

public class CreditItem implements Serializable, Comparable<CreditItem> {
    private String title;
    private String destinationCountry;
    private BigDecimal amount;

    /**
     * Set for bundle items; compareTo reads its due date when both items are BUNDLE.
     */
    private CallBundle callBundle;
    Type type;

    public CreditItem() {
    }

    public CreditItem(Type type) {
        this.type = type;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public CallBundle getCallBundle() {
        return callBundle;
    }

    public String getDestinationCountry() {
        return destinationCountry;
    }

    public String getTitle() {
        return title;
    }

    public Type getType() {
        return type;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public void setCallBundle(CallBundle callBundle) {
        this.callBundle = callBundle;
    }

    public void setDestinationCountry(String destinationCountry) {
        this.destinationCountry = destinationCountry;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(Type type) {
        this.type = type;
    }

    @Override
    public int compareTo(@NonNull CreditItem creditItem) {
        // Mixed types put CREDIT first, so sorting a BUNDLE and a CREDIT gives CREDIT, then
        // BUNDLE. When this item's type is null and the other's is not, the result is 0.
        if (type != creditItem.type) {
            if (type == Type.CREDIT) return -1;
            else if (type == Type.BUNDLE) return 1;
            else return 0;
        } else {
            // Bundles compare by due date, so both need a call bundle with a non-null due date.
            // Two non-bundle items always compare as equal.
            if (type == Type.BUNDLE) {
                return getCallBundle().getDueDate().compareTo(creditItem.getCallBundle().getDueDate());
            } else {
                return 0;
            }
        }
    }

    public enum Type {
        CREDIT, BUNDLE
    }
}
