/*
 * Holds the account screen's data in separate fields and lists and turns them into one flat list
 * of row models for ItemAdapter. Each setter or adder changes its own field and then calls
 * rebuild, which makes the whole row list anew and hands it to setItems, so the list is redrawn in
 * full each time. The factories passed in must cover every model rebuild adds, including the
 * header, no-plans and go-to-store models, or ItemAdapter throws when it picks a view type.
 */
package app.account;

import com.welvalia.welvalia.model.ActivePlansHeaderModel;
import com.welvalia.welvalia.model.CallBundle;
import com.welvalia.welvalia.model.CallPendingBundleModel;
import com.welvalia.welvalia.model.CreditItem;
import com.welvalia.welvalia.model.EsimActivationCode;
import com.welvalia.welvalia.model.GoToStoreModel;
import com.welvalia.welvalia.model.NoActivePlansModel;
import com.welvalia.welvalia.model.Offer;
import com.welvalia.welvalia.model.PendingPlansHeaderModel;
import com.welvalia.welvalia.model.RentPhoneNumber;
import com.welvalia.welvalia.model.SmsPlan;
import com.welvalia.welvalia.model.VirtualSim;

import java.util.ArrayList;
import java.util.List;

import app.adapter.BaseViewHolder;
import app.adapter.ItemAdapter;

/**
 * Account rows: the credit row, the active plans under their header (or the no-plans row), the
 * pending bundles under theirs, then the offers and the go-to-store row. Each change rebuilds
 * the row list in that order.
 */
public class AccountAdapter extends ItemAdapter {

    /**
     * Null leaves the credit row out.
     */
    private CreditItem creditItem;
    private final List<CallBundle> callBundles = new ArrayList<>();
    private final List<CallPendingBundleModel> pendingBundles = new ArrayList<>();
    private final List<RentPhoneNumber> phoneNumbers = new ArrayList<>();
    private final List<EsimActivationCode> esimCodes = new ArrayList<>();
    private final List<SmsPlan> smsPlans = new ArrayList<>();
    private final List<VirtualSim> virtualSims = new ArrayList<>();
    private final List<Offer> offers = new ArrayList<>();

    /**
     * Rebuilding here means even an empty adapter shows three rows: the active plans header, the
     * no-plans row and the go-to-store row.
     */
    public AccountAdapter(BaseViewHolder.BaseViewHolderFactory<?>... factories) {
        super(factories);
        rebuild();
    }

    public void clear() {
        creditItem = null;
        callBundles.clear();
        pendingBundles.clear();
        phoneNumbers.clear();
        esimCodes.clear();
        smsPlans.clear();
        virtualSims.clear();
        offers.clear();
        rebuild();
    }

    public void setCreditItem(CreditItem item) {
        creditItem = item;
        rebuild();
    }

    /**
     * The add methods append without checking for duplicates, so one bundle added twice shows
     * twice; only clear empties these lists.
     */
    public void addCallBundle(CallBundle bundle) {
        callBundles.add(bundle);
        rebuild();
    }

    public void addPendingBundle(CallPendingBundleModel bundle) {
        pendingBundles.add(bundle);
        rebuild();
    }

    public void addPhoneNumber(RentPhoneNumber number) {
        phoneNumbers.add(number);
        rebuild();
    }

    public void addEsimCode(EsimActivationCode code) {
        esimCodes.add(code);
        rebuild();
    }

    public void addSmsPlan(SmsPlan plan) {
        smsPlans.add(plan);
        rebuild();
    }

    /**
     * Copies the given list, so later changes to it do not reach the rows until this is called
     * again.
     */
    public void setVirtualSims(List<VirtualSim> sims) {
        virtualSims.clear();
        virtualSims.addAll(sims);
        rebuild();
    }

    public void setOffers(List<Offer> newOffers) {
        offers.clear();
        offers.addAll(newOffers);
        rebuild();
    }

    /**
     * The first offer with priority; the offers arrive sorted with those first.
     */
    public Offer getFeaturedOffer() {
        for (Offer offer : offers) {
            if (offer.hasPriority()) {
                return offer;
            }
        }
        return null;
    }

    /** The rented number with this phone number, in the normalized form a renewal push hands on. */
    public RentPhoneNumber findPhoneNumber(String id) {
        if (id == null) {
            return null;
        }
        for (RentPhoneNumber number : phoneNumbers) {
            // Compares the given id with each stored number after normalizing the stored one, so
            // the id must already be in normalized form; null when none matches.
            if (id.equals(app.util.PhoneUtils.normalizePhone(number.getPhoneNumber()))) {
                return number;
            }
        }
        return null;
    }

    private void rebuild() {
        List<Object> rows = new ArrayList<>();
        if (creditItem != null) {
            rows.add(creditItem);
        }

        rows.add(new ActivePlansHeaderModel());
        // Rows after this index are the active plans, in the order bundles, numbers, eSIM codes,
        // SMS plans, virtual SIMs.
        int activeStart = rows.size();
        rows.addAll(callBundles);
        rows.addAll(phoneNumbers);
        rows.addAll(esimCodes);
        rows.addAll(smsPlans);
        rows.addAll(virtualSims);
        // Nothing was added since the header, so all five active lists are empty.
        if (rows.size() == activeStart) {
            rows.add(new NoActivePlansModel());
        }

        // Example: a credit item, two call bundles and one pending bundle with no offers give
        // seven rows: credit, header, two bundles, pending header, pending bundle, go-to-store.
        if (!pendingBundles.isEmpty()) {
            rows.add(new PendingPlansHeaderModel());
            rows.addAll(pendingBundles);
        }

        rows.addAll(offers);
        rows.add(new GoToStoreModel());
        setItems(rows);
    }
}
