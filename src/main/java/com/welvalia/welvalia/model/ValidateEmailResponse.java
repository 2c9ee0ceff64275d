/*
 * Gson target for an email validation result. It carries flags for valid syntax, valid mailbox,
 * disposable, role-based and catch-all addresses, a didYouMean flag, and the checked address in
 * to. Keys absent from the JSON leave their booleans false and to null. Every field has a setter,
 * so a result can also be adjusted in code after parsing.
 */
package com.welvalia.welvalia.model;

import com.google.gson.annotations.SerializedName;

public class ValidateEmailResponse {
    public ValidateEmailResponse() {
    }

    /**
     * Builds a result from only the two validity flags; disposable, role-based, catch-all and
     * didYouMean stay false and to stays null.
     */
    public ValidateEmailResponse(boolean validMailbox, boolean validSyntax) {
        this.validMailbox = validMailbox;
        this.validSyntax = validSyntax;
    }

    @SerializedName("disposable")
    boolean disposable;

    @SerializedName("didYouMean")
    boolean didYouMean;

    @SerializedName("to")
    String to;

    public String getTo() {
        return to;
    }

    @SerializedName("catchAll")
    boolean catchAll;

    @SerializedName("roleBased")
    boolean roleBased;

    @SerializedName("validMailbox")
    boolean validMailbox;

    @SerializedName("validSyntax")
    boolean validSyntax;

    public boolean isCatchAll() {
        return catchAll;
    }

    public boolean isDidYouMean() {
        return didYouMean;
    }

    public boolean isDisposable() {
        return disposable;
    }

    public boolean isRoleBased() {
        return roleBased;
    }

    public boolean isValidMailbox() {
        return validMailbox;
    }

    public boolean isValidSyntax() {
        return validSyntax;
    }

    public void setCatchAll(boolean catchAll) {
        this.catchAll = catchAll;
    }

    public void setDidYouMean(boolean didYouMean) {
        this.didYouMean = didYouMean;
    }

    public void setDisposable(boolean disposable) {
        this.disposable = disposable;
    }

    public void setRoleBased(boolean roleBased) {
        this.roleBased = roleBased;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public void setValidMailbox(boolean validMailbox) {
        this.validMailbox = validMailbox;
    }

    public void setValidSyntax(boolean validSyntax) {
        this.validSyntax = validSyntax;
    }
}
