/*
 * Binds one country row and a loading state to a layout that holds a flag image, a name label, a
 * progress bar and a list. Setting the country or view model, a change in the view model's loading
 * LiveData, or invalidateAll each set a bit in mDirtyFlags and ask for a rebind. executeBindings
 * then reads and clears those bits under the instance lock and updates only the views whose inputs
 * changed. The country bit drives the image and the text, while the view model and loading bits
 * drive which of the progress bar and list is shown.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import app.resources.IdRes;
import app.viewmodel.EsimBundleViewModel;

import com.welvalia.welvalia.model.Country;
import com.welvalia.welvalia.ui.font.AppTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class CountryItemBinding extends CountryListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final CircleImageView flagImage;
    @NonNull
    private final AppTextView nameText;
    // 0x1: viewModel listLoading, 0x2: country, 0x4: viewModel, 0x8: invalidateAll
    private long mDirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These views are mapped by id into slots 5 and 6 of the seven-slot array built by
        // mapBindings, which the private constructor then reads by index.
        sViewsWithIds.put(IdRes.contentLayout, 5);
        sViewsWithIds.put(IdRes.iconImage, 6);
    }

    private boolean onLoadingChanged(MutableLiveData<Boolean> listLoading, int localFieldId) {
        // Only field id 0 marks the row dirty; any other id returns false, so no rebind is
        // requested.
        if (localFieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        return true;
    }

    public CountryItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private CountryItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 matches the single observed local field, id 0, that onFieldChange handles.
        super(bindingComponent, root, 1
                , (android.widget.ImageView) bindings[6]
                , (android.widget.ProgressBar) bindings[4]
                , (androidx.recyclerview.widget.RecyclerView) bindings[3]
                , (android.widget.LinearLayout) bindings[5]
        );
        // All bits set here are replaced by invalidateAll below, which leaves just 0x8.
        this.mDirtyFlags = -1L;
        this.rootLayout = (LinearLayout) bindings[0];
        // Clearing each bound view's tag goes with setRootTag so the views are not mapped again.
        this.rootLayout.setTag(null);
        this.flagImage = (CircleImageView) bindings[1];
        this.flagImage.setTag(null);
        this.nameText = (AppTextView) bindings[2];
        this.nameText.setTag(null);
        this.progressBar.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, but 0x8 is inside both the 0xa and 0xd masks, so every view
            // is rebound anyway.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Ids 5 and 25 are the same ones passed to notifyPropertyChanged by the two setters; any
        // other id returns false.
        if (5 == variableId) {
            setCountry((Country) variable);
        } else if (25 == variableId) {
            setViewModel((EsimBundleViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setCountry(@Nullable Country country) {
        this.country = country;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable EsimBundleViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onLoadingChanged((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking a snapshot and zeroing the flags under the lock means a change that arrives
            // during binding sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String countryName = null;
        com.welvalia.welvalia.model.Country country = this.country;
        boolean listLoadingObservableViewGone = false;
        boolean listLoadingObservableViewVisible = false;
        java.lang.Boolean listLoadingGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> listLoading = null;
        EsimBundleViewModel viewModel = this.viewModel;
        int resId = 0;

        // 0xa is country or invalidateAll; with a null country the name stays null and resId stays
        // 0.
        if ((dirtyFlags & 0xaL) != 0) {
            if (country != null) {
                countryName = country.getName();
                resId = country.getResId();
            }
        }
        // 0xd is the loading value, the view model or invalidateAll.
        if ((dirtyFlags & 0xdL) != 0) {
            if (viewModel != null) {
                listLoading = viewModel.getListLoading();
            }
            // Re-registers the observer on the current LiveData under local id 0, so swapping view
            // models moves the observation; a null view model passes null.
            updateLiveDataRegistration(0, listLoading);
            // A null view model, null LiveData or null value all unbox to false.
            listLoadingGetValue = ViewDataBinding.safeUnbox(listLoading != null ? listLoading.getValue() : null);
            listLoadingObservableViewVisible = ViewDataBinding.safeUnbox(listLoadingGetValue);
            if ((dirtyFlags & 0xdL) != 0) {
                if (listLoadingObservableViewVisible) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }
            if ((dirtyFlags & 0xdL) != 0) {
                if (!listLoadingObservableViewVisible) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
            listLoadingObservableViewGone = !listLoadingObservableViewVisible;
        }
        int viewProgressBarVisibilityObservableViewVisibleViewVisible = 0;
        int viewRecyclerViewVisibilityObservableViewVisible = 0;
        if ((dirtyFlags & 0xdL) != 0) {
            // Example: loading true gives 0 (VISIBLE) for the progress bar and 8 (GONE) for the
            // list; false or null gives the reverse.
            viewProgressBarVisibilityObservableViewVisibleViewVisible = ((listLoadingObservableViewVisible) ? (0) : (8));
            viewRecyclerViewVisibilityObservableViewVisible = ((listLoadingObservableViewGone) ? (0) : (8));
        }
        if ((dirtyFlags & 0xaL) != 0) {
            this.flagImage.setImageResource(resId);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, countryName);
        }
        // Both visibilities come from one boolean, so only one of the progress bar and list is
        // shown at a time.
        if ((dirtyFlags & 0xdL) != 0) {
            this.progressBar.setVisibility(viewProgressBarVisibilityObservableViewVisibleViewVisible);
            this.recyclerView.setVisibility(viewRecyclerViewVisibilityObservableViewVisible);
        }
    }
}
