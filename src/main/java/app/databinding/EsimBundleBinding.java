/*
 * Binds one eSIM bundle card from three inputs. The bundle supplies the title, description,
 * discount badge and button label. The selected bundle enables the button. The eUICC check result
 * decides whether the buy button or the details layout with a status text is shown. Each setter
 * sets a dirty bit (1 bundle, 2 selection, 4 eUICC info) and requests a rebind. executeBindings
 * takes and clears the bits under the lock, then updates only the view groups whose input bit or
 * the full-refresh bit 8 is set.
 */
package app.databinding;

import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.gridlayout.widget.GridLayout;

import app.resources.IdRes;
import app.resources.ResourceIds;
import app.util.EuiccChecker;
import com.welvalia.welvalia.model.EsimBundleV2;
import com.welvalia.welvalia.ui.font.AppButton;
import com.welvalia.welvalia.ui.font.AppTextView;
import com.welvalia.welvalia.ui.view.ReadMoreTextView;

/**
 * DataBinding-generated class.
 */
public class EsimBundleBinding extends EsimBundleDetailBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDED_LAYOUTS = null;
    /**
     * Maps the grid's view id to index 7, so mapBindings places the view with that id at slot 7 of
     * the bindings array.
     */
    private static final SparseIntArray VIEW_IDS_SPARSE = new SparseIntArray();

    static {
        VIEW_IDS_SPARSE.put(IdRes.bundle_details_grid, 7);
    }

    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 8 before any
     * pass runs.
     */
    private long mDirtyFlags = -1L;
    private final CardView bundleCard;
    private final AppTextView bundleTitleView;
    private final LinearLayout bundleDetailsLayout;
    private final AppTextView bundlePriceView;

    public EsimBundleBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, INCLUDED_LAYOUTS, VIEW_IDS_SPARSE));
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Taking and clearing the flags under one lock means a setter called during this pass sets
        // bits for the next pass instead of losing them.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        int discountVisibility = 0;
        int buttonVisibility = 0;
        int bundleDetailsLayoutVisibility = 0;
        String discountText = null;
        String priceText = null;
        String bundleTitle = null;
        boolean isAffiliate = false;
        Spanned descriptionText = null;

        EsimBundleV2 bundle = this.bundle;
        EsimBundleV2 selectedBundle = this.selectedBundle;
        EuiccChecker info = this.info;

        // Mask 9 is the bundle bit plus the full-refresh bit. With a null bundle the values keep
        // their defaults: the badge is hidden and the title and description text stay null.
        if ((dirtyFlags & 9L) != 0) {
            boolean hasDiscount = false;
            int discountPercents = 0;

            if (bundle != null) {
                hasDiscount = bundle.hasDiscount();
                discountPercents = bundle.getDiscountPercents();
                bundleTitle = bundle.getTitle();
                isAffiliate = bundle.isAffiliate();
                descriptionText = bundle.getDescription(getRoot().getContext());
            }

            // Bits 16 to 128 record which branch each flag took. Only 128, set for an affiliate
            // bundle, is read again below to choose the provider label.
            if ((dirtyFlags & 9L) != 0) {
                dirtyFlags |= hasDiscount ? 32L : 16L;
            }
            if ((dirtyFlags & 9L) != 0) {
                dirtyFlags |= isAffiliate ? 128L : 64L;
            }

            // 0 is VISIBLE and 8 is GONE in every visibility value here. For example, hasDiscount
            // false gives 8, which removes the discount view from the layout.
            discountVisibility = hasDiscount ? 0 : 8;
            // The formatted discount goes into the view named bundleTitleView, while the title
            // goes to titleText. It is formatted even without a discount, from a percentage of 0.
            discountText = this.bundleTitleView.getResources().getString(ResourceIds.discount_percent_format, discountPercents);
        }

        // True only when the selection or full-refresh bit is set and a selected bundle exists. It
        // is applied under the same mask 10, so a bundle-only change leaves the enabled state as
        // it was.
        boolean buttonEnabled = (dirtyFlags & 10L) != 0 && selectedBundle != null;

        // A null info counts as state 0. With 1, the button is shown and the details layout
        // hidden, though the price view still gets the not-supported text. With 0, the button is
        // hidden, the layout shown and the not-supported text used. With -1, the same happens but
        // with the check-error text.
        if ((dirtyFlags & 12L) != 0) {
            int euiccEnabled = 0;
            if (info != null) {
                euiccEnabled = info.getEuiccEnabled();
            }

            boolean euiccOn = euiccEnabled == 1;
            boolean euiccOff = euiccEnabled != 1;
            boolean hasError = euiccEnabled == -1;

            if ((dirtyFlags & 12L) != 0) {
                dirtyFlags |= euiccOn ? 512L : 256L;
            }
            if ((dirtyFlags & 12L) != 0) {
                dirtyFlags |= euiccOff ? 2048L : 1024L;
            }
            if ((dirtyFlags & 12L) != 0) {
                dirtyFlags |= hasError ? 8192L : 4096L;
            }

            buttonVisibility = euiccOn ? 0 : 8;
            bundleDetailsLayoutVisibility = euiccOff ? 0 : 8;

            if (hasError) {
                priceText = this.bundlePriceView.getResources().getString(ResourceIds.esim_check_error);
            } else {
                priceText = this.bundlePriceView.getResources().getString(ResourceIds.esim_not_supported);
            }
        }

        // Affiliate bundles name their provider on the button
        String buttonText = null;
        // Bit 128 is set only when this pass read an affiliate bundle, so bundle is non-null
        // whenever this branch runs.
        if ((dirtyFlags & 128L) != 0) {
            String providerText = bundle != null ? bundle.getProvider() : null;
            buttonText = this.button.getResources().getString(ResourceIds.buy_from_provider, providerText);
        }
        // Non-affiliate bundles, including a null bundle, get the plain buy label. Without bit 1
        // or 8 the label is nulled, but it is then also not written to the button.
        if ((dirtyFlags & 9L) != 0) {
            if (!isAffiliate) {
                buttonText = this.button.getResources().getString(ResourceIds.buy_bundle);
            }
        } else {
            buttonText = null;
        }

        if ((dirtyFlags & 9L) != 0) {
            TextViewBindingAdapter.setText(this.button, buttonText);
            TextViewBindingAdapter.setText(this.description, descriptionText);
            TextViewBindingAdapter.setText(this.bundleTitleView, discountText);
            this.bundleTitleView.setVisibility(discountVisibility);
            TextViewBindingAdapter.setText(this.titleText, bundleTitle);
        }

        if ((10L & dirtyFlags) != 0) {
            this.button.setEnabled(buttonEnabled);
        }

        // The eUICC group sets the button's visibility independently of the bundle group, so it
        // can hide a button that was just labelled.
        if ((dirtyFlags & 12L) != 0) {
            this.button.setVisibility(buttonVisibility);
            this.bundleDetailsLayout.setVisibility(bundleDetailsLayoutVisibility);
            TextViewBindingAdapter.setText(this.bundlePriceView, priceText);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because bit 8 alone already falls inside masks 9, 10 and 12
            // and forces every group.
            mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public void setInfo(@Nullable EuiccChecker info) {
        this.info = info;
        synchronized (this) {
            mDirtyFlags |= 4L;
        }
        // 9 is the same id that setVariable routes to setInfo.
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public void setBundle(@Nullable EsimBundleV2 bundle) {
        this.bundle = bundle;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The superclass was given 0 observable slots, so no field can report a change here.
        return false;
    }

    @Override
    public void setSelectedBundle(@Nullable EsimBundleV2 selectedBundle) {
        this.selectedBundle = selectedBundle;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Ids 16, 22 and 9 match the ones each setter passes to notifyPropertyChanged. Any other
        // id returns false, telling the caller this layout has no such variable.
        if (16 == variableId) {
            setBundle((EsimBundleV2) variable);
        } else if (22 == variableId) {
            setSelectedBundle((EsimBundleV2) variable);
        } else if (9 == variableId) {
            setInfo((EuiccChecker) variable);
        } else {
            return false;
        }
        return true;
    }

    private EsimBundleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass receives slots 4, 3, 7 and 1. Slots 0, 2, 5 and 6 go into this class's
        // own fields below.
        super(bindingComponent, root, 0, (AppButton) bindings[4], (ReadMoreTextView) bindings[3], (GridLayout) bindings[7], (AppTextView) bindings[1]);

        // Each mapped view has its tag cleared once it is held in a field.
        this.button.setTag(null);
        this.description.setTag(null);

        this.bundleCard = (CardView) bindings[0];
        this.bundleCard.setTag(null);

        this.bundleTitleView = (AppTextView) bindings[2];
        this.bundleTitleView.setTag(null);

        this.bundleDetailsLayout = (LinearLayout) bindings[5];
        this.bundleDetailsLayout.setTag(null);

        this.bundlePriceView = (AppTextView) bindings[6];
        this.bundlePriceView.setTag(null);

        this.titleText.setTag(null);
        setRootTag(root);
        // Sets the full-refresh bit and schedules the first pass, so the views are filled even if
        // no setter is ever called.
        invalidateAll();
    }
}
