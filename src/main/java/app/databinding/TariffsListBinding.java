/*
 * Shows a tariff list model as up to five cards, whose included bundle layouts each receive one of
 * the model's bundles. setTariff sets bit 1, and invalidateAll sets bit 2 and also invalidates
 * every included binding. executeBindings then reads the five bundles and derives the visibility
 * of the cards, dividers, scroll view and SMS container. It hands each bundle to its included
 * binding and runs those bindings in the same pass. Pending state, invalidation and the lifecycle
 * owner are all forwarded to the five included bindings, so they behave as one unit with this
 * binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import app.resources.IdRes;
import app.resources.LayoutRes;
import com.welvalia.welvalia.model.TariffsBundleModel;
import com.welvalia.welvalia.model.TariffsListModel;
import com.welvalia.welvalia.ui.font.AppTextView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * DataBinding-generated class.
 */
public class TariffsListBinding extends TariffsItemBinding {

    /**
     * The 27 slots hold every mapped view, the included bindings in slots 14 to 18, and the
     * id-found views in slots 19 to 26.
     */
    private static final ViewDataBinding.IncludedLayouts INCLUDED_LAYOUTS = new ViewDataBinding.IncludedLayouts(27);
    private static final SparseIntArray VIEW_IDS_SPARSE;

    static {
        // The view in slot 3 hosts two includes that land in slots 14 and 15. Slots 7, 9 and 11
        // host one each, landing in 16, 17 and 18. Every include uses the same tariffs layout.
        String[] includeNames = new String[]{"view_tariffs", "view_tariffs"};
        int[] includeIndexes = new int[]{14, 15};
        int[] includeLayouts = new int[2];
        includeLayouts[1] = includeLayouts[0] = LayoutRes.view_tariffs;
        INCLUDED_LAYOUTS.setIncludes(3, includeNames, includeIndexes, includeLayouts);
        INCLUDED_LAYOUTS.setIncludes(7, new String[]{"view_tariffs"}, new int[]{16}, new int[]{LayoutRes.view_tariffs});
        INCLUDED_LAYOUTS.setIncludes(9, new String[]{"view_tariffs"}, new int[]{17}, new int[]{LayoutRes.view_tariffs});
        INCLUDED_LAYOUTS.setIncludes(11, new String[]{"view_tariffs"}, new int[]{18}, new int[]{LayoutRes.view_tariffs});

        // Views located by their id rather than a binding tag are placed in slots 19 to 26.
        VIEW_IDS_SPARSE = new SparseIntArray();

        VIEW_IDS_SPARSE.put(IdRes.tariffs_container, 19);
        VIEW_IDS_SPARSE.put(IdRes.tariffs_image, 20);
        VIEW_IDS_SPARSE.put(IdRes.tariffs_info_layout, 21);
        VIEW_IDS_SPARSE.put(IdRes.first_circle_image, 22);
        VIEW_IDS_SPARSE.put(IdRes.first_label_text, 23);
        VIEW_IDS_SPARSE.put(IdRes.second_item_layout, 24);
        VIEW_IDS_SPARSE.put(IdRes.second_circle_image, 25);
        VIEW_IDS_SPARSE.put(IdRes.second_label_text, 26);
    }

