/*
 * Holds five tariff bundles (call, credit, eSIM, numbers and SMS) that are fixed at construction
 * and exposed through getters. The whole list counts as empty only when all five bundles are
 * empty.
 */
package com.welvalia.welvalia.model;

public class TariffsListModel {
    private final TariffsBundleModel creditTariffs;
    private final TariffsBundleModel callTariffs;
    private final TariffsBundleModel esimTariffs;
    private final TariffsBundleModel numbersTariffs;
    private final TariffsBundleModel smsTariffs;

    /**
     * The parameter order is call, credit, esim, numbers, sms, which differs from the field order,
     * so callers must pass call tariffs first and credit tariffs second.
     */
    public TariffsListModel(TariffsBundleModel callTariffs,
                            TariffsBundleModel creditTariffs,
                            TariffsBundleModel esimTariffs,
                            TariffsBundleModel numbersTariffs,
                            TariffsBundleModel smsTariffs) {
        this.creditTariffs = creditTariffs;
        this.callTariffs = callTariffs;
        this.esimTariffs = esimTariffs;
        this.numbersTariffs = numbersTariffs;
        this.smsTariffs = smsTariffs;
    }

    public TariffsBundleModel getCallTariffs() {
        return callTariffs;
    }

    public TariffsBundleModel getCreditTariffs() {
        return creditTariffs;
    }

    public TariffsBundleModel getEsimTariffs() {
        return esimTariffs;
    }

    public TariffsBundleModel getNumbersTariffs() {
        return numbersTariffs;
    }

    public TariffsBundleModel getSmsTariffs() {
        return smsTariffs;
    }

    /**
     * Calls isEmpty on every bundle, so none may be null or this throws NullPointerException;
     * evaluation stops at the first bundle that is not empty.
     */
    public boolean isEmpty() {
        return esimTariffs.isEmpty() &&
                callTariffs.isEmpty() &&
                creditTariffs.isEmpty() &&
                numbersTariffs.isEmpty() &&
                smsTariffs.isEmpty();
    }
}
