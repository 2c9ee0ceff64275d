/*
 * Concrete binding for the eSIM status layout. The public constructor finds six views, hands five
 * of them to EsimStatusBinding and keeps the root ConstraintLayout for itself. Variables arrive by
 * id through setVariable or directly through the two setters, which only store the values.
 * executeBindings writes nothing to the views and only clears the dirty flag that invalidateAll
 * raised.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resources.IdRes;
import app.util.EuiccChecker;

import com.welvalia.welvalia.model.EsimInstallStatus;
import com.welvalia.welvalia.ui.font.AppTextView;

public class EsimStatusBindingImpl extends EsimStatusBinding  {

    @Nullable
    private static final IncludedLayouts INCLUDES = null;

    @Nullable
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(IdRes.esimButtonsLayout, 1);
        VIEW_IDS.put(IdRes.esimStatusIcon, 2);
        VIEW_IDS.put(IdRes.esimStatusTitle, 3);
        VIEW_IDS.put(IdRes.esimStatusDescription, 4);
        VIEW_IDS.put(IdRes.esimStatusContainer, 5);
    }

    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    // dirty flag
    private  long dirtyFlags = -1L;

    public EsimStatusBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings scans root and returns a six-slot array, indexes 0 to 5: the root in slot 0
        // and the VIEW_IDS views in slots 1 to 5.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, INCLUDES, VIEW_IDS));
    }

    private EsimStatusBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are reordered to the parent's parameter order: icon 2, title 3, container 5,
        // description 4, buttons 1.
        super(bindingComponent, root, 0
            , (ImageView) bindings[2]
            , (AppTextView) bindings[3]
            , (FrameLayout) bindings[5]
            , (AppTextView) bindings[4]
            , (LinearLayout) bindings[1]
            );
        // Clearing the root view's tag comes before setRootTag, which then marks the root with
        // this binding.
        this.rootLayout =  (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Raises the dirty flag so that the first frame runs executeBindings once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x4 outright instead of ORing it in, replacing the initial -1 with a
                // single bit.
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts as pending.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any id not listed here returns false and changes nothing. A listed id with an object of
        // the wrong type throws ClassCastException at the cast.
        if (10 == variableId) {
            setInstallStatus((EsimInstallStatus) variable);
        }
        else if (9 == variableId) {
            setInfo((EuiccChecker) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public void setInstallStatus(@Nullable EsimInstallStatus InstallStatus) {
        this.installStatus = InstallStatus;
    }

    public void setInfo(@Nullable EuiccChecker value) {
        this.info = value;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clears the flag under the same lock as invalidateAll, so hasPendingBindings reports
            // false until the next invalidation.
            this.dirtyFlags = 0;
        }
    }
}