    /**
     * The all-bits start value is replaced by 2 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;
    private final LinearLayout tariffsRoot;
    private final ScrollView tariffsScroll;
    private final LinearLayout tariffsContent;
    private final TariffsBundleBaseBinding smsTariffsBinding;
    private final LinearLayout smsContainer;
    private final LinearLayout callContainer;
    private final TariffsBundleBaseBinding callTariffsBinding;
    private final TariffsBundleBaseBinding creditTariffsBinding;
    private final View callDivider;
    private final View creditDivider;
    private final LinearLayout esimContainer;
    private final TariffsBundleBaseBinding esimTariffsBinding;
    private final LinearLayout numbersContainer;
    private final TariffsBundleBaseBinding numbersTariffsBinding;

    public TariffsListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, INCLUDED_LAYOUTS, VIEW_IDS_SPARSE));
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        int tariffsScrollVisible = 0;
        int fifthCardVisible = 0;
        int smsContainerVisible = 0;
        int secondCardVisible = 0;
        int thirdCardVisible = 0;
        int fourthCardVisible = 0;
        int callVisible = 0;
        int creditVisible = 0;
        boolean hasCredit = false;
        boolean hasCall = false;
        TariffsBundleModel creditTariffs = null;
        TariffsBundleModel callTariffs = null;
        TariffsBundleModel numbersTariffs = null;
        TariffsBundleModel esimTariffs = null;
        TariffsBundleModel smsTariffs = null;

        TariffsListModel tariff = this.tariff;
        // Everything here depends only on the tariff, so one mask (tariff bit or full-refresh bit)
        // gates all of it.
        if ((dirtyFlags & 3L) != 0) {
            int listResult = tariff != null ? 1 : 0;
            int scrollResult = tariff == null ? 1 : 0;
            if ((dirtyFlags & 3L) != 0L) {
                // The bits from 4 up to 2097152 set in this method only record which branch each
                // flag took and are never read again.
                dirtyFlags |= listResult != 0 ? 8192L : 4096L;
            }
            if ((dirtyFlags & 3L) != 0L) {
                dirtyFlags |= scrollResult != 0 ? 128L : 64L;
            }

            boolean markerBool = false;
            if (tariff != null) {
                creditTariffs = tariff.getCreditTariffs();
                callTariffs = tariff.getCallTariffs();
                markerBool = tariff.isEmpty();
                numbersTariffs = tariff.getNumbersTariffs();
                esimTariffs = tariff.getEsimTariffs();
                smsTariffs = tariff.getSmsTariffs();
            }
            if ((dirtyFlags & 3L) != 0L) {
                dirtyFlags |= markerBool ? 32L : 16L;
            }

            // A present tariff shows the scroll view. A null tariff hides it and shows the fifth
            // card instead.
            tariffsScrollVisible = listResult != 0 ? 0 : 8;
            fifthCardVisible = scrollResult != 0 ? 0 : 8;
            smsContainerVisible = markerBool ? 0 : 8;

            // A missing bundle is not treated as empty
            boolean creditEmpty = creditTariffs != null && creditTariffs.isEmpty();
            boolean callEmpty = callTariffs != null && callTariffs.isEmpty();
            boolean numbersEmpty = numbersTariffs != null && numbersTariffs.isEmpty();
            boolean esimEmpty = esimTariffs != null && esimTariffs.isEmpty();
            boolean smsEmpty = smsTariffs != null && smsTariffs.isEmpty();

            // A bundle is hidden only when it exists and reports empty. For example, a null tariff
            // leaves every bundle null, so each has-flag is true and cards one to four, both
            // includes and both dividers are all shown (0).
            hasCredit = !creditEmpty;
            hasCall = !callEmpty;
            boolean hasNumbers = !numbersEmpty;
            boolean hasEsim = !esimEmpty;
            boolean hasSms = !smsEmpty;

            if ((dirtyFlags & 3L) != 0L) {
                dirtyFlags |= hasCredit ? 2097152L : 1048576L;
            }
            if ((dirtyFlags & 3L) != 0L) {
                dirtyFlags |= hasCall ? 32768L : 16384L;
                dirtyFlags |= hasCall ? 2048L : 1024L;
            }
            if ((dirtyFlags & 3L) != 0L) {
                dirtyFlags |= hasNumbers ? 131072L : 65536L;
            }
            if ((dirtyFlags & 3L) != 0L) {
                dirtyFlags |= hasEsim ? 512L : 256L;
            }
            if ((dirtyFlags & 3L) != 0L) {
                dirtyFlags |= hasSms ? 524288L : 262144L;
            }

            // Cards two, three and four follow the eSIM, numbers and SMS bundles, and card one
            // follows call or credit.
            thirdCardVisible = hasNumbers ? 0 : 8;
            secondCardVisible = hasEsim ? 0 : 8;
            fourthCardVisible = hasSms ? 0 : 8;
            creditVisible = hasCredit ? 0 : 8;
            callVisible = hasCall ? 0 : 8;
        }

        int firstCardVisible = 0;
        if ((dirtyFlags & 3L) != 0L) {
            // Card one stays visible while either call or credit has content; only both being
            // empty hides it.
            boolean combinedResult = hasCall || hasCredit;
            if ((dirtyFlags & 3L) != 0L) {
                dirtyFlags |= combinedResult ? 8L : 4L;
            }
            firstCardVisible = combinedResult ? 0 : 8;
        }

        if ((dirtyFlags & 3L) != 0L) {
            this.firstCard.setVisibility(firstCardVisible);
            this.secondCard.setVisibility(secondCardVisible);
            this.thirdCard.setVisibility(thirdCardVisible);
            this.fourthCard.setVisibility(fourthCardVisible);
            this.fifthCard.setVisibility(fifthCardVisible);
            this.tariffsScroll.setVisibility(tariffsScrollVisible);
            // Bundles are passed even when null, so an included binding is cleared rather than
            // keeping a bundle from an earlier tariff.
            this.smsTariffsBinding.setBundle(smsTariffs);
            this.smsContainer.setVisibility(smsContainerVisible);
            this.callTariffsBinding.setBundle(callTariffs);
            // The call include's root and callDivider share one value, as do the credit include
            // and creditDivider, so a hidden section also hides its divider.
            this.callTariffsBinding.getRoot().setVisibility(callVisible);
            this.creditTariffsBinding.setBundle(creditTariffs);
            this.creditTariffsBinding.getRoot().setVisibility(creditVisible);
            this.callDivider.setVisibility(callVisible);
            this.creditDivider.setVisibility(creditVisible);
            this.esimTariffsBinding.setBundle(esimTariffs);
            this.numbersTariffsBinding.setBundle(numbersTariffs);
        }
        // Runs outside the dirty check, so each included binding applies its own pending changes
        // now, in this pass, even when this binding's flags were clear.
        executeBindingsOn(this.callTariffsBinding);
        executeBindingsOn(this.creditTariffsBinding);
        executeBindingsOn(this.esimTariffsBinding);
        executeBindingsOn(this.numbersTariffsBinding);
        executeBindingsOn(this.smsTariffsBinding);
    }

    @Override
    public void setTariff(@Nullable TariffsListModel tariff) {
        this.tariff = tariff;
        synchronized (this) {
            // Bit 1 together with the full-refresh bit forms the mask 3 tested in executeBindings.
            mDirtyFlags |= 1;
        }
        // 16 is the same id that setVariable routes to setTariff.
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reports work pending if this binding or any of the five included bindings has dirty
            // state.
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        if (!this.callTariffsBinding.hasPendingBindings()
                && !this.creditTariffsBinding.hasPendingBindings()
                && !this.esimTariffsBinding.hasPendingBindings()
                && !this.numbersTariffsBinding.hasPendingBindings()
                && !this.smsTariffsBinding.hasPendingBindings()) {
            return false;
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 falls in mask 3. Included bindings are invalidated too, because their own
            // flags decide what they redraw.
            mDirtyFlags = 2L;
        }
        this.callTariffsBinding.invalidateAll();
        this.creditTariffsBinding.invalidateAll();
        this.esimTariffsBinding.invalidateAll();
        this.numbersTariffsBinding.invalidateAll();
        this.smsTariffsBinding.invalidateAll();

        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Each included binding gets the same owner, so any LiveData it observes follows this
        // binding's lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        this.callTariffsBinding.setLifecycleOwner(lifecycleOwner);
        this.creditTariffsBinding.setLifecycleOwner(lifecycleOwner);
        this.esimTariffsBinding.setLifecycleOwner(lifecycleOwner);
        this.numbersTariffsBinding.setLifecycleOwner(lifecycleOwner);
        this.smsTariffsBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any id other than 16 returns false, telling the caller this layout has no such variable.
        if (16 == variableId) {
            setTariff((TariffsListModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    private TariffsListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable slots, so onFieldChange has nothing to handle. The superclass
        // receives slots 20, 2, 6, 21, 8, 10, 26, 24, 25, 22, 12, 23 and 19.
        super(bindingComponent, root, 0, (ImageView) bindings[20],
                (CardView) bindings[2], (CardView) bindings[6], (LinearLayout) bindings[21],
                (CardView) bindings[8], (CardView) bindings[10], (AppTextView) bindings[26],
                (LinearLayout) bindings[24], (CircleImageView) bindings[25], (CircleImageView) bindings[22],
                (CardView) bindings[12], (AppTextView) bindings[23], (LinearLayout) bindings[19]);

        this.firstCard.setTag(null);
        this.secondCard.setTag(null);
        this.thirdCard.setTag(null);
        this.fourthCard.setTag(null);
        this.fifthCard.setTag(null);

        this.tariffsRoot = (LinearLayout) bindings[0];
        this.tariffsRoot.setTag(null);

        this.tariffsScroll = (ScrollView) bindings[1];
        this.tariffsScroll.setTag(null);

        this.tariffsContent = (LinearLayout) bindings[11];
        this.tariffsContent.setTag(null);

        // setContainedBinding registers the included binding as contained in this one. The same is
        // done for each of the five includes.
        this.smsTariffsBinding = (TariffsBundleBaseBinding) bindings[18];
        setContainedBinding(this.smsTariffsBinding);

        this.smsContainer = (LinearLayout) bindings[13];
        this.smsContainer.setTag(null);

        this.callContainer = (LinearLayout) bindings[3];
        this.callContainer.setTag(null);

        this.callTariffsBinding = (TariffsBundleBaseBinding) bindings[14];
        setContainedBinding(this.callTariffsBinding);

        this.creditTariffsBinding = (TariffsBundleBaseBinding) bindings[15];
        setContainedBinding(this.creditTariffsBinding);

        this.callDivider = (View) bindings[4];
        this.callDivider.setTag(null);

        this.creditDivider = (View) bindings[5];
        this.creditDivider.setTag(null);

        this.esimContainer = (LinearLayout) bindings[7];
        this.esimContainer.setTag(null);

        this.esimTariffsBinding = (TariffsBundleBaseBinding) bindings[16];
        setContainedBinding(this.esimTariffsBinding);

        this.numbersContainer = (LinearLayout) bindings[9];
        this.numbersContainer.setTag(null);

        this.numbersTariffsBinding = (TariffsBundleBaseBinding) bindings[17];
        setContainedBinding(this.numbersTariffsBinding);

        setRootTag(root);
        // Marks this binding and every included binding dirty, then schedules the first pass.
        invalidateAll();
    }
}
