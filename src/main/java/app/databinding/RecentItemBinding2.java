/*
 * Binds a recent-call row's selection checkbox to the presenter's pendingCalls LiveData. The box
 * is visible when that list exists and checked when the list contains this row's Recent. setRecent
 * (bit 0x2) and setPresenter (bit 0x4) store their values and request a rebind, and
 * executeBindings registers pendingCalls in observer slot 0 so that list changes arrive through
 * onFieldChange as bit 0x1. Apart from selectBox, the views are only stored, and no binding pass
 * writes to them.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resources.IdRes;
import app.viewmodel.RecentCallsViewModel;

import com.welvalia.welvalia.model.Recent;

public class RecentItemBinding2 extends RecentItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1;
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public RecentItemBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Thirteen slots: the root (0) and the checkbox (1) come from binding tags, and slots 2 to
        // 12 are found by id through sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private RecentItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves the single observer slot used for pendingCalls.
        super(bindingComponent, root, 1
                , (android.widget.FrameLayout) bindings[12]
                , (android.widget.CheckBox) bindings[1]
                , (android.widget.LinearLayout) bindings[7]
                , (android.widget.LinearLayout) bindings[9]
                , (android.widget.LinearLayout) bindings[4]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.ImageView) bindings[5]
                , (com.welvalia.welvalia.ui.font.AppTextView) bindings[6]
                , (com.welvalia.welvalia.ui.font.AppTextView) bindings[11]
                , (com.welvalia.welvalia.ui.font.AppTextView) bindings[8]
                , (com.welvalia.welvalia.ui.font.AppTextView) bindings[10]
                , (com.welvalia.welvalia.ui.font.AppTextView) bindings[3]
        );
        this.selectBox.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 is the full-refresh bit and matches both the 0xf and 0xd masks in
            // executeBindings.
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
        // Id 20 sets the Recent and id 25 the presenter; an unknown id returns false.
        if (20 == variableId) {
            setRecent((com.welvalia.welvalia.model.Recent) variable);
        } else if (25 == variableId) {
            setPresenter((app.viewmodel.RecentCallsViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setRecent(@Nullable Recent Recent) {
        // The Recent affects only the checked state, because the visibility check uses mask 0xd,
        // which leaves out 0x2.
        this.mRecent = Recent;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    public void setPresenter(@Nullable RecentCallsViewModel RecentCallsViewModel) {
        this.mPresenter = RecentCallsViewModel;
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
                return onRecentsChanged((androidx.lifecycle.MutableLiveData<java.util.List<com.welvalia.welvalia.model.Recent>>) object, fieldId);
        }
        return false;
    }

    private boolean onRecentsChanged(androidx.lifecycle.MutableLiveData<java.util.List<com.welvalia.welvalia.model.Recent>> PresenterPendingCalls, int fieldId) {
        // LiveData observers report with fieldId 0, so only that id marks the list as changed and
        // triggers a rebind.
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
        int PresenterPendingCallsContainsRecent = 0;
        int mboundView0AndroidVisibilityVISIBLE = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.welvalia.welvalia.model.Recent Recent = this.mRecent;
        app.viewmodel.RecentCallsViewModel Presenter = this.mPresenter;
        androidx.lifecycle.MutableLiveData<java.util.List<com.welvalia.welvalia.model.Recent>> PresenterPendingCalls = null;
        java.util.List<com.welvalia.welvalia.model.Recent> PresenterPendingCallsGetValue = null;

        // 0xf covers all four bits, so any change rereads pendingCalls and recomputes the checked
        // state.
        if ((dirtyFlags & 0xfL) != 0) {
            if (Presenter != null) {
                // read Presenter.pendingCalls
                PresenterPendingCalls = Presenter.getPendingCalls();
            }
            // A null presenter passes null here, which unregisters slot 0 and stops list updates
            // from reaching this row.
            updateLiveDataRegistration(0, PresenterPendingCalls);


            if (PresenterPendingCalls != null) {
                // read Presenter.pendingCalls.getValue()
                PresenterPendingCallsGetValue = PresenterPendingCalls.getValue();
            }

            // read Presenter.pendingCalls.getValue().contains(Recent)
            PresenterPendingCallsContainsRecent = ((PresenterPendingCallsGetValue) != null) ? (PresenterPendingCallsGetValue.contains(Recent) ? 1 : 0) : 0;
            // Skipped when only the Recent changed, because visibility depends on the list alone.
            if ((dirtyFlags & 0xdL) != 0) {
                if ((PresenterPendingCallsGetValue) != null) {
                    // These bits only record the branch in the local copy and are never read
                    // again.
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }

                // read Presenter.pendingCalls.getValue() != null ? View.VISIBLE : View.GONE
                mboundView0AndroidVisibilityVISIBLE = ((PresenterPendingCallsGetValue) != null) ? View.VISIBLE : View.GONE;
            }
        }
        if ((dirtyFlags & 0xfL) != 0) {
            // The adapter writes only when the state differs, which avoids firing change listeners
            // for an unchanged box.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.selectBox, PresenterPendingCallsContainsRecent != 0);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            this.selectBox.setVisibility(mboundView0AndroidVisibilityVISIBLE);
        }
    }

    static {
        sIncludes = null;
        // Slots 2 to 12 are found by id and must agree with the order of the casts in the
        // constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(IdRes.recentIcon, 2);
        sViewsWithIds.put(IdRes.recentName, 3);
        sViewsWithIds.put(IdRes.recentDetailsLayout, 4);
        sViewsWithIds.put(IdRes.recentTypeIcon, 5);
        sViewsWithIds.put(IdRes.recentNumber, 6);
        sViewsWithIds.put(IdRes.recentInfoLayout, 7);
        sViewsWithIds.put(IdRes.recentInfoText, 8);
        sViewsWithIds.put(IdRes.recentExtraLayout, 9);
        sViewsWithIds.put(IdRes.recentExtraText, 10);
        sViewsWithIds.put(IdRes.recentTimeText, 11);
        sViewsWithIds.put(IdRes.recentFrame, 12);
    }
}
