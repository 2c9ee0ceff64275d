/*
 * Pushes eSIM bundle state into the top-up views. Each setter stores its value, ORs a bit into
 * mDirtyFlags and requests a rebind. executeBindings then takes and clears those bits, recomputes
 * only what depends on them and writes only the affected views. The view model's list-loading
 * LiveData is observed through local field slot 0, so a change there marks bit 0x1 via
 * onFieldChange and follows the same path. After construction, every read and write of mDirtyFlags
 * happens under the object's lock, while the bound fields themselves are assigned outside it.
 */
package app.databinding;

import android.content.res.Resources;
import android.text.Spanned;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import app.resources.IdRes;
import app.resources.StringRes;
import app.util.EuiccChecker;
import app.viewmodel.EsimBundleViewModel;
import com.welvalia.welvalia.model.Country;
import com.welvalia.welvalia.model.EsimBundleV2;

public class EsimBundleBindingImpl extends EsimBundleBinding4  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps the ids of the four views that no expression writes to slots 12 to 15 of the bindings
     * array, so mapBindings can find them by id.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(IdRes.container, 12);
        sViewsWithIds.put(IdRes.icon, 13);
        sViewsWithIds.put(IdRes.scrollView, 14);
        sViewsWithIds.put(IdRes.gridLayout, 15);
    }

    /**
     * Views written by executeBindings that the base class does not expose; each is taken from a
     * fixed slot of the bindings array.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final de.hdodenhof.circleimageview.CircleImageView image;
    @NonNull
    private final com.welvalia.welvalia.ui.font.AppTextView statusText;
    @NonNull
    private final com.welvalia.welvalia.ui.font.AppTextView nameText;
    @NonNull
    private final android.widget.LinearLayout infoLayout;
    @NonNull
    private final androidx.cardview.widget.CardView card;
    @NonNull
    private final com.welvalia.welvalia.ui.font.AppTextView discountText;
    @NonNull
    private final android.widget.LinearLayout discountLayout;
    /**
     * Starts with every bit set until the constructor's invalidateAll replaces it with 0x40; any
     * non-zero value means a rebind is pending.
     */
    private long mDirtyFlags = -1L;

    public EsimBundleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and fills a 16-slot array, slots 12 to 15
        // through sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private EsimBundleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 1 as the local field count because exactly one observable, the list-loading
        // LiveData, is tracked.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[13]
            , (com.welvalia.welvalia.ui.font.AppButton) bindings[8]
            , (com.welvalia.welvalia.ui.font.AppTextView) bindings[7]
            , (androidx.gridlayout.widget.GridLayout) bindings[15]
            , (android.widget.ProgressBar) bindings[11]
            , (android.widget.ScrollView) bindings[14]
            , (com.welvalia.welvalia.ui.font.AppTextView) bindings[5]
            , (android.widget.LinearLayout) bindings[12]
            );
        // Clears the tag of each bound view once it has been captured from the bindings array.
        this.button.setTag(null);
        this.descriptionText.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.image = (de.hdodenhof.circleimageview.CircleImageView) bindings[1];
        this.image.setTag(null);
        this.statusText = (com.welvalia.welvalia.ui.font.AppTextView) bindings[10];
        this.statusText.setTag(null);
        this.nameText = (com.welvalia.welvalia.ui.font.AppTextView) bindings[2];
        this.nameText.setTag(null);
        this.infoLayout = (android.widget.LinearLayout) bindings[3];
        this.infoLayout.setTag(null);
        this.card = (androidx.cardview.widget.CardView) bindings[4];
        this.card.setTag(null);
        this.discountText = (com.welvalia.welvalia.ui.font.AppTextView) bindings[6];
        this.discountText.setTag(null);
        this.discountLayout = (android.widget.LinearLayout) bindings[9];
        this.discountLayout.setTag(null);
        this.progressBar.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings pass fills every bound view.
        invalidateAll();
    }

    /**
     * Sets only 0x40, which every mask that gates a view write in executeBindings includes, so all
     * views are rewritten on the next pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    /**
     * Reports true while any dirty bit, including the full-rebind bit, has not yet been consumed
     * by executeBindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes a value by numeric id (16 bundle, 9 status, 22 selected bundle, 5 country, 25 view
     * model) to its setter; an unknown id returns false and changes nothing, and a value of the
     * wrong type fails the cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (16 == variableId) {
            setBundle((com.welvalia.welvalia.model.EsimBundleV2) variable);
        }
        else if (9 == variableId) {
            setStatus((app.util.EuiccChecker) variable);
        }
        else if (22 == variableId) {
            setSelectedBundle((com.welvalia.welvalia.model.EsimBundleV2) variable);
        }
        else if (5 == variableId) {
            setCountry((com.welvalia.welvalia.model.Country) variable);
        }
        else if (25 == variableId) {
            setViewModel((app.viewmodel.EsimBundleViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Each setter follows the same order: store the field, set its dirty bit under the lock,
     * notify listeners with the same id setVariable uses, then request a rebind.
     */
    @Override
    public void setCountry(@Nullable com.welvalia.welvalia.model.Country Country) {
        this.country = Country;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setStatus(@Nullable app.util.EuiccChecker Status) {
        this.status = Status;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public void setBundle(@Nullable com.welvalia.welvalia.model.EsimBundleV2 Bundle) {
        this.bundle = Bundle;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    @Override
    public void setSelectedBundle(@Nullable com.welvalia.welvalia.model.EsimBundleV2 SelectedBundle) {
        this.selectedBundle = SelectedBundle;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable app.viewmodel.EsimBundleViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    /**
     * Called for changes of the LiveData registered in slot 0; only fieldId 0 marks bit 0x1 and
     * reports the change as handled.
     */
    private boolean onChangeViewModelListLoading(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelListLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 0 is the only local field, so any other slot returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelListLoading((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }

    /**
     * Snapshots the dirty bits and clears them under the lock, so a setter called during this pass
     * sets fresh bits and schedules another pass. Derived values are computed only for changed
     * inputs, and each view is written only when its mask matches.
     */
    @Override
    protected void executeBindings() {
        // Low bits mark changed inputs: list loading (0x1), bundle (0x2), status (0x4),
        // selected bundle (0x8), country (0x10), view model (0x20); 0x40 forces a full rebind.
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the fields into locals once, so every computation in this pass sees the same
        // values.
        EsimBundleV2 bundle = this.bundle;
        EuiccChecker status = this.status;
        EsimBundleV2 selectedBundle = this.selectedBundle;
        Country country = this.country;
        EsimBundleViewModel viewModel = this.viewModel;

        // 0x42 is bundle or full rebind. Example: a bundle with a 15 percent discount gives a
        // visible discount text formatted from StringRes.discountPercent with 15; a null bundle
        // gives 0, a hidden discount text and a null title and description.
        long bundleFlags = dirtyFlags & 0x42L;
        boolean bundleAffiliate;
        Spanned bundleDescription;
        int discountVisibility;
        String discountString;
        String bundleTitle;
        if (bundleFlags != 0L) {
            boolean bundleHasDiscount;
            int bundleDiscountPercents;
            if (bundle != null) {
                bundleHasDiscount = bundle.hasDiscount();
                bundleDiscountPercents = bundle.getDiscountPercents();
                bundleAffiliate = bundle.isAffiliate();
                bundleTitle = bundle.getTitle();
                bundleDescription = bundle.getDescription(getRoot().getContext());
            } else {
                bundleHasDiscount = false;
                bundleDiscountPercents = 0;
                bundleDescription = null;
                bundleAffiliate = false;
                bundleTitle = null;
            }
            // Bits above 0x40 are set on the local copy only, to record which branch a condition
            // took; of these, 0x400 (affiliate) and 0x40000 (not loading) are read further down.
            if (bundleFlags != 0L) {
                dirtyFlags |= bundleHasDiscount ? 0x4000L : 0x2000L;
            }
            if ((dirtyFlags & 0x42L) != 0L) {
                if (bundleAffiliate) {
                    dirtyFlags |= 0x400L;
                } else {
                    dirtyFlags |= 0x200L;
                }
            }
            discountVisibility = bundleHasDiscount ? View.VISIBLE : View.GONE;
            // Formatted even without a discount; in that case discountVisibility hides the text.
            discountString = this.discountText.getResources().getString(StringRes.discountPercent, Integer.valueOf(bundleDiscountPercents));
        } else {
            // Placeholders only: the views these values feed are written solely when 0x42 is set.
            discountString = null;
            bundleTitle = null;
            discountVisibility = View.VISIBLE;
            bundleDescription = null;
            bundleAffiliate = false;
        }

        // 0x44 is status or full rebind, and a null status counts as 0. A value of -1 selects the
        // not-supported string and every other value the disabled string; 1 shows the button and
        // hides the discount layout, and any other value does the reverse.
        long statusFlags = dirtyFlags & 0x44L;
        String statusString;
        int discountLayoutVisibility;
        int buttonVisibility;
        if (statusFlags != 0L) {
            int euiccEnabled;
            if (status != null) {
                euiccEnabled = status.getEuiccEnabled();
            } else {
                euiccEnabled = 0;
            }
            boolean euiccNotSupported = euiccEnabled == -1;
            boolean euiccOn = euiccEnabled == 1;
            boolean euiccOff = euiccEnabled != 1;
            if (statusFlags != 0L) {
                dirtyFlags |= euiccNotSupported ? 0x1000L : 0x800L;
            }
            if ((dirtyFlags & 0x44L) != 0L) {
                dirtyFlags |= euiccOn ? 0x10000L : 0x8000L;
            }
            if ((dirtyFlags & 0x44L) != 0L) {
                dirtyFlags |= euiccOff ? 0x100000L : 0x80000L;
            }
            Resources statusResources;
            int statusTextRes;
            if (euiccNotSupported) {
                statusResources = this.statusText.getResources();
                statusTextRes = StringRes.euiccNotSupported;
            } else {
                statusResources = this.statusText.getResources();
                statusTextRes = StringRes.euiccDisabled;
            }
            statusString = statusResources.getString(statusTextRes);
            discountLayoutVisibility = euiccOff ? View.VISIBLE : View.GONE;
            buttonVisibility = euiccOn ? View.VISIBLE : View.GONE;
        } else {
            discountLayoutVisibility = View.VISIBLE;
            statusString = null;
            buttonVisibility = View.VISIBLE;
        }

        // The button is enabled exactly when a selected bundle is set; the value is applied only
        // when the selection (0x8) or a full rebind changed.
        boolean buttonEnabled = (dirtyFlags & 0x48L) != 0L && selectedBundle != null;

        String countryName;
        int countryResId;
        // A null country yields image resource 0 and a null name.
        if ((dirtyFlags & 0x50L) != 0L && country != null) {
            countryName = country.getName();
            countryResId = country.getResId();
        } else {
            countryResId = 0;
            countryName = null;
        }

        boolean notLoading;
        int progressVisibility;
        // 0x63 covers list loading, bundle, view model and full rebind, because content visibility
        // depends on both loading state and bundle.
        if ((dirtyFlags & 0x63L) != 0L) {
            LiveData<?> listLoading;
            if (viewModel != null) {
                listLoading = viewModel.getListLoading();
            } else {
                listLoading = null;
            }
            // Points slot 0 at the current view model's LiveData so later emissions reach
            // onFieldChange; null, when there is no view model, drops the old observation.
            updateLiveDataRegistration(0, listLoading);
            // A missing LiveData or a null value unboxes to false, meaning not loading.
            boolean loading = ViewDataBinding.safeUnbox(listLoading != null ? (Boolean) listLoading.getValue() : null);
            if ((dirtyFlags & 0x61L) != 0L) {
                dirtyFlags |= loading ? 0x400000L : 0x200000L;
            }
            notLoading = !loading;
            if ((dirtyFlags & 0x63L) != 0L) {
                if (notLoading) {
                    dirtyFlags |= 0x40000L;
                } else {
                    dirtyFlags |= 0x20000L;
                }
            }
            // The progress bar is hidden only once loading is false; while loading it stays
            // visible.
            if ((dirtyFlags & 0x61L) != 0L && !loading) {
                progressVisibility = View.GONE;
            } else {
                progressVisibility = View.VISIBLE;
            }
        } else {
            progressVisibility = View.VISIBLE;
            notLoading = false;
        }

        boolean bundlePresent;
        String buttonText;
        // bundlePresent becomes true only when the list is not loading (0x40000) and a bundle is
        // set. For an affiliate bundle (0x400), the button text is StringRes.affiliateButton
        // formatted with the bundle's provider.
        if ((dirtyFlags & 0x40400L) != 0L) {
            if ((dirtyFlags & 0x40000L) != 0L) {
                bundlePresent = bundle != null;
            } else {
                bundlePresent = false;
            }
            if ((dirtyFlags & 0x400L) != 0L) {
                String bundleProvider;
                if (bundle != null) {
                    bundleProvider = bundle.getProvider();
                } else {
                    bundleProvider = null;
                }
                buttonText = this.button.getResources().getString(StringRes.affiliateButton, bundleProvider);
            } else {
                buttonText = null;
            }
        } else {
            buttonText = null;
            bundlePresent = false;
        }
        // A non-affiliate bundle, including a null one, replaces the text with
        // StringRes.defaultButton; the text is applied only when 0x42 is set.
        if ((dirtyFlags & 0x42L) != 0L) {
            if (!bundleAffiliate) {
                buttonText = this.button.getResources().getString(StringRes.defaultButton);
            }
        } else {
            buttonText = null;
        }

        // Example: not loading with a bundle shows infoLayout and card; while loading, or with no
        // bundle, both become GONE.
        long loadingFlags = dirtyFlags & 0x63L;
        int contentVisibility;
        if (loadingFlags != 0L) {
            // Forces the content hidden while loading, whatever the bundle.
            if (!notLoading) {
                bundlePresent = false;
            }
            if (loadingFlags != 0L) {
                dirtyFlags |= bundlePresent ? 0x100L : 0x80L;
            }
            contentVisibility = bundlePresent ? View.VISIBLE : View.GONE;
        } else {
            contentVisibility = View.VISIBLE;
        }

        // Each block below writes one group of views only when a mask covering its inputs is set,
        // so views whose inputs did not change keep their state.
        if ((dirtyFlags & 0x42L) != 0L) {
            TextViewBindingAdapter.setText(this.button, buttonText);
            TextViewBindingAdapter.setText(this.descriptionText, bundleDescription);
            TextViewBindingAdapter.setText(this.discountText, discountString);
            this.discountText.setVisibility(discountVisibility);
            TextViewBindingAdapter.setText(this.titleText, bundleTitle);
        }
        if ((dirtyFlags & 0x48L) != 0L) {
            this.button.setEnabled(buttonEnabled);
        }
        if ((dirtyFlags & 0x44L) != 0L) {
            this.button.setVisibility(buttonVisibility);
            TextViewBindingAdapter.setText(this.statusText, statusString);
            this.discountLayout.setVisibility(discountLayoutVisibility);
        }
        if ((dirtyFlags & 0x50L) != 0L) {
            this.image.setImageResource(countryResId);
            TextViewBindingAdapter.setText(this.nameText, countryName);
        }
        if ((dirtyFlags & 0x63L) != 0L) {
            this.infoLayout.setVisibility(contentVisibility);
            this.card.setVisibility(contentVisibility);
        }
        if ((dirtyFlags & 0x61L) != 0L) {
            this.progressBar.setVisibility(progressVisibility);
        }
    }
}
