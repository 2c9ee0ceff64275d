/*
 * Switches between a progress bar and a list using a loading LiveData taken from a
 * CallBundleViewModel: while loading, the bar shows and the list is gone, and otherwise the
 * reverse. The LiveData is registered in local slot 0, so its updates mark the binding dirty
 * without a new setViewModel call. Bit 1 means the loading value changed, 2 that the view model
 * was replaced and 4 a full refresh; any of them re-reads the LiveData.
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

import app.viewmodel.CallBundleViewModel;

public class LoadingListBinding3 extends ListBinding {

    @Nullable
    private static final SparseIntArray viewIdsArray = null;

    @NonNull
    private final FrameLayout rootView;

    private long dirtyFlags = -1;

    public LoadingListBinding3(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots, all located by tag: 0 the root frame, 1 the list and 2 the progress bar.
        this(bindingComponent, root, ViewDataBinding.mapBindings(
                bindingComponent, root, 3, includedLayouts, viewIdsArray));
    }

    private LoadingListBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is reserved for the loading LiveData.
        super(bindingComponent, root, 1
                , (ProgressBar) bindings[2]
                , (RecyclerView) bindings[1]);

        this.rootView = (FrameLayout) bindings[0];
        this.rootView.setTag(null);
        this.mProgressBar.setTag(null);
        this.mRecyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    private boolean onLoadingChanged(MutableLiveData<Boolean> liveData, int fieldId) {
        // field id 0 stands for a change of the whole live data
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    // Returning true after setting bit 1 makes the base class schedule a rebind.
                    dirtyFlags |= 0x1;
                }
                return true;
        }
        return false;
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
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int progressVisibility = 0;
        boolean loading = false;
        int listVisibility = 0;
        LiveData<Boolean> viewLoading = null;
        CallBundleViewModel viewModel = this.mViewModel;


        if ((dirtyFlags & 0x7L) != 0) {
            if (viewModel != null) {
                // The LiveData is fetched on every pass because a new view model brings a
                // different one.
                viewLoading = viewModel.getLoading();
            }
            // Moves slot 0 onto the current LiveData, or clears it when there is none, so the old
            // model's data stops causing rebinds; LiveData is observed only once a lifecycle owner
            // has been set on the binding.
            updateLiveDataRegistration(0, viewLoading);

            // A null view model, a null LiveData or a null value each unbox to false, so the list
            // shows and the bar hides.
            loading = ViewDataBinding.safeUnbox(viewLoading != null ? viewLoading.getValue() : null);
            if ((dirtyFlags & 0x7L) != 0) {
                dirtyFlags |= loading ? 0x40L : 0x20L;
            }
            if ((dirtyFlags & 0x7L) != 0) {
                dirtyFlags |= !loading ? 0x10L : 0x8L;
            }
            // With true the bar is VISIBLE and the list GONE, and with false the opposite, so
            // after each pass exactly one of the two is visible.
            progressVisibility = loading ? View.VISIBLE : View.GONE;
            listVisibility = !loading ? View.VISIBLE : View.GONE;
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {
            this.mProgressBar.setVisibility(progressVisibility);
            this.mRecyclerView.setVisibility(listVisibility);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 satisfies the mask-7 test, so the next pass reads the LiveData and registers
            // it.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only id 25 sets the view model; any other id returns false.
        boolean variableSet = true;
        // variable id of the generated BR class
        switch (variableId) {
            case 25:
                setViewModel((CallBundleViewModel) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable CallBundleViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }
}
