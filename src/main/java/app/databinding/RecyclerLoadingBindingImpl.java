/*
 * Shows either the progress bar or the recycler view, depending on a loading LiveData taken from
 * the bound LoadingStateViewModel. setLoading marks bit 0x2, a change of the observed LiveData
 * marks 0x1 through onFieldChange, and invalidateAll marks 0x4. Any of these makes executeBindings
 * re-read the LiveData and update both views.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.viewmodel.LoadingStateViewModel;

public class RecyclerLoadingBindingImpl extends RecyclerLoadingBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Null because none of the three bound views needs an id lookup.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }

    @NonNull
    private final android.widget.FrameLayout container;
    /**
     * All bits set until the constructor's invalidateAll sets it to 0x4.
     */
    private long mDirtyFlags = -1L;

    public RecyclerLoadingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The layout fills three slots: 0 the root FrameLayout, 1 the recycler view, 2 the
        // progress bar.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private RecyclerLoadingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.ProgressBar) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        this.container = (android.widget.FrameLayout) bindings[0];
        this.container.setTag(null);
        this.progressBar.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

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
     * Only id 25 is recognised; any other id returns false without changes.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (25 == variableId) {
            setLoading((app.viewmodel.LoadingStateViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setLoading(@Nullable app.viewmodel.LoadingStateViewModel Loading) {
        this.loading = Loading;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    /**
     * Fires for changes of the LiveData registered in slot 0; fieldId 0 marks 0x1 so the next pass
     * re-reads its value.
     */
    private boolean onChangeLoadingLoading(androidx.lifecycle.MutableLiveData<java.lang.Boolean> Loading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLoadingLoading((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }

    /**
     * Snapshots and clears the dirty bits under the lock, then recomputes both visibilities
     * whenever any of the three bits is set.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LoadingStateViewModel loading = this.loading;
        int progressVisibility = View.VISIBLE;
        long loadingFlags = dirtyFlags & 0x7L;
        int listVisibility;
        if (loadingFlags != 0L) {
            LiveData<?> loadingData;
            if (loading != null) {
                loadingData = loading.getLoading();
            } else {
                loadingData = null;
            }
            // Observes the current LiveData in slot 0; a null view model drops any earlier
            // observation.
            updateLiveDataRegistration(0, loadingData);
            // A missing LiveData or a null value counts as not loading.
            boolean isLoading = ViewDataBinding.safeUnbox(loadingData != null ? (Boolean) loadingData.getValue() : null);
            if (loadingFlags != 0L) {
                // These bits only record branch outcomes on the local copy.
                dirtyFlags |= isLoading ? 0x40L : 0x20L;
            }
            boolean notLoading = !isLoading;
            int loadingVisibility = isLoading ? View.VISIBLE : View.GONE;
            if ((dirtyFlags & 0x7L) != 0L) {
                dirtyFlags |= notLoading ? 0x10L : 0x8L;
            }
            // Trace: loading true leaves notLoading false, so the list gets GONE and the progress
            // bar VISIBLE; loading false gives the list VISIBLE and the progress bar GONE.
            if (!notLoading) {
                progressVisibility = View.GONE;
            }
            listVisibility = progressVisibility;
            progressVisibility = loadingVisibility;
        } else {
            // These defaults are never applied, since the write below is gated by the same 0x7
            // mask.
            listVisibility = View.VISIBLE;
        }
        if ((dirtyFlags & 0x7L) != 0L) {
            this.progressBar.setVisibility(progressVisibility);
            this.recyclerView.setVisibility(listVisibility);
        }
    }
}
