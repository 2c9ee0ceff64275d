/*
 * Binds one eSIM bundle row. The bundle's data amount, shown price, regular price and validity go
 * into four text views, while a marker image and the root's selected state show whether this
 * bundle is the same object as selectedBundle. Setters record changes as bits in mDirtyFlags and
 * request a rebind; executeBindings then takes and clears those bits under the lock and updates
 * only the views whose bits are set. Bit 0x1 marks the bundle, 0x4 the selected bundle and 0x10 a
 * full refresh, while country and view model are stored without any bit.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.binding.BindingAdapters;
import app.resources.ColorRes;
import app.util.EuiccChecker;

import com.welvalia.welvalia.model.Country;
import com.welvalia.welvalia.model.EsimBundleV2;

public class EsimBundleBinding3 extends EsimBundleBinding2 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts at -1, every bit set, and invalidateAll in the constructor narrows it to 0x10.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final com.welvalia.welvalia.ui.font.AppTextView mboundView1;
    @NonNull
    private final com.welvalia.welvalia.ui.font.AppTextView mboundView2;
    @NonNull
    private final com.welvalia.welvalia.ui.font.AppTextView mboundView3;
    @NonNull
    private final com.welvalia.welvalia.ui.font.AppTextView mboundView4;
    @NonNull
    private final android.widget.ImageView mboundView5;

    public EsimBundleBinding3(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns six view slots. Because sIncludes and sViewsWithIds are both null,
        // only views carrying binding tags are collected: the root and five views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    /**
     * Only the root at slot 0 goes to the super constructor as root. Slots 1 to 5 are held
     * in this class.
     */
    private EsimBundleBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.FrameLayout) bindings[0]
        );
        // The binding tags were needed only to find the views, so they are cleared. setRootTag
        // then stores this binding on the root view so it can be found from the view.
        this.root.setTag(null);
        this.mboundView1 = (com.welvalia.welvalia.ui.font.AppTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.welvalia.welvalia.ui.font.AppTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.welvalia.welvalia.ui.font.AppTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (com.welvalia.welvalia.ui.font.AppTextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.ImageView) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        // Marks everything dirty and schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 0x10 outright. This bit matches both the 0x15 and 0x11 masks in
            // executeBindings, so every view is rebound.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // executeBindings resets the field to zero, so true means a setter or invalidateAll
            // has run since the last pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Maps numeric variable ids to setters, e.g. 16 to setBundle and 22 to setSelectedBundle.
        // An unknown id returns false and stores nothing, and an object of the wrong type throws
        // ClassCastException at the cast.
        boolean variableSet = true;
        if (5 == variableId) {
            setCountry((com.welvalia.welvalia.model.Country) variable);
        } else if (16 == variableId) {
            setBundle((com.welvalia.welvalia.model.EsimBundleV2) variable);
        } else if (22 == variableId) {
            setSelectedBundle((com.welvalia.welvalia.model.EsimBundleV2) variable);
        } else if (9 == variableId) {
            setViewModel((app.util.EuiccChecker) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Only stores the value: it sets no dirty bit and requests no rebind, and executeBindings
     * never reads it.
     */
    public void setCountry(@Nullable Country Country) {
        this.country = Country;
    }

    @Override
    public void setBundle(@Nullable EsimBundleV2 EsimBundleV2) {
        this.bundle = EsimBundleV2;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells property listeners that variable 16 changed. requestRebind schedules
        // executeBindings for later and does not run it now.
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    public void setSelectedBundle(@Nullable EsimBundleV2 EsimBundleV2) {
        this.selectedBundle = EsimBundleV2;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    public void setViewModel(@Nullable EuiccChecker EuiccChecker) {
        // Writes the base class's countryInfo field; like setCountry, it neither marks anything
        // dirty nor requests a rebind.
        this.countryInfo = EuiccChecker;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // This binding registers no observables, so it never has a field change to report.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        java.lang.String bundleValidFor = null;
        int priceTextColor = 0;
        java.lang.String bundlePrice = null;
        java.lang.String finalPrice = null;
        java.lang.String shownPrice = null;
        boolean isSelected = false;
        int bundleHasFinalPriceViewVISIBLEViewINVISIBLE = 0;
        int isSelectedViewVISIBLEViewINVISIBLE = 0;
        boolean bundleHasFinalPrice = false;
        java.lang.String bundleData = null;
        synchronized (this) {
            // Copies the flags and zeroes them in one locked step, so a setter that runs during
            // this pass sets fresh bits for the next pass and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.welvalia.welvalia.model.EsimBundleV2 bundle = this.bundle;
        com.welvalia.welvalia.model.EsimBundleV2 selectedBundle = this.selectedBundle;

        // 0x15 joins the bundle (0x1), selected bundle (0x4) and full refresh (0x10) bits. The
        // inner 0x11 test limits the bundle reads to the cases where the bundle or everything
        // changed.
        if ((dirtyFlags & 0x15L) != 0) {
            if ((dirtyFlags & 0x11L) != 0) {
                // With a null bundle all texts stay null and bundleHasFinalPrice stays false, so
                // the row gets orange price styling and a hidden regular price.
                if (bundle != null) {
                    // read bundle.validFor
                    bundleValidFor = bundle.getValidFor();
                    // read bundle.price
                    bundlePrice = bundle.getPrice(getRoot().getContext());
                    // read bundle.data
                    bundleData = bundle.getData();
                    // read bundle.hasDiscount
                    bundleHasFinalPrice = bundle.hasDiscount();
                }
                if ((dirtyFlags & 0x11L) != 0) {
                    // These bits only record the chosen branch in the local copy. Only 0x40 is
                    // read again below, to decide whether to fetch the final price.
                    if (bundleHasFinalPrice) {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                    } else {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                    }
                }

                // read bundleHasFinalPrice ? View.VISIBLE : View.INVISIBLE
                bundleHasFinalPriceViewVISIBLEViewINVISIBLE = bundleHasFinalPrice ? View.VISIBLE : View.INVISIBLE;
                // read bundleHasFinalPrice ? @color/lightGray : @color/orange
                priceTextColor = bundleHasFinalPrice ? getColorFromResource(mboundView2, ColorRes.lightGray) : getColorFromResource(mboundView2, ColorRes.orange);
            }
            // read bundle == selectedBundle
            isSelected = bundle == selectedBundle;
            if ((dirtyFlags & 0x15L) != 0) {
                if (isSelected) {
                    dirtyFlags |= 0x1000L;
                } else {
                    dirtyFlags |= 0x800L;
                }
            }
            isSelectedViewVISIBLEViewINVISIBLE = isSelected ? View.VISIBLE : View.INVISIBLE;
        }
        // 0x40 is set only when bundleHasFinalPrice is true, so getFinalPrice runs only for
        // discounted bundles.
        if ((dirtyFlags & 0x40L) != 0) {
            if (bundle != null) {
                // read bundle.getFinalPrice(getRoot().getContext())
                finalPrice = bundle.getFinalPrice(getRoot().getContext());
            }
        }
        if ((dirtyFlags & 0x11L) != 0) {
            // discounted bundles show the final price, the others their regular price
            shownPrice = bundleHasFinalPrice ? finalPrice : bundlePrice;
        }
        if ((dirtyFlags & 0x15L) != 0) {
            // INVISIBLE keeps the marker image's space, so the row does not shift when the
            // selection changes.
            this.root.setSelected(isSelected);
            this.mboundView5.setVisibility(isSelectedViewVISIBLEViewINVISIBLE);
        }
        // Runs only on a full refresh. The root and mboundView1 are activated and mboundView3 gets
        // strike-through, and later partial passes leave these settings in place.
        if ((dirtyFlags & 0x10L) != 0) {
            if (getBuildSdkInt() >= 11) {
                this.root.setActivated(true);
                this.mboundView1.setActivated(true);
            }
            BindingAdapters.setStrikeThrough(this.mboundView3, true);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, bundleData);
            this.mboundView2.setTextColor(priceTextColor);
            TextViewBindingAdapter.setText(this.mboundView2, shownPrice);
            // mboundView3 always receives the regular price; the visibility below decides whether
            // it is shown.
            TextViewBindingAdapter.setText(this.mboundView3, bundlePrice);
            this.mboundView3.setVisibility(bundleHasFinalPriceViewVISIBLEViewINVISIBLE);
            TextViewBindingAdapter.setText(this.mboundView4, bundleValidFor);
        }
    }

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
}
