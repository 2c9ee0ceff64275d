/*
 * Binds one credit entry to a card layout by writing the entry's amount into the amount text view,
 * formatted through PriceFormatter with the root view's context. Setting the item records a dirty
 * bit and requests a rebind. executeBindings later takes and clears the bits under the lock and
 * updates the view. mDirtyFlags is the only handoff between the setters and the binding pass.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import app.resources.IdRes;

import com.welvalia.welvalia.model.CreditItem;
import com.welvalia.welvalia.ui.font.AppTextView;

public class CreditItemBinding2 extends app.databinding.CreditItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // These views are found by id rather than by binding tag. They fill slots 2 and 3 of the
        // bindings array and are passed to the superclass.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(IdRes.titleText, 2);
        sViewsWithIds.put(IdRes.labelText, 3);
    }

    // Pending change bits: 1 credit item, 2 full rebind
    private long mDirtyFlags = -1L;
    @NonNull
    private final CardView cardView;
    @NonNull
    private final AppTextView amountView2;

    public CreditItemBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings scans the layout into a 4-slot array: slot 0 is the root card, slot 1 the
        // amount view, and slots 2 and 3 the id-mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private CreditItemBinding2(
            androidx.databinding.DataBindingComponent bindingComponent,
            View root,
            Object[] bindings
    ) {
        // The 0 tells the superclass that this binding observes no fields, which is why
        // onFieldChange can return false without checking anything.
        super(
                bindingComponent,
                root,
                0,
                (AppTextView) bindings[3],
                (AppTextView) bindings[2]
        );
        cardView = (CardView) bindings[0];
        cardView.setTag(null);
        amountView2 = (AppTextView) bindings[1];
        amountView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 forces executeBindings to rewrite the amount even when no item was set,
            // because mask 0x3 includes it.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (16 == variableId) {
            setCreditItem((CreditItem) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setCreditItem(@Nullable CreditItem creditItem) {
        this.creditItem = creditItem;
        // The bit is set under the same lock that executeBindings uses to read and clear it, so a
        // change made during a pass is kept for the next pass.
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        java.math.BigDecimal creditItemAmount = null;
        CreditItem creditItem = this.creditItem;
        java.lang.String creditItemAmountPriceFormatGetRootContext = null;

        // Mask 0x3 means either a new item (bit 1) or a full rebind (bit 2). For example, after
        // setCreditItem alone dirtyFlags is 1 and 1 & 3 = 1, so the amount is reformatted. A null
        // item passes a null amount to formatPrice.
        if ((dirtyFlags & 0x3L) != 0) {

            if (creditItem != null) {
                creditItemAmount = creditItem.getAmount();
            }
            creditItemAmountPriceFormatGetRootContext = app.util.PriceFormatter.formatPrice(creditItemAmount, getRoot().getContext());
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.amountView2, creditItemAmountPriceFormatGetRootContext);
        }
    }
}
