/*
 * Binds a TariffModel to a row with price and title text. setTariff stores the model, sets dirty
 * bit 0x1 and requests a rebind, and executeBindings later copies both strings into the views.
 * invalidateAll sets bit 0x2 to force a full refresh; the 0x3 mask covers both bits and gates the
 * reads as well as the writes. The dirty bits are read and cleared under the instance lock.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welvalia.welvalia.model.TariffModel;

public class TariffBinding2 extends TariffBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    /**
     * Starts with every bit set, so a binding is pending until the constructor's invalidateAll
     * narrows it to 0x2.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout container;
    @NonNull
    private final com.welvalia.welvalia.ui.font.AppTextView priceView;
    @NonNull
    private final com.welvalia.welvalia.ui.font.AppTextView titleView;

    public TariffBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns 3 views: [0] the root LinearLayout, [1] the price text, [2] the
        // title text. The superclass receives none of them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private TariffBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.priceView = (com.welvalia.welvalia.ui.font.AppTextView) bindings[1];
        this.priceView.setTag(null);
        this.titleView = (com.welvalia.welvalia.ui.font.AppTextView) bindings[2];
        this.titleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs; 0x2 alone passes the 0x3 mask and rewrites both texts.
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so field changes never trigger a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 16 is the tariff variable id; any other id returns false and leaves the binding
        // unchanged.
        if (16 == variableId) {
            setTariff((TariffModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setTariff(@Nullable TariffModel Tariff) {
        this.tariff = Tariff;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshots and clears the bits under the lock, so a setTariff call during this pass
            // marks the binding again instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String tariffPrice = null;
        java.lang.String tariffTitle = null;
        com.welvalia.welvalia.model.TariffModel tariff = this.tariff;

        if ((dirtyFlags & 0x3L) != 0) {

                // A null tariff leaves both strings null, which clears both views.
                if (tariff != null) {
                    // read tariff.price
                    tariffPrice = tariff.getPrice();
                    // read tariff.title
                    tariffTitle = tariff.getTitle();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // Calls setText directly rather than through TextViewBindingAdapter, so the text is
            // written on every pass, even when it has not changed.
            this.priceView.setText(tariffPrice);
            this.titleView.setText(tariffTitle);
        }
    }
}
