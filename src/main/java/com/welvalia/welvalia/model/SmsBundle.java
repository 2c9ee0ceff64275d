/*
 * An SMS offer built on VirtualNumberBundle, adding an amount and a purchase-allowed flag.
 */
package com.welvalia.welvalia.model;

import com.google.gson.annotations.SerializedName;

public class SmsBundle extends VirtualNumberBundle {
    @SerializedName("amount")
    String amount;
    @SerializedName("purchase_allowed")
    boolean purchaseAllowed;

    public String getAmount() {
        return amount;
    }

    public String getData() {
        // Returns the inherited offerTitle, so the offer text is used as the data label.
        return offerTitle;
    }

    @Override
    public String getValidFor() {
        return validFor;
    }

    public boolean isPurchaseAllowed() {
        return purchaseAllowed;
    }

}
