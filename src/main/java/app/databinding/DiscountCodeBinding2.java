/*
 * Binds a discount code and a service code onto a coupon row: the code text, whether the input is
 * editable, which of two buttons shows and which status icon appears. Setters record bit 0x1 for
 * the code model and 0x2 for the service code, and invalidateAll sets 0x4. executeBindings
 * snapshots the bits under the lock and recomputes all view states when any of the three is set.
 * The model judges validity against the current service code. A service code change therefore
 * re-evaluates icons and buttons while leaving the typed text alone.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.welvalia.welvalia.model.DiscountCodeModel;
import com.welvalia.welvalia.model.ServiceCode;
import com.welvalia.welvalia.ui.font.AppEditTextView;
import com.welvalia.welvalia.ui.font.AppTextView;

public class DiscountCodeBinding2 extends DiscountCodeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludedLayouts;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludedLayouts = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final LinearLayout contentLayout;
    @NonNull
    private final ImageView statusIcon;
    @NonNull
    private final ImageView promoIcon;

    public DiscountCodeBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills six slots; indices 3 to 5 go to the base class and 0 to 2 are kept in
        // this class.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludedLayouts, sViewsWithIds));
    }
    private DiscountCodeBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (AppTextView) bindings[4]
            , (AppEditTextView) bindings[3]
            , (AppTextView) bindings[5]
            );
        this.applyButton.setTag(null);
        this.couponInput.setTag(null);
        this.clearButton.setTag(null);
        this.contentLayout = (LinearLayout) bindings[0];
        this.contentLayout.setTag(null);
        this.statusIcon = (ImageView) bindings[1];
        this.statusIcon.setTag(null);
        this.promoIcon = (ImageView) bindings[2];
        this.promoIcon.setTag(null);
        setRootTag(root);
        // Sets the refresh bit so the first pass computes every view state even with no variables
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
        // Ids 4 and 23 are the same ones this binding passes to notifyPropertyChanged; any other
        // id returns false.
        if (4 == variableId) {
            setModel((DiscountCodeModel) variable);
        }
        else if (23 == variableId) {
            setServiceCode((ServiceCode) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable DiscountCodeModel DiscountCode) {
        this.mDiscountCode = DiscountCode;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setServiceCode(@Nullable ServiceCode ServiceCode) {
        this.mServiceCode = ServiceCode;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing under the lock lets a setter that runs mid-pass queue a fresh pass instead
            // of losing its bit.
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        DiscountCodeModel discountCode = mDiscountCode;
        ServiceCode serviceCode = mServiceCode;
        String discountCodeCode = null;
        boolean discountCodeValidIn = false;
        boolean discountCodeInValidIn = false;
        int statusIconVisibility = 0;
        int promoIconVisibility = 0;
        int statusTextVisibility = 0;
        int hintTextVisibility = 0;
        boolean codeInputEnabled = false;

        if ((dirtyFlags & 0x7L) != 0) {
                // The text is read only for bit 0x1 or 0x4, so a service code change on its own
                // does not overwrite what the user has typed.
                if ((dirtyFlags & 0x5L) != 0 && discountCode != null) {
                    discountCodeCode = discountCode.getCode();
                }
                // A null model leaves both checks false; the service code is passed through as is
                // and may be null.
                if (discountCode != null) {
                    discountCodeInValidIn = discountCode.isInValidIn(serviceCode);
                    discountCodeValidIn = discountCode.isValidIn(serviceCode);
                }
            if((dirtyFlags & 0x7L) != 0) {
                if(discountCodeInValidIn) {
                        // Branch bits mark which side of each condition was taken, and only in
                        // this pass's local copy; they never reach the stored flags.
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(discountCodeValidIn) {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x800L;
                }
            }

                // Valid shows the status icon and invalid shows the promo icon; with a null model
                // both stay gone.
                promoIconVisibility = ((discountCodeInValidIn) ? (View.VISIBLE) : (View.GONE));
                statusIconVisibility = ((discountCodeValidIn) ? (View.VISIBLE) : (View.GONE));
        }

        if ((dirtyFlags & 0x7L) != 0) {
                // the code has been checked against the service, either way
                boolean discountCodeResolved = discountCodeValidIn || discountCodeInValidIn;
            if((dirtyFlags & 0x7L) != 0) {
                if(discountCodeResolved) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

                statusTextVisibility = ((discountCodeResolved) ? (View.VISIBLE) : (View.GONE));
                // Once the code has been judged the input is locked, while an unjudged code keeps
                // it editable.
                codeInputEnabled = !discountCodeResolved;
            if((dirtyFlags & 0x7L) != 0) {
                if(codeInputEnabled) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }

                // Example: a code valid for the service gives resolved true, so the input is
                // disabled, the apply button gone and the clear button visible; a code neither
                // valid nor invalid gives the opposite.
                hintTextVisibility = ((codeInputEnabled) ? (View.VISIBLE) : (View.GONE));
        }
        // All five view states depend on both variables, so they are applied on any of bits 0x1,
        // 0x2 or 0x4.
        if ((dirtyFlags & 0x7L) != 0) {
            this.applyButton.setVisibility(hintTextVisibility);
            this.couponInput.setEnabled(codeInputEnabled);
            this.clearButton.setVisibility(statusTextVisibility);
            this.statusIcon.setVisibility(statusIconVisibility);
            this.promoIcon.setVisibility(promoIconVisibility);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.couponInput, discountCodeCode);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
