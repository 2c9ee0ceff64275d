/*
 * Binds a panel made of a loading indicator, an optional hint area and a title taken from an
 * AuthViewModel's email LiveData. The setters for loading, view model and hint store the value,
 * set a dirty bit and request a rebind. The ObservableBoolean, registered as local field 1, and
 * the email LiveData, registered as local field 0, report later changes through onFieldChange,
 * which only sets bits. executeBindings snapshots and clears the bits, recomputes only the values
 * whose bits are set, and then applies them to chatView, bottomPanel and the two title views.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.resources.IdRes;
import app.viewmodel.AuthViewModel;

import com.welvalia.welvalia.ui.font.AppButton;
import com.welvalia.welvalia.ui.font.AppTextView;
import com.welvalia.welvalia.ui.view.AppPinView;
import com.welvalia.welvalia.ui.view.ChatView;

public class ExpandableSectionBinding extends app.databinding.ChatInputBinding3 {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Six views located by id fill slots 5 to 10. Slots 0 to 4 are found through binding tags
        // in the layout.
        sViewsWithIds.put(IdRes.contentLayout, 5);
        sViewsWithIds.put(IdRes.iconImage, 6);
        sViewsWithIds.put(IdRes.pinCodeView, 7);
        sViewsWithIds.put(IdRes.pinLayout, 8);
        sViewsWithIds.put(IdRes.secondaryButton, 9);
        sViewsWithIds.put(IdRes.primaryButton, 10);
    }

    // Pending change bits: 1 title data, 2 loading, 4 view model, 8 hint, 16 full rebind
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout topPanel;
    @NonNull
    private final LinearLayout bottomPanel;
    @NonNull
    private final AppTextView titleView4;

    public ExpandableSectionBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private ExpandableSectionBinding(
            androidx.databinding.DataBindingComponent bindingComponent,
            View root,
            Object[] bindings
    ) {
        // The 2 reserves two observable slots: slot 0 for the email LiveData and slot 1 for the
        // loading flag.
        super(
                bindingComponent,
                root,
                2,
                (ImageView) bindings[6],
                (AppButton) bindings[10],
                (AppButton) bindings[9],
                (ChatView) bindings[4],
                (AppPinView) bindings[7],
                (LinearLayout) bindings[8],
                (AppTextView) bindings[1],
                (LinearLayout) bindings[5]
        );
        // setTag(null) clears the binding tags that mapBindings used to find the tagged views.
        chatView.setTag(null);
        topPanel = (LinearLayout) bindings[0];
        topPanel.setTag(null);
        bottomPanel = (LinearLayout) bindings[2];
        bottomPanel.setTag(null);
        titleView4 = (AppTextView) bindings[3];
        titleView4.setTag(null);
        titleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 16 is part of every mask in executeBindings, so a full rebind recomputes and
            // applies all three outputs.
            mDirtyFlags = 16;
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
        if (3 == variableId) {
            setLoading((androidx.databinding.ObservableBoolean) variable);
        } else if (25 == variableId) {
            setViewModel((AuthViewModel) variable);
        } else if (8 == variableId) {
            setHint((java.lang.String) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local ids match the slots used by updateRegistration and updateLiveDataRegistration.
        // An unknown id returns false, so no rebind is scheduled.
        switch (localFieldId) {
            case 1: {
                return onCheckedChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            }
            case 0: {
                return onTitleChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            }
        }
        return false;
    }

    private boolean onCheckedChanged(androidx.databinding.ObservableBoolean object, int fieldId) {
        // Field id 0 is the whole-value change, and only that change marks loading bit 0x2.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onTitleChanged(androidx.lifecycle.MutableLiveData<java.lang.String> object, int fieldId) {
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
        // Registering before storing replaces any listener on a previous ObservableBoolean, so
        // later changes to the flag arrive as local field 1. Passing null drops the registration.
        updateRegistration(1, loading);
        this.loading = loading;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable AuthViewModel viewModel) {
        // Only the reference is stored here. The email LiveData is subscribed in executeBindings,
        // where bit 4 is part of mask 0x15.
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public void setHint(@Nullable String hint) {
        this.hint = hint;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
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

        androidx.databinding.ObservableBoolean loading = this.loading;
        int loading_ViewVISIBLEViewGONE = 0;
        AuthViewModel viewModel = this.viewModel;
        String titleValue = null;
        String hint = this.hint;
        int hint_ViewVISIBLEViewGONE = 0;
        LiveData<String> title = null;


        // 0x12 = loading (2) | full rebind (16). For example, a flag whose value is true makes
        // chatView VISIBLE, while a null ObservableBoolean counts as false and hides it.
        if ((dirtyFlags & 0x12L) != 0) {

            boolean loadingValue = false;
            if (loading != null) {
                loadingValue = loading.get();
            }


            if ((dirtyFlags & 0x12L) != 0) {
                if (loadingValue) {
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80L;
                }
            }

            loading_ViewVISIBLEViewGONE = loadingValue ? View.VISIBLE : View.GONE;
        }

        // 0x18 = hint (8) | full rebind (16). Any non-null hint shows bottomPanel; a null hint
        // hides it.
        if ((dirtyFlags & 0x18L) != 0) {

            boolean hintNotNull = hint != null;
            if ((dirtyFlags & 0x18L) != 0) {
                if (hintNotNull) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }

            hint_ViewVISIBLEViewGONE = hintNotNull ? View.VISIBLE : View.GONE;
        }
        // 0x15 = title (1) | view model (4) | full rebind (16). The registration is redone on each
        // such pass, so a swapped or null view model moves or drops the observer on slot 0. With
        // no view model, the title text is set to null.
        if ((dirtyFlags & 0x15L) != 0) {


            if (viewModel != null) {

                title = viewModel.getEmail();
            }
            updateLiveDataRegistration(0, title);

            if (title != null) {

                titleValue = title.getValue();
            }
        }
        if ((dirtyFlags & 0x12L) != 0) {

            // chatView is shown only while the loading flag is true.
            this.chatView.setVisibility(loading_ViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            this.bottomPanel.setVisibility(hint_ViewVISIBLEViewGONE);

            // The hint is also written as the text of titleView4, besides controlling the panel's
            // visibility.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView4, hint);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, titleValue);
        }
    }

}
