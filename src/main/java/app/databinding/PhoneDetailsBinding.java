/*
 * Binds a panel showing a loading indicator, a formatted number in the title and an optional
 * bottom panel that holds a raw phone number. Loading is an ObservableBoolean registered as local
 * field 0, so its later changes come back through onFieldChange. The pin code and phone number are
 * plain strings set through setters. Every path sets bits in mDirtyFlags and requests a rebind.
 * executeBindings clears the bits once and updates only the views whose bits were set.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.resources.IdRes;
import app.util.PhoneUtils;

import com.welvalia.welvalia.ui.font.AppButton;
import com.welvalia.welvalia.ui.font.AppTextView;
import com.welvalia.welvalia.ui.view.AppPinView;
import com.welvalia.welvalia.ui.view.ChatView;

public class PhoneDetailsBinding extends app.databinding.PinEntryBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Seven views found by id fill slots 5 to 11 of the 12-slot array. Slots 0 to 4 come from
        // binding tags.
        sViewsWithIds.put(IdRes.contentLayout, 5);
        sViewsWithIds.put(IdRes.iconImage, 6);
        sViewsWithIds.put(IdRes.titleText, 7);
        sViewsWithIds.put(IdRes.pinView, 8);
        sViewsWithIds.put(IdRes.pinLayout, 9);
        sViewsWithIds.put(IdRes.secondaryButton, 10);
        sViewsWithIds.put(IdRes.primaryButton, 11);
    }

    // Pending change bits: 1 loading, 2 pin code, 4 phone number, 8 full rebind
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout panelTop;
    @NonNull
    private final LinearLayout panelBottom;
    @NonNull
    private final AppTextView titleView3;

    public PhoneDetailsBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private PhoneDetailsBinding(
            androidx.databinding.DataBindingComponent bindingComponent,
            View root,
            Object[] bindings
    ) {
        // The 1 reserves the single observable slot, which is used for the loading flag.
        super(
                bindingComponent,
                root,
                1,
                (ImageView) bindings[6],
                (AppButton) bindings[11],
                (AppButton) bindings[10],
                (ChatView) bindings[4],
                (AppPinView) bindings[8],
                (LinearLayout) bindings[9],
                (AppTextView) bindings[1],
                (AppTextView) bindings[7],
                (LinearLayout) bindings[5]
        );
        // setTag(null) clears the binding tags that mapBindings used to locate the tagged views.
        chatView.setTag(null);
        panelTop = (LinearLayout) bindings[0];
        panelTop.setTag(null);
        panelBottom = (LinearLayout) bindings[2];
        panelBottom.setTag(null);
        titleView3 = (AppTextView) bindings[3];
        titleView3.setTag(null);
        titleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 8 is in masks 0x9, 0xA and 0xC, so a full rebind applies all three outputs.
            mDirtyFlags = 8;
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
        // Here id 8 is routed to setPhoneNumber and id 17 to setPinCode.
        if (3 == variableId) {
            setLoading((androidx.databinding.ObservableBoolean) variable);
        } else if (17 == variableId) {
            setPinCode((java.lang.String) variable);
        } else if (8 == variableId) {
            setPhoneNumber((java.lang.String) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        // The cast relies on slot 0 being registered only by setLoading.
        return onObservableChanged((androidx.databinding.ObservableBoolean) object, fieldId);
    }

    private boolean onObservableChanged(androidx.databinding.ObservableBoolean object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLoading(@Nullable androidx.databinding.ObservableBoolean loading) {
        // Replaces any listener on the previous flag before the new one is stored, so later
        // changes arrive as local field 0. Passing null removes the listener.
        updateRegistration(0, loading);
        this.isLoading = loading;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setPinCode(@Nullable String pinCode) {
        this.pinCode = pinCode;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    public void setPhoneNumber(@Nullable String phoneNumber) {
        this.phoneNumber = phoneNumber;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        androidx.databinding.ObservableBoolean loading = isLoading;
        String pinCode = this.pinCode;
        String phoneNumber = this.phoneNumber;

        int loading_ViewVISIBLEViewGONE = 0;
        int phoneNumber_ViewVISIBLEViewGONE = 0;
        java.lang.String pinCode_Phone = null;

        // 0x9 = loading (1) | full rebind (8). A null flag counts as false, which gives GONE for
        // chatView.
        if ((dirtyFlags & 0x9L) != 0) {

            boolean loadingValue = false;
            if (loading != null) {
                loadingValue = loading.get();
            }
            if ((dirtyFlags & 0x9L) != 0) {
                if (loadingValue) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }

            loading_ViewVISIBLEViewGONE = loadingValue ? View.VISIBLE : View.GONE;
        }

        // 0xA = pin code (2) | full rebind (8). The pin code is passed to formatInternational with
        // the root context, and the result becomes the text of titleView.
        if ((dirtyFlags & 0xAL) != 0) {

            pinCode_Phone = PhoneUtils.formatInternational(getRoot().getContext(), pinCode);
        }

        // 0xC = phone number (4) | full rebind (8). For example, after setPhoneNumber with a
        // non-null string, dirtyFlags is 4 and 4 & 0xC = 4, so panelBottom becomes VISIBLE and
        // titleView3 shows the number. A null number hides the panel.
        if ((dirtyFlags & 0xCL) != 0) {

            boolean phoneNumberJavaLangObjectNull = (phoneNumber) != (null);
            if ((dirtyFlags & 0xCL) != 0) {
                if (phoneNumberJavaLangObjectNull) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }

            phoneNumber_ViewVISIBLEViewGONE = phoneNumberJavaLangObjectNull ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x9L) != 0) {

            this.chatView.setVisibility(loading_ViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xCL) != 0) {

            this.panelBottom.setVisibility(phoneNumber_ViewVISIBLEViewGONE);
            // Unlike the title, the phone number is shown exactly as set, without formatting.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView3, phoneNumber);
        }
        if ((dirtyFlags & 0xAL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, pinCode_Phone);
        }

    }

}
