/*
 * Binds a top-up screen that switches between a scroll view and a progress bar on a loading flag,
 * and enables the pay button only while a rate is selected. setViewModel marks the binding dirty.
 * executeBindings then observes the model's loading LiveData as slot 0 and its selected-rate
 * LiveData as slot 1. onFieldChange routes later changes of each LiveData to its own dirty bit, so
 * only the affected views are refreshed. A click on the pay button reaches onClick, which calls
 * submitOrder on the current model.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.listener.ClickListener;
import app.purchase.OrderItem;
import app.resources.IdRes;
import app.viewmodel.TopUpViewModel;

import com.welvalia.welvalia.model.Country;

public class LoadingStateBindingImpl extends CountryBaseBinding implements ClickListener.ClickHandler {


    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 4 to 6 come from plain ids; slots 0 to 3 are the tagged views that the expressions
     * update.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(IdRes.top_bar, 4);
        sViewsWithIds.put(IdRes.back_icon, 5);
        sViewsWithIds.put(IdRes.footer_layout, 6);
    }

    @Nullable
    private final View.OnClickListener mCallback1;
    /**
     * Bit 0x1 marks a loading change, 0x2 a selected-rate change, 0x8 a new view model and 0x10 a
     * full invalidation.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final ScrollView mboundView1;

    public LoadingStateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private LoadingStateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass gets 2 observed fields, one for each LiveData slot, and the views from
        // slots 5, 2, 3, 4 and 6 in its own parameter order.
        super(bindingComponent, root, 2, (android.widget.ImageView) bindings[5], (com.welvalia.welvalia.ui.font.AppButton) bindings[2], (android.widget.ProgressBar) bindings[3], (android.widget.LinearLayout) bindings[4], (android.widget.LinearLayout) bindings[6]);
        this.btnPay.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ScrollView) bindings[1];
        this.mboundView1.setTag(null);
        this.pbLoading.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because 0x10 alone passes all three masks in
            // executeBindings.
            mDirtyFlags = 0x10L;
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
        // Ids 5 and 25 go to their setters; any other id returns false.
        if (5 == variableId) {
            setCountry((Country) variable);
        } else if (25 == variableId) {
            setViewModel((TopUpViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setCountry(@Nullable Country Country) {
        // Only stores the value: it sets no dirty bit, requests no rebind, and executeBindings
        // does not read it.
        this.mCountry = Country;
    }

    @Override
    public void setViewModel(@Nullable TopUpViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 0x8 is part of both 0x19 and 0x1a, so a new model makes the next pass re-read
            // both LiveData values.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the loading LiveData and slot 1 the selected rate, matching the indices passed
        // to updateLiveDataRegistration.
        switch (localFieldId) {
            case 0:
                return onChangeLoadingFlag((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            case 1:
                return onChangeViewModelStatus((androidx.lifecycle.MutableLiveData<OrderItem>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeLoadingFlag(androidx.lifecycle.MutableLiveData<Boolean> ViewModelLoadingFlag, int fieldId) {
        // Only fieldId 0 counts. Returning true makes the library request a rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelStatus(androidx.lifecycle.MutableLiveData<OrderItem> ViewModelStatus, int fieldId) {
        // Same rule for the selected rate: fieldId 0 sets bit 0x2 and asks for a rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelStatusIsEmptyBtnPayBooleanTrueBtnPayBooleanFalse = false;
        androidx.lifecycle.LiveData<Boolean> viewModelLoadingFlag = null;
        androidx.lifecycle.LiveData<OrderItem> viewModelStatus = null;
        int viewModelLoadingFlagInvViewStartedInvVisibilityInvViewVisible = 0;
        int viewModelLoadingFlagBooleanTrueViewVISIBLEViewGONE = 0;
        boolean viewModelLoadingFlagInv = false;
        boolean viewModelLoadingFlagBoolean = false;
        Boolean viewModelLoadingFlag_Value = null;
        app.viewmodel.TopUpViewModel viewModel = mViewModel;
        OrderItem viewModelStatusGetValue = null;

        if ((dirtyFlags & 0x1bL) != 0) {


            // 0x19 covers a loading change, a new model or a full invalidation. A selected-rate
            // change alone (0x2) skips this branch.
            if ((dirtyFlags & 0x19L) != 0) {

                if (viewModel != null) {
                    // read viewModel.loadingFlag
                    viewModelLoadingFlag = viewModel.getLoading();
                }
                updateLiveDataRegistration(0, viewModelLoadingFlag);


                // safeUnbox below turns a missing model, a missing LiveData or a null value into
                // false, so the scroll view shows and pbLoading hides. With true, the scroll view
                // becomes GONE and pbLoading VISIBLE.
                if (viewModelLoadingFlag != null) {
                    // read viewModel.loadingFlag.value
                    viewModelLoadingFlag_Value = viewModelLoadingFlag.getValue();
                }
                // read ViewModel.loadingFlag.value
                viewModelLoadingFlagBoolean = ViewDataBinding.safeUnbox(viewModelLoadingFlag_Value);
                if ((dirtyFlags & 0x19L) != 0) {
                    if (viewModelLoadingFlagBoolean) {
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x80L;
                    }
                }


                // read !ViewModel.loadingFlag.value
                viewModelLoadingFlagInv = !viewModelLoadingFlagBoolean;
                // read !ViewModel.loadingFlag.value ? View.VISIBLE : View.GONE
                viewModelLoadingFlagInvViewStartedInvVisibilityInvViewVisible = ((viewModelLoadingFlagInv) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read ViewModel.loadingFlag.value ? View.VISIBLE : View.GONE
                viewModelLoadingFlagBooleanTrueViewVISIBLEViewGONE = ((viewModelLoadingFlagBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                if ((dirtyFlags & 0x19L) != 0) {
                    if (viewModelLoadingFlagInv) {
                        dirtyFlags |= 0x40L;
                    } else {
                        dirtyFlags |= 0x20L;
                    }
                }
            }

            // 0x1a covers a selected-rate change, a new model or a full invalidation.
            if ((dirtyFlags & 0x1aL) != 0) {

                if (viewModel != null) {
                    // read viewModel.selectedRate
                    viewModelStatus = viewModel.getSelectedRate();
                }
                updateLiveDataRegistration(1, viewModelStatus);


                // btnPay is enabled only when the selected rate's value is non-null; a null model
                // or LiveData disables it.
                if (viewModelStatus != null) {
                    // read viewModel.selectedRate.getValue()
                    viewModelStatusGetValue = viewModelStatus.getValue();
                }

                // read ViewModel.selectedRate.Value != null
                viewModelStatusIsEmptyBtnPayBooleanTrueBtnPayBooleanFalse = (viewModelStatusGetValue != null) ? true : false;
            }
        }
        // batch finished
        if ((dirtyFlags & 0x10L) != 0) {

            // Only a full invalidation sets the listener, so it is not attached again on every
            // data change.
            this.btnPay.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            this.btnPay.setEnabled(viewModelStatusIsEmptyBtnPayBooleanTrueBtnPayBooleanFalse);
        }
        // Both visibilities come from the same flag, so exactly one of the scroll view and the
        // progress bar is visible at a time.
        if ((dirtyFlags & 0x19L) != 0) {

            this.mboundView1.setVisibility(viewModelLoadingFlagInvViewStartedInvVisibilityInvViewVisible);
            this.pbLoading.setVisibility(viewModelLoadingFlagBooleanTrueViewVISIBLEViewGONE);
        }
    }

    // callback impls
    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {

        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        app.viewmodel.TopUpViewModel viewModel = mViewModel;


        // The model is read once into a local, so the null check and the call use the same object
        // even if setViewModel runs in between. With no model the click does nothing, and sourceId
        // is ignored.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.submitOrder();
        }
    }

}
