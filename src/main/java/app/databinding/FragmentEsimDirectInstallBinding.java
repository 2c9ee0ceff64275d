/*
 * Enables or disables the install button on the direct eSIM install screen from two variables. A
 * bit mask records which variables changed. Each setter stores its value, sets one bit under the
 * lock, announces the property and requests a rebind. executeBindings then reads and clears the
 * mask under the same lock and recomputes the button state from both values. The constructor ends
 * with invalidateAll, so the first pass runs with the full-rebind bit set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welvalia.welvalia.model.EsimInstallStatus;
import com.welvalia.welvalia.ui.font.AppButton;

import app.util.EuiccChecker;

/**
 * Binds the direct eSIM install screen: the install button is enabled only on an eUICC-enabled
 * device and while no install is running.
 */
public class FragmentEsimDirectInstallBinding extends EsimInstallBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    // 0x1 statusModel, 0x2 installStatus, 0x4 full rebind
    private long mDirtyFlags = -1L;

    public FragmentEsimDirectInstallBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: 0 the root, 1 the install button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    /**
     * The superclass receives 0 observed local fields, which matches onFieldChange never handling
     * one. bindings[1] must be the install button, or the cast throws.
     */
    private FragmentEsimDirectInstallBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (AppButton) bindings[1]);
        ((View) bindings[0]).setTag(null);
        this.installButton.setTag(null);
        // The root's tag is set to this binding only after mapping has cleared the view tags.
        setRootTag(root);
        // Runs last, so the first rebind sees every field already assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. 0x4 alone is enough because executeBindings tests the whole
            // 0x7 mask.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True from any setter or invalidateAll until executeBindings clears the mask.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for an id this layout does not declare. A variable of the wrong type makes
        // the cast throw ClassCastException.
        boolean variableSet = true;
        // 9 is esimUtil (the status model), 10 installStatus.
        if (9 == variableId) {
            setStatusModel((EuiccChecker) variable);
        } else if (10 == variableId) {
            setInstallStatus((EsimInstallStatus) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setStatusModel(@Nullable EuiccChecker statusModel) {
        this.mStatusModel = statusModel;
        synchronized (this) {
            // Setting the bit under the lock means a concurrent executeBindings can't clear it
            // between its read and its reset.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public void setInstallStatus(@Nullable EsimInstallStatus installStatus) {
        this.mInstallStatus = installStatus;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so a field change never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // A setter that runs after this reset sets a fresh bit and triggers another pass, so
            // no change is lost.
            mDirtyFlags = 0;
        }
        EuiccChecker statusModel = mStatusModel;
        EsimInstallStatus installStatus = mInstallStatus;
        // Any single bit triggers a full recompute, because both values are read again. For
        // example, after only setInstallStatus the mask is 0x2, and 0x2 & 0x7 is nonzero.
        if ((dirtyFlags & 0x7L) != 0) {
            // No status model yet, or a device without eUICC support (0) or below Android P (-1),
            // keeps the button disabled; so does a running install.
            boolean euiccEnabled = statusModel != null && statusModel.getEuiccEnabled() == 1;
            // Example: if getEuiccEnabled is 1 and installStatus is null, the button is enabled,
            // because null differs from INSTALLING. If installStatus is INSTALLING, the button is
            // disabled.
            this.installButton.setEnabled(euiccEnabled && installStatus != EsimInstallStatus.INSTALLING);
        }
    }
}
