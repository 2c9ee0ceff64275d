/*
 * Switches between a progress bar and a list, driven by a loading LiveData from the load-state
 * view model. setLoadState sets bit 2, a change of the observed LiveData sets bit 1 through
 * onFieldChange, and invalidateAll sets bit 4. Any of these makes executeBindings re-read the
 * LiveData, re-register the observer on it and flip the two visibilities.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.viewmodel.NumbersViewModel;

/**
 * DataBinding-generated class.
 */
public class ProgressListBinding extends ListLoadingBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDED_LAYOUTS = null;
    private static final SparseIntArray VIEW_IDS_SPARSE = null;

    /**
     * Starts with every bit set, but the constructor's invalidateAll overwrites it with 4.
     */
    private long mDirtyFlags = -1L;
    private final FrameLayout progressFrame;

    public ProgressListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, INCLUDED_LAYOUTS, VIEW_IDS_SPARSE));
    }

    /**
     * Handles observed slot 0. fieldId 0 means the LiveData value itself changed, so bit 1 is set
     * and true tells the base class to schedule a rebind. Other field ids are ignored.
     */
    private boolean onLoadingChanged(MutableLiveData<Boolean> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        NumbersViewModel loadState;
        int listVisibility = 0;
        Boolean loadingValue;
        boolean isLoading;
        int progressVisible = 0;
        int flag;
        int dynamicVisibility;

        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        loadState = this.loadState;

        // Mask 7 covers all three bits, so any dirty bit recomputes both visibilities.
        if ((dirtyFlags & 7L) != 0) {
            LiveData<Boolean> loadingLiveData = loadState != null ? loadState.isLoading() : null;
            // Re-registering slot 0 on every pass moves the observer to the current model's
            // LiveData. It drops the observer when the model or its LiveData is null.
            updateLiveDataRegistration(0, loadingLiveData);

            loadingValue = loadingLiveData != null ? loadingLiveData.getValue() : null;
            // A null model, null LiveData or null value all count as not loading, which shows the
            // list.
            isLoading = loadingValue != null && loadingValue.booleanValue();

            // Bits 8 to 64 only record the branch taken and are not read later.
            if ((dirtyFlags & 7L) != 0) {
                dirtyFlags |= isLoading ? 64L : 32L;
            }
            if ((dirtyFlags & 7L) != 0) {
                dirtyFlags |= !isLoading ? 16L : 8L;
            }

            // With loading true, the progress bar gets 0 (VISIBLE) and the list 8 (GONE); with
            // false it is the reverse, so exactly one of the two is shown.
            flag = isLoading ? 0 : 8;
            dynamicVisibility = isLoading ? 8 : 0;
            progressVisible = flag;
            listVisibility = dynamicVisibility;
        }

        if ((dirtyFlags & 7L) != 0) {
            this.progress.setVisibility(progressVisible);
            this.list.setVisibility(listVisibility);
        }
    }

    @Override
    public void setLoadState(@Nullable NumbersViewModel loadState) {
        this.loadState = loadState;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        // 25 is the same id that setVariable routes to setLoadState.
        notifyPropertyChanged(25);
        super.requestRebind();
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
            // Bit 4 alone falls inside mask 7, so it forces a full pass.
            mDirtyFlags = 4L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (25 == variableId) {
            setLoadState((NumbersViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    private ProgressListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 gives the base class one observable slot, used for the loading LiveData. The list
        // comes from slot 1 and the progress bar from slot 2.
        super(bindingComponent, root, 1, (ProgressBar) bindings[2], (RecyclerView) bindings[1]);
        this.progressFrame = (FrameLayout) bindings[0];
        this.progressFrame.setTag(null);
        this.progress.setTag(null);
        this.list.setTag(null);
        setRootTag(root);
        // Schedules the first pass so the visibilities are set before any load state is given.
        invalidateAll();
    }
}
