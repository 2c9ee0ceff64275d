/*
 * Binds one selectable price option. setProfile supplies an OrderItem whose formatted price fills
 * the label. setProfileViewModel supplies a TopUpViewModel whose selectedRate LiveData decides
 * whether the radio button is checked. Setters mark dirty bits and request a rebind, and
 * executeBindings takes and clears them under the lock. Clicks on the container or the radio
 * button come back through ClickListener into onClick, which hands this item to the view model's
 * selectRate.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import app.listener.ClickListener;
import app.util.PriceFormatter;

import com.welvalia.welvalia.ui.font.AppTextView;

/**
 * Implements ClickHandler so the two ClickListener instances can call onClick with their source
 * ids.
 */
public class RadioCardBinding extends ProfileScreenBinding implements ClickListener.ClickHandler {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;


    // 0x1: selected rate changed, 0x2: profile, 0x4: profile view model, 0x8: full rebind
    private long mDirtyFlags = -1L;


    @NonNull

    private final CardView card;

    @NonNull

    private final LinearLayout container;

    @NonNull

    private final RadioButton radioButton;

    @NonNull

    private final AppTextView labelView;

    /**
     * Attached to container on full rebinds; reports source id 1.
     */
    @Nullable
    private final android.view.View.OnClickListener firstClickListener;
    /**
     * Attached to radioButton on full rebinds; reports source id 2.
     */
    @Nullable
    private final android.view.View.OnClickListener secondClickListener;


    public RadioCardBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots, with no included layouts and no id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, null));
    }
    private RadioCardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root
            , Object[] bindings) {
        // Only the observable field count goes up to the base; all four views are held here.
        super(bindingComponent, root, 1
                );
        this.card = (androidx.cardview.widget.CardView) bindings[0];
        this.card.setTag(null);
        this.container = (android.widget.LinearLayout) bindings[1];
        this.container.setTag(null);
        this.radioButton = (android.widget.RadioButton) bindings[2];
        this.radioButton.setTag(null);
        this.labelView = (com.welvalia.welvalia.ui.font.AppTextView) bindings[3];
        this.labelView.setTag(null);
        setRootTag(root);
        // Source ids 1 and 2 route clicks back into onClick. Both listeners are
        // built before invalidateAll so the first pass can attach them.
        this.firstClickListener = new ClickListener(this, 1);
        this.secondClickListener = new ClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x8 attaches the click listeners, so this call is what wires them up, first
                // from the constructor.
                mDirtyFlags = 0x8L;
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
        // Id 16 carries the OrderItem and 25 the view model; other ids return false.
        if (16 == variableId) {
            setProfile((app.purchase.OrderItem) variable);
        }
        else if (25 == variableId) {
            setProfileViewModel((app.viewmodel.TopUpViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setProfile(@Nullable app.purchase.OrderItem Profile) {
        // The field is set before the dirty bit, so the next bind reads the new item.
        this.profile = Profile;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    @Override
    public void setProfileViewModel(@Nullable app.viewmodel.TopUpViewModel ProfileViewModel) {
        this.profileViewModel = ProfileViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the selectedRate LiveData registered in executeBindings.
        switch (localFieldId) {
            case 0 :
                return onItemChanged((androidx.lifecycle.MutableLiveData<app.purchase.OrderItem>) object, fieldId);
        }
        return false;
    }
    private boolean onItemChanged(androidx.lifecycle.MutableLiveData<app.purchase.OrderItem> ProfileViewModelSelectedRate, int fieldId) {
        // fieldId 0 sets 0x1 and returns true to schedule a rebind; other ids are ignored.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so changes made during the bind survive for another
        // pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<app.purchase.OrderItem> profileViewModelSelectedRate = null;
        java.lang.String labelViewAndroidTextPriceFormatterFormatPriceProfilePriceRootContext = null;
        app.viewmodel.TopUpViewModel profileViewModel = this.profileViewModel;
        app.purchase.OrderItem profile = this.profile;
        app.purchase.OrderItem profileViewModelSelectedRateValue = null;
        boolean radioButtonAndroidChecked = false;

        if ((dirtyFlags & 0xfL) != 0) {

            // The price is reformatted only for 0xa; a null profile passes a null price to
            // PriceFormatter.formatPrice.
            if ((dirtyFlags & 0xaL) != 0) {
                // read PriceFormatter.formatPrice(profile.price, getRoot().getContext())
                labelViewAndroidTextPriceFormatterFormatPriceProfilePriceRootContext = PriceFormatter.formatPrice(profile != null ? profile.getPrice() : null, getRoot().getContext());
            }

                // Runs for any dirty bit, because the checked state also compares against the
                // current profile.
                if (profileViewModel != null) {
                    // read profileViewModel.selectedRate
                    profileViewModelSelectedRate = profileViewModel.getSelectedRate();
                }

                // Re-registers field 0 each pass; null unregisters the previous LiveData.
                updateLiveDataRegistration(0, profileViewModelSelectedRate);


                if (profileViewModelSelectedRate != null) {
                    // read profileViewModel.selectedRate.getValue()
                    profileViewModelSelectedRateValue = profileViewModelSelectedRate.getValue();
                }


                // read profileViewModel.selectedRate.getValue() == profile
                radioButtonAndroidChecked = (profileViewModelSelectedRateValue == profile);
        }
        // The listeners never change, so later passes without 0x8 skip setting them again.
        if ((dirtyFlags & 0x8L) != 0) {

            this.container.setOnClickListener(firstClickListener);
            this.radioButton.setOnClickListener(secondClickListener);
        }
        // Checked uses reference identity: the button is checked only when selectedRate holds this
        // very OrderItem instance, and an equal but distinct item leaves it unchecked.
        if ((dirtyFlags & 0xfL) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.radioButton, radioButtonAndroidChecked);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelView, labelViewAndroidTextPriceFormatterFormatPriceProfilePriceRootContext);
        }
    }
    // both the row and the radio button select this item's rate
    @Override
    public final void onClick(int sourceId , android.view.View callbackArg_0) {
        // Both source ids act the same; a null view model makes the click do nothing, and a null
        // profile is still passed to selectRate.
        if (sourceId == 1) {
            app.viewmodel.TopUpViewModel profileViewModel = this.profileViewModel;
            app.purchase.OrderItem profile = this.profile;
            if (profileViewModel != null) {
                profileViewModel.selectRate(profile);
            }
        }
        else if (sourceId == 2) {
            app.viewmodel.TopUpViewModel profileViewModel = this.profileViewModel;
            app.purchase.OrderItem profile = this.profile;
            if (profileViewModel != null) {
                profileViewModel.selectRate(profile);
            }
        }
    }
}
