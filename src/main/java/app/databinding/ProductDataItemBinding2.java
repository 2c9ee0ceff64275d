/*
 * Binds one product entry to a row holding a label and a value text view, copying the entry's
 * label and value strings into them. Changes are tracked in a bit mask of pending work. The setter
 * or invalidateAll sets bits and asks the base class to rebind. executeBindings then takes and
 * clears those bits under the instance lock and refreshes both views when the entry bit or the
 * full-refresh bit is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.welvalia.welvalia.model.VirtualSim;
import com.welvalia.welvalia.ui.font.AppTextView;

public class ProductDataItemBinding2 extends ProductDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Starts with every bit set, so the first executeBindings pass always refreshes both views;
     * bit 1 means the product entry changed and bit 2 means a full refresh.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final AppTextView labelView;
    @NonNull
    private final AppTextView valueView;

    public ProductDataItemBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the 3 views under root into an array ordered root layout, label
        // view, value view, which the private constructor reads by index.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    /**
     * The flag is set under the lock before requestRebind, so the scheduled pass is sure to see
     * the change; setVariable with id 16 also lands here.
     */
    public void setProductData(@Nullable VirtualSim.ProductData productData) {
        this.productData = productData;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copying and clearing the flags in one locked step means a setter call made during this
        // pass sets fresh bits for the next pass instead of being wiped.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        VirtualSim.ProductData productData = this.productData;
        String label = null;
        String value = null;
        // Mask 3 matches either the entry bit or the full-refresh bit; with a null entry both
        // strings stay null and both views get null text.
        if ((dirtyFlags & 3) != 0 && productData != null) {
            label = productData.getLabel();
            value = productData.getValue();
        }
        if ((dirtyFlags & 3) != 0) {
            TextViewBindingAdapter.setText(this.labelView, label);
            TextViewBindingAdapter.setText(this.valueView, value);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0 ? true : false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of OR-ing, leaving only bit 2, which alone passes the mask-3 check
            // in executeBindings.
            this.mDirtyFlags = 2;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered here, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object object) {
        boolean variableSet = true;
        // Only id 16 is accepted; any other id leaves state untouched and returns false.
        if (16 == variableId) {
            setProductData((VirtualSim.ProductData) object);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    private ProductDataItemBinding2(DataBindingComponent component, View root, Object[] objects) {
        super(component, root, 0);
        this.rootLayout = (LinearLayout) objects[0];
        this.rootLayout.setTag(null);
        this.labelView = (AppTextView) objects[1];
        this.labelView.setTag(null);
        this.valueView = (AppTextView) objects[2];
        this.valueView.setTag(null);
        // Tags are cleared after mapping, the root is tagged with this binding, and invalidateAll
        // schedules the first full pass.
        setRootTag(root);
        invalidateAll();
    }
}
