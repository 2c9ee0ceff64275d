/*
 * Concrete binding for a rent-phone-number card. It resolves the card root, container and button,
 * and hands the container and button to the superclass. setRentPhoneNumber and setCountry only
 * store their argument, and executeBindings only clears mDirtyFlags, so no view is written from
 * either value. invalidateAll, run at the end of construction, sets bit 4 and requests the pass
 * that clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resources.IdRes;
import com.welvalia.welvalia.model.Country;
import com.welvalia.welvalia.model.RentPhoneNumber;
import com.welvalia.welvalia.ui.font.AppButton;

public class RentPhoneNumberBinding3 extends RentPhoneNumberBinding2 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags = -1L;
    @NonNull
    private final CardView mCardView;

    static {
        sViewsWithIds.put(IdRes.rentNumberContainer, 1);
        sViewsWithIds.put(IdRes.rentNumberButton, 2);
    }

    public RentPhoneNumberBinding3(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: 0 card root, 1 container and 2 button, the last two found through
        // sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private RentPhoneNumberBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (LinearLayout) bindings[1], (AppButton) bindings[2]);
        this.mCardView = (CardView) bindings[0];
        this.mCardView.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4L;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (16 == variableId) {
            setRentPhoneNumber((RentPhoneNumber) variable);
        } else {
            if (5 != variableId) {
                return false;
            }
            setCountry((Country) variable);
        }
        return true;
    }

    /**
     * Stores the value only; no dirty bit is set and no rebind is requested.
     */
    public void setCountry(@Nullable Country country) {
        this.country = country;
    }

    public void setRentPhoneNumber(@Nullable RentPhoneNumber rentPhoneNumber) {
        this.rentPhoneNumber = rentPhoneNumber;
    }
}
