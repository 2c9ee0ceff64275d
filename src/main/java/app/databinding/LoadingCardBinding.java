/*
 * Binds a card whose progress bar is visible while ContactsManager.instance's loading LiveData
 * holds true, and GONE otherwise. executeBindings reads that LiveData and registers it in observer
 * slot 0. Each later value change then returns through onFieldChange, sets dirty bit 0x1 and
 * schedules another pass. The CallViewModel accepted by setVariable is stored without marking
 * anything dirty, and no binding pass reads it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.contacts.ContactsManager;
import app.resources.IdRes;
import app.viewmodel.CallViewModel;

public class LoadingCardBinding extends ListCardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts with all bits set, and the constructor's invalidateAll replaces it with 0x4.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public LoadingCardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root layout (0) and progress bar (1) are found by binding tags, while
        // the card view, header icon and recycler view are found by id into slots 2, 3 and 4
        // through sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private LoadingCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves the single observer slot that holds the loading LiveData.
        super(bindingComponent, root, 1
                , (android.widget.ImageView) bindings[3]
                , (androidx.cardview.widget.CardView) bindings[2]
                , (android.widget.ProgressBar) bindings[1]
                , (androidx.recyclerview.widget.RecyclerView) bindings[4]
        );
        this.progress.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is the full-refresh bit. executeBindings tests 0x5, which matches both a full
            // refresh and a loading change (0x1).
            mDirtyFlags = 0x4L;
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
        // Only id 25 is accepted. The stored view model changes no view, because no dirty bit is
        // set.
        if (25 == variableId) {
            setLoadingViewModel((app.viewmodel.CallViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setLoadingViewModel(@Nullable CallViewModel CallViewModel) {
        this.listModel = CallViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the loading LiveData registered in executeBindings; any other slot reports no
        // change.
        switch (localFieldId) {
            case 0:
                return onLoadingChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onLoadingChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ContactsManagerInstanceLoading, int fieldId) {
        // A LiveData observer reports its changes with fieldId 0, so only that id counts.
        // Returning true makes the base class schedule a rebind.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxContactsManagerInstanceLoading = false;
        int loadingViewModelLoadingAndroidVisibilityVISIBLEViewGONE = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The static instance is read on every pass. If it is null, the LiveData stays null, slot
        // 0 is unregistered and the bar is hidden.
        ContactsManager ContactsManagerInstance = ContactsManager.instance;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> ContactsManagerInstanceLoading = null;
        java.lang.Boolean androidxDatabindingViewDataBindingSafeUnboxContactsManagerInstanceLoadingGetValue = null;

        if ((dirtyFlags & 0x5L) != 0) {

            if (ContactsManagerInstance != null) {
                // read ContactsManager.instance.loading
                ContactsManagerInstanceLoading = ContactsManagerInstance.getLoading();
            }
            // Registering on every pass keeps slot 0 pointed at whichever LiveData the manager
            // returns now, replacing any earlier one.
            updateLiveDataRegistration(0, ContactsManagerInstanceLoading);


            if (ContactsManagerInstanceLoading != null) {
                // read ContactsManager.instance.loading.getValue()
                androidxDatabindingViewDataBindingSafeUnboxContactsManagerInstanceLoadingGetValue = ContactsManagerInstanceLoading.getValue();
            }
            // read androidx.databinding.ViewDataBinding.safeUnbox(ContactsManager.instance.loading.getValue())
            androidxDatabindingViewDataBindingSafeUnboxContactsManagerInstanceLoading = androidx.databinding.ViewDataBinding.safeUnbox(androidxDatabindingViewDataBindingSafeUnboxContactsManagerInstanceLoadingGetValue);
            if ((dirtyFlags & 0x5L) != 0) {
                if (androidxDatabindingViewDataBindingSafeUnboxContactsManagerInstanceLoading) {
                    // These bits only record the branch taken in the local copy and are never read
                    // again.
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }

            // read androidx.databinding.ViewDataBinding.safeUnbox(ContactsManager.instance.loading.getValue()) ? View.VISIBLE : View.GONE
            loadingViewModelLoadingAndroidVisibilityVISIBLEViewGONE = androidxDatabindingViewDataBindingSafeUnboxContactsManagerInstanceLoading ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // Example: loading.setValue(true) makes onLoadingChanged set 0x1, the next pass
            // matches 0x5, and progress becomes VISIBLE.
            this.progress.setVisibility(loadingViewModelLoadingAndroidVisibilityVISIBLEViewGONE);
        }
    }

    static {
        sIncludes = null;
        // Views without binding tags are found by id into these fixed slots, which have to agree
        // with the casts in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(IdRes.cardView, 2);
        sViewsWithIds.put(IdRes.headerIcon, 3);
        sViewsWithIds.put(IdRes.recyclerView, 4);
    }
}
