/*
 * Binds one product data row: the ProductData's label goes into mboundView1, and its value goes
 * into the label field inherited from ProductBinding. setProductData stores the item, sets dirty
 * bit 0x1 and requests a rebind, while invalidateAll sets 0x2. executeBindings copies and clears
 * the bits, and when either bit is present it reads both strings and writes both views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welvalia.welvalia.model.VirtualSim;

public class ProductDataBinding2 extends ProductBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final com.welvalia.welvalia.ui.font.AppTextView mboundView1;

    public ProductDataBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots, all found by binding tags because sViewsWithIds is null: root layout 0,
        // label text 1, value text 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ProductDataBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[2] becomes the base class's label field, which is later filled with the
        // ProductData value, not its label.
        super(bindingComponent, root, 0
                , (com.welvalia.welvalia.ui.font.AppTextView) bindings[2]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.welvalia.welvalia.ui.font.AppTextView) bindings[1];
        this.mboundView1.setTag(null);
        // Clears the tags used to locate the views; setRootTag then stores this binding on the
        // root.
        this.label.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 falls inside the 0x3 mask in executeBindings, so a full refresh rewrites both
            // texts.
            mDirtyFlags = 0x2L;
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
        // Id 16 is the only variable; any other id returns false and nothing is stored.
        if (16 == variableId) {
            setProductData((com.welvalia.welvalia.model.VirtualSim.ProductData) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setProductData(@Nullable VirtualSim.ProductData ProductData) {
        this.productData = ProductData;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property listeners and schedules the binding pass; the views update when
        // executeBindings runs, not here.
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered here, so there is never a field change to report.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        java.lang.String productDataLabel = null;
        java.lang.String productDataValue = null;
        synchronized (this) {
            // Copying and zeroing under the lock keeps a setter that runs during this pass from
            // being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.welvalia.welvalia.model.VirtualSim.ProductData ProductData = this.productData;

        // A null ProductData leaves both strings null, so null is passed to both text views.
        if ((dirtyFlags & 0x3L) != 0) {
            if (ProductData != null) {
                // read ProductData.label
                productDataLabel = ProductData.getLabel();
                // read ProductData.value
                productDataValue = ProductData.getValue();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, productDataLabel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.label, productDataValue);
        }
    }

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
}
