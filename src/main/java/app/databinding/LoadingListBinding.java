/*
 * Shows either a progress bar or a list, depending on the refreshing LiveData of a
 * SimBundleViewModel. While that LiveData holds true, the progress bar is visible and the list
 * GONE; otherwise the reverse. setModel and the LiveData observer set dirtyFlags bits and request
 * a rebind. executeBindings then reads the model, re-registers its LiveData and writes both
 * visibilities.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.viewmodel.SimBundleViewModel;

public class LoadingListBinding extends ProgressRecyclerBinding  {

    @SuppressWarnings("unused")
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * No view is found by ID: all three slots come from binding tags.
     */
    @Nullable
    private static final android.util.SparseIntArray viewIdMap = null;
    @NonNull
    private final android.widget.FrameLayout root;
    /**
     * Bits: 0x1 refreshing LiveData changed, 0x2 model set, 0x4 full rebind. executeBindings
     * treats them all alike through the 0x7 mask.
     */
    private long dirtyFlags = -1L;

    public LoadingListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includedLayouts, viewIdMap));
    }
    private LoadingListBinding(DataBindingComponent bindingComponent, View root, java.lang.Object[] bindings) {
        // 1 observed slot, slot 0, for the refreshing LiveData.
        super(bindingComponent, root, 1
            , (android.widget.ProgressBar) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        this.root = (android.widget.FrameLayout) bindings[0];
        this.root.setTag(null);
        this.progressBar.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies within 0x7, so the next pass recomputes both visibilities.
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable ID 25 is the model; any other ID returns false.
        if (25 == variableId) {
            setModel((SimBundleViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable SimBundleViewModel model) {
        // The LiveData is not registered here; executeBindings does that on the pass that 0x2
        // triggers.
        this.model = model;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onLoadingChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onLoadingChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ModelRefreshing, int fieldId) {
        // Only fieldId 0, a whole-value change of the LiveData, marks the binding dirty and
        // returns true.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags under the lock, so an update arriving mid-pass schedules
        // another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        SimBundleViewModel model = this.model;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> modelRefreshing = null;
        boolean modelRefreshingBoxedModelRefreshingierLoadingFalseTrue = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxModelRefreshingBoolean = false;
        int modelRefreshingBoxedModelRefreshingierLoadingFalseTrueProgressBarViewVisibilityViewGONE = 0;
        int modelRefreshingBoxedModelRefreshingierLoadingFalseTrueRecyclerViewViewVisibilityViewGONE = 0;

        if ((dirtyFlags & 0x7L) != 0) {

                    if (model != null) {
                        // read model.refreshing()
                        modelRefreshing = model.getRefreshing();
                    }
                    // Keeps slot 0 on the current model's LiveData, so replacing the model moves
                    // the observer. A null model or null LiveData leaves the slot observing
                    // nothing.
                    updateLiveDataRegistration(0, modelRefreshing);


                    // read androidx.databinding.ViewDataBinding.safeUnbox(model.refreshing().getValue())
                    androidxDatabindingViewDataBindingSafeUnboxModelRefreshingBoolean = androidx.databinding.ViewDataBinding.safeUnbox(modelRefreshing != null ? modelRefreshing.getValue() : null);


                if((dirtyFlags & 0x7L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxModelRefreshingBoolean) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                // read !androidx.databinding.ViewDataBinding.safeUnbox(model.refreshing().getValue())
                modelRefreshingBoxedModelRefreshingierLoadingFalseTrue = !androidxDatabindingViewDataBindingSafeUnboxModelRefreshingBoolean;


                if((dirtyFlags & 0x7L) != 0) {
                    if(modelRefreshingBoxedModelRefreshingierLoadingFalseTrue) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }


                // read !androidx.databinding.ViewDataBinding.safeUnbox(model.refreshing().getValue()) ? View.GONE : View.VISIBLE
                modelRefreshingBoxedModelRefreshingierLoadingFalseTrueProgressBarViewVisibilityViewGONE = (modelRefreshingBoxedModelRefreshingierLoadingFalseTrue) ? android.view.View.GONE : android.view.View.VISIBLE;
                // read !androidx.databinding.ViewDataBinding.safeUnbox(model.refreshing().getValue()) ? View.VISIBLE : View.GONE
                modelRefreshingBoxedModelRefreshingierLoadingFalseTrueRecyclerViewViewVisibilityViewGONE = (modelRefreshingBoxedModelRefreshingierLoadingFalseTrue) ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // Example: refreshing holds true, so the negation is false, which gives progressBar
        // VISIBLE and recyclerView GONE. A null model, null LiveData or null value unboxes to
        // false and shows the list.
        if ((dirtyFlags & 0x7L) != 0) {
            this.progressBar.setVisibility(modelRefreshingBoxedModelRefreshingierLoadingFalseTrueProgressBarViewVisibilityViewGONE);
            this.recyclerView.setVisibility(modelRefreshingBoxedModelRefreshingierLoadingFalseTrueRecyclerViewViewVisibilityViewGONE);
        }
    }
}
