/*
 * Binds a product data item's label and value into two text views inside a linear layout.
 * setProductData, or setVariable with id 16, stores the item and sets bit 0x1 of mDirtyFlags,
 * while invalidateAll sets 0x2. executeBindings takes and clears the bits under the lock. When
 * either bit is set (mask 0x3), it reads the label and value and writes them to mboundView1 and
 * mboundView2.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ProductDataBindingImpl extends VirtualSimProductBinding2 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No view is looked up by id alone; all three slots come from binding tags.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final com.welvalia.welvalia.ui.font.AppTextView mboundView1;
    @NonNull
    private final com.welvalia.welvalia.ui.font.AppTextView mboundView2;

    public ProductDataBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots: the root layout and the two text views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ProductDataBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base class receives no views; this class holds all three itself, and it tracks 0
        // local fields.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.welvalia.welvalia.ui.font.AppTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.welvalia.welvalia.ui.font.AppTextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Forces the first bind. Because no item has been set yet, both texts are set to null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 alone is enough, because the only mask executeBindings tests is 0x3, which
                // contains it.
                mDirtyFlags = 0x2L;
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false and leaves the binding unchanged; a value of the wrong type
        // fails the cast.
        if (16 == variableId) {
            setProductData((com.welvalia.welvalia.model.VirtualSim.ProductData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setProductData(@Nullable com.welvalia.welvalia.model.VirtualSim.ProductData ProductData) {
        this.productData = ProductData;
        synchronized(this) {
            // Bit 0x1 marks the item as changed. notifyPropertyChanged(16) informs listeners on
            // this binding, and requestRebind schedules the pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, since no observable field is registered.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a setProductData call during
            // this pass marks a new bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.welvalia.welvalia.model.VirtualSim.ProductData productData = this.productData;
        java.lang.String productDataValue = null;
        java.lang.String productDataLabel = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // A null item leaves both strings null, which clears both text views.
                if (productData != null) {
                    // read productData.value
                    productDataValue = productData.getValue();
                    // read productData.label
                    productDataLabel = productData.getLabel();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // mboundView1 shows the label and mboundView2 the value; both are always written
            // together.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, productDataLabel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, productDataValue);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

}
