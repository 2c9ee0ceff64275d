/*
 * Binds the renewal screen. The VirtualSim's title fills the label, the toggle shows whether
 * renewal is active, and mboundView3 is shown only while renewal is off. setVirtualSim sets dirty
 * bit 0x1 and setRenewalData sets 0x2, each requesting a rebind, while invalidateAll sets 0x4.
 * executeBindings uses mask 0x5 for the title and 0x6 for the toggle and panel, so each setter
 * refreshes only its own views and a full refresh refreshes both.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resources.IdRes;

import com.welvalia.welvalia.model.VirtualSim;

public class VirtualSimRenewalBinding extends RenewalBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1;
    @NonNull
    private final ScrollView mboundView0;
    @NonNull
    private final LinearLayout mboundView3;

    public VirtualSimRenewalBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the scroll view (0), label (1), toggle (2) and mboundView3 (3) come from
        // binding tags, and slots 4 to 6 are found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private VirtualSimRenewalBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 1 and 2 become the base class's label and toggle. Slots 4 to 6 are also passed up,
        // but this binding never writes to them.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[5]
                , (android.widget.LinearLayout) bindings[6]
                , (android.widget.Switch) bindings[2]
                , (com.welvalia.welvalia.ui.font.AppTextView) bindings[1]
                , (android.widget.LinearLayout) bindings[4]
        );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.toggle.setTag(null);
        this.label.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 matches both the 0x5 and 0x6 masks, so a full refresh sets the title, toggle and
            // panel.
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
        // Id 16 sets the VirtualSim and id 21 the renewal data; any other id returns false.
        if (16 == variableId) {
            setVirtualSim((VirtualSim) variable);
        } else if (21 == variableId) {
            setRenewalData((VirtualSim.RenewalData) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setVirtualSim(@Nullable VirtualSim VirtualSim) {
        this.virtualSim = VirtualSim;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
        // Notifies listeners of variable 16 and schedules the pass that rewrites the title.
        super.requestRebind();
    }

    @Override
    public void setRenewalData(@Nullable VirtualSim.RenewalData renewalData) {
        this.renewalData = renewalData;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        boolean renewalOff = false;
        boolean renewalDataActive = false;
        java.lang.String title = null;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Copies and zeroes the flags under the lock, so a setter that runs mid-pass is kept
            // for the next pass.
            mDirtyFlags = 0;
        }
        com.welvalia.welvalia.model.VirtualSim VirtualSim = this.virtualSim;
        VirtualSim.RenewalData renewalData = this.renewalData;

        if ((dirtyFlags & 0x5L) != 0) {
            // A null VirtualSim leaves the title null, which is what the label receives.
            if (VirtualSim != null) {
                // read VirtualSim.title
                title = VirtualSim.getTitle();
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // A null renewalData counts as inactive, which gives an unchecked toggle and a visible
            // mboundView3.
            if (renewalData != null) {
                // read renewalData.active
                renewalDataActive = renewalData.isActive();
            }
            // read !renewalData.active
            renewalOff = !renewalDataActive;
            if ((dirtyFlags & 0x6L) != 0) {
                if (renewalOff) {
                    // These bits only record the branch in the local copy and are never read
                    // again.
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // Example: active true gives a checked toggle and mboundView3 GONE, which also frees
            // its space.
            this.mboundView3.setVisibility(renewalOff ? View.VISIBLE : View.GONE);
            // Writes to the switch only; nothing in this binding reads the user's toggle changes
            // back into renewalData.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.toggle, renewalDataActive);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.label, title);
        }
    }

    static {
        sIncludes = null;
        // Views without binding tags are found by id into slots 4 to 6, matching the casts in the
        // constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(IdRes.renewalLayout, 4);
        sViewsWithIds.put(IdRes.headerIcon, 5);
        sViewsWithIds.put(IdRes.infoLayout, 6);
    }
}
