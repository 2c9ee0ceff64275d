/*
 * Shows or hides four text labels according to the service codes that the view model's current
 * discount result is valid in. setViewModel stores the model and requests a rebind.
 * executeBindings then reads getDiscountResult, registers that LiveData as observed slot 0, and
 * maps isValidIn for ESIM, BUNDLE, VN_PLAN and VSIM to VISIBLE or GONE. Later value changes arrive
 * through onFieldChange, which sets a dirty bit so the next pass repeats the read. mDirtyFlags is
 * read and written only under the instance lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.resources.IdRes;
import app.viewmodel.DiscountCodeViewModel;

import com.welvalia.welvalia.model.DiscountCodeModel;

public class DiscountCodeBindingImpl extends AccountFormBinding2 {


    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the layout's plain-id views to slots 5 through 13 of the bindings array; slots 0 to 4
     * hold the tagged views that the expressions update.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(IdRes.top_bar, 5);
        sViewsWithIds.put(IdRes.back_icon, 6);
        sViewsWithIds.put(IdRes.code_input, 7);
        sViewsWithIds.put(IdRes.input_icon, 8);
        sViewsWithIds.put(IdRes.code_frame, 9);
        sViewsWithIds.put(IdRes.action_frame, 10);
        sViewsWithIds.put(IdRes.status_frame, 11);
        sViewsWithIds.put(IdRes.result_frame, 12);
        sViewsWithIds.put(IdRes.message_frame, 13);
    }

    /**
     * Bit 0x1 marks a discount-result change, 0x8 a new view model and 0x10 a full invalidation.
     * Starting at -1 keeps every bit set until the constructor's invalidateAll replaces the value
     * with 0x10.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final com.welvalia.welvalia.ui.font.AppTextView mboundView1;
    @NonNull
    private final com.welvalia.welvalia.ui.font.AppTextView mboundView2;
    @NonNull
    private final com.welvalia.welvalia.ui.font.AppTextView mboundView3;
    @NonNull
    private final com.welvalia.welvalia.ui.font.AppTextView mboundView4;

    public DiscountCodeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Fourteen slots cover indices 0 to 13, the highest index used in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private DiscountCodeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass receives the views from slots 5 to 13 in its own parameter order, with 1
        // as the count of observed fields, matching the single LiveData slot used in
        // executeBindings.
        super(bindingComponent, root, 1, (android.widget.ImageView) bindings[6], (android.widget.FrameLayout) bindings[10], (android.widget.ImageView) bindings[8], (android.widget.FrameLayout) bindings[9], (com.welvalia.welvalia.ui.font.AppEditTextView) bindings[7], (android.widget.FrameLayout) bindings[13], (android.widget.FrameLayout) bindings[11], (android.widget.LinearLayout) bindings[5], (android.widget.FrameLayout) bindings[12]);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clearing each tag removes the marker that the layout carried for mapBindings, once the
        // view has been found.
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.welvalia.welvalia.ui.font.AppTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.welvalia.welvalia.ui.font.AppTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.welvalia.welvalia.ui.font.AppTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (com.welvalia.welvalia.ui.font.AppTextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // Schedules the first binding pass, so a fresh binding shows all four labels GONE until a
        // view model with a valid result is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because 0x10 alone already passes every 0x19 test in
            // executeBindings.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true right after construction, and after setViewModel or a LiveData change,
            // until executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Ids 18, 1 and 25 go to their setters; any other id returns false, so the caller can tell
        // that the variable does not belong to this layout.
        boolean variableSet = true;
        if (18 == variableId) {
            setDiscountApplied((java.lang.Boolean) variable);
        } else if (1 == variableId) {
            setAccount((com.welvalia.welvalia.model.Account) variable);
        } else if (25 == variableId) {
            setViewModel((DiscountCodeViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setDiscountApplied(@Nullable java.lang.Boolean DiscountApplied) {
        // Only stores the value: it sets no dirty bit, requests no rebind, and executeBindings
        // never reads it, so no view changes follow.
        this.mDiscountApplied = DiscountApplied;
    }

    public void setAccount(@Nullable com.welvalia.welvalia.model.Account Account) {
        // Works like setDiscountApplied: the value is stored without a dirty bit or a rebind, and
        // executeBindings does not read it.
        this.mAccount = Account;
    }

    @Override
    public void setViewModel(@Nullable DiscountCodeViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 0x8 makes the next pass fetch the discount result again from the new model, and
            // listeners on id 25 are told that the model changed.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed field; changes on any other slot are ignored and return
        // false.
        switch (localFieldId) {
            case 0:
                return onChangeDiscountCode((androidx.lifecycle.MutableLiveData<DiscountCodeModel>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeDiscountCode(androidx.lifecycle.MutableLiveData<DiscountCodeModel> ViewModelDiscountCode, int fieldId) {
        // Only fieldId 0 marks bit 0x1. Returning true tells the library that a rebind is needed,
        // and the library then requests it.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Because the flags are copied and then zeroed under the lock, a change that arrives
        // during this pass sets fresh bits and is handled by the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelDiscountCodeIsValidInCheckVISIBLEViewGONE = 0;
        boolean viewModelDiscountCodeIsValidInVnPlan = false;
        boolean viewModelDiscountCodeIsValidInECheckVisibilityGONEViewVISIBLE = false;
        boolean viewModelDiscountCodeIsValidInBundle = false;
        boolean viewModelDiscountCodeIsValidInV = false;
        androidx.lifecycle.LiveData<DiscountCodeModel> viewModelDiscountCode = null;
        DiscountCodeModel viewModelDiscountCodeGetValue = null;
        app.viewmodel.DiscountCodeViewModel viewModel = mViewModel;
        int viewModelDiscountCodeIsValidInCheckVisibilityGONEViewVISIBLE = 0;
        int viewModelDiscountCodeIsValidInCheckVisibilityGONEViewVISIBLE1 = 0;
        int viewModelDiscountCodeIsValidInVIsValidInCheckVisibilityGONEViewVISIBLE = 0;

        // A full invalidation, a new view model or a changed discount result (0x10, 0x8 or 0x1)
        // triggers the read. With none of these set, the labels keep their current visibility.
        if ((dirtyFlags & 0x19L) != 0) {


            if ((dirtyFlags & 0x19L) != 0) {

                if (viewModel != null) {
                    // read viewModel.discountResult
                    viewModelDiscountCode = viewModel.getDiscountResult();
                }
                // Registering after the fetch moves the observer to the new LiveData, or removes
                // it when the model or its result is null.
                updateLiveDataRegistration(0, viewModelDiscountCode);


                if (viewModelDiscountCode != null) {
                    // read viewModel.discountResult.getValue()
                    viewModelDiscountCodeGetValue = viewModelDiscountCode.getValue();
                }


                // A null model, LiveData or value leaves all four booleans false, so every label
                // below becomes GONE.
                if (viewModelDiscountCodeGetValue != null) {
                    // read viewModel.discountResult.Value.isValidIn(com.welvalia.welvalia.model.ServiceCode.VN_PLAN)
                    viewModelDiscountCodeIsValidInVnPlan = viewModelDiscountCodeGetValue.isValidIn(com.welvalia.welvalia.model.ServiceCode.VN_PLAN);
                    // read viewModel.discountResult.Value.isValidIn(com.welvalia.welvalia.model.ServiceCode.ESIM)
                    viewModelDiscountCodeIsValidInECheckVisibilityGONEViewVISIBLE = viewModelDiscountCodeGetValue.isValidIn(com.welvalia.welvalia.model.ServiceCode.ESIM);
                    // read viewModel.discountResult.Value.isValidIn(com.welvalia.welvalia.model.ServiceCode.BUNDLE)
                    viewModelDiscountCodeIsValidInBundle = viewModelDiscountCodeGetValue.isValidIn(com.welvalia.welvalia.model.ServiceCode.BUNDLE);
                    // read viewModel.discountResult.Value.isValidIn(com.welvalia.welvalia.model.ServiceCode.VSIM)
                    viewModelDiscountCodeIsValidInV = viewModelDiscountCodeGetValue.isValidIn(com.welvalia.welvalia.model.ServiceCode.VSIM);
                }
                if ((dirtyFlags & 0x19L) != 0) {
                    if (viewModelDiscountCodeIsValidInVnPlan) {
                        dirtyFlags |= 0x1000L;
                    } else {
                        dirtyFlags |= 0x800L;
                    }
                }
                if ((dirtyFlags & 0x19L) != 0) {
                    if (viewModelDiscountCodeIsValidInV) {
                        dirtyFlags |= 0x40L;
                    } else {
                        dirtyFlags |= 0x20L;
                    }
                }
                if ((dirtyFlags & 0x19L) != 0) {
                    if (viewModelDiscountCodeIsValidInECheckVisibilityGONEViewVISIBLE) {
                        dirtyFlags |= 0x400L;
                    } else {
                        dirtyFlags |= 0x200L;
                    }
                }
                if ((dirtyFlags & 0x19L) != 0) {
                    if (viewModelDiscountCodeIsValidInBundle) {
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x80L;
                    }
                }

                // read viewModel.discountResult.Value.isValidIn(com.welvalia.welvalia.model.ServiceCode.VN_PLAN) ? View.VISIBLE : View.GONE
                viewModelDiscountCodeIsValidInCheckVisibilityGONEViewVISIBLE = ((viewModelDiscountCodeIsValidInVnPlan) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read viewModel.discountResult.Value.isValidIn(com.welvalia.welvalia.model.ServiceCode.VSIM) ? View.VISIBLE : View.GONE
                viewModelDiscountCodeIsValidInCheckVISIBLEViewGONE = ((viewModelDiscountCodeIsValidInV) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read viewModel.discountResult.Value.isValidIn(com.welvalia.welvalia.model.ServiceCode.ESIM) ? View.VISIBLE : View.GONE
                viewModelDiscountCodeIsValidInVIsValidInCheckVisibilityGONEViewVISIBLE = ((viewModelDiscountCodeIsValidInECheckVisibilityGONEViewVISIBLE) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read viewModel.discountResult.Value.isValidIn(com.welvalia.welvalia.model.ServiceCode.BUNDLE) ? View.VISIBLE : View.GONE
                viewModelDiscountCodeIsValidInCheckVisibilityGONEViewVISIBLE1 = ((viewModelDiscountCodeIsValidInBundle) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // batch finished
        if ((dirtyFlags & 0x19L) != 0) {

            // Each label follows one service code: mboundView1 ESIM, mboundView2 BUNDLE,
            // mboundView3 VN_PLAN and mboundView4 VSIM. For a result valid only in ESIM and VSIM,
            // labels 1 and 4 become VISIBLE and labels 2 and 3 become GONE.
            this.mboundView1.setVisibility(viewModelDiscountCodeIsValidInVIsValidInCheckVisibilityGONEViewVISIBLE);
            this.mboundView2.setVisibility(viewModelDiscountCodeIsValidInCheckVisibilityGONEViewVISIBLE1);
            this.mboundView3.setVisibility(viewModelDiscountCodeIsValidInCheckVisibilityGONEViewVISIBLE);
            this.mboundView4.setVisibility(viewModelDiscountCodeIsValidInCheckVISIBLEViewGONE);
        }
    }
}
