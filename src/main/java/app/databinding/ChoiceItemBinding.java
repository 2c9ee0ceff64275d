/*
 * Binds one selectable price row. The label shows the formatted price of the bound OrderItem. The
 * radio button is checked when the view model's selected-credit LiveData holds that same object.
 * Setters and the LiveData observer set bits in dirtyFlags and request a rebind. executeBindings
 * takes and clears those bits under the lock and refreshes only the views whose inputs changed.
 * Two ClickListener instances report source ids 1 and 2 back into onClick, which reads the current
 * profile and view model.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.purchase.OrderItem;
import app.util.PriceFormatter;
import app.viewmodel.NumbersViewModel;

import com.welvalia.welvalia.ui.font.AppTextView;

public class ChoiceItemBinding extends ProfileScreenBinding2 implements app.listener.ClickListener.ClickHandler {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludedLayouts = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = null;
  // views
  @NonNull
  private final androidx.cardview.widget.CardView card;

  @NonNull
  private final LinearLayout row;

  @NonNull
  private final RadioButton radioButton;

  @NonNull
  private final AppTextView labelView;

  // listeners
  @Nullable
  private final android.view.View.OnClickListener radioButton0;

  @Nullable
  private final android.view.View.OnClickListener rowandroidViewViewOnClickListener;

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field 0 is the selectedCredit LiveData that executeBindings registers with
    // updateLiveDataRegistration(0, ...). Any other id is ignored and reports no change.
    switch (localFieldId) {
        case 0 :
            return onChangeViewModelSelectedCredit((androidx.lifecycle.MutableLiveData<OrderItem>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelSelectedCredit(androidx.lifecycle.MutableLiveData<OrderItem> ViewModelSelectedCredit, int fieldId) {
    // Only fieldId 0, meaning the LiveData value itself changed, marks bit 0x1. Returning true
    // tells the framework a rebind is needed.
    if (fieldId == 0) {
      synchronized(this) {
             dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  // setters
  @Override
  public void setProfile(@Nullable OrderItem profile) {
    this.profile = profile;
    synchronized(this) {
      // Bit 0x2 is covered by both the 0xf mask (checked state) and the 0xa mask (price label), so
      // a new profile refreshes both.
      dirtyFlags |= 0x2L;
    }
    // Id 16 is the same id that setVariable routes to setProfile.
    notifyPropertyChanged(16);
    super.requestRebind();
  }
  @Override
  public void setViewModel(@Nullable NumbersViewModel ViewModel) {
    this.viewModel = ViewModel;
    synchronized(this) {
      // Bit 0x4 is in the 0xf mask but not in 0xa. A new view model recomputes only the checked
      // state, never the label.
      dirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(25);
    super.requestRebind();
  }
  // variable setter
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only ids 16 and 25 are accepted; any other id returns false. An argument of the wrong type
    // fails the cast with ClassCastException.
    switch(variableId) {
    case 16 :
      setProfile((OrderItem) variable);
      break;

    case 25 :
      setViewModel((NumbersViewModel) variable);
      break;

    default :
      variableSet = false;
    }

    return variableSet;
  }

  public ChoiceItemBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // There are four slots, one per tagged view. Because sViewsWithIds is null, mapBindings fills
    // bindings[0..3] from the binding tags alone.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludedLayouts, sViewsWithIds));
  }
  private ChoiceItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One local field: the single observed slot, used for the selectedCredit LiveData.
    super(bindingComponent, root, 1
        );
    this.card = (androidx.cardview.widget.CardView) bindings[0];
    // Each tag is cleared once mapBindings has used it to find the view, so the tags do not stay
    // on the views.
    this.card.setTag(null);
    this.row = (LinearLayout) bindings[1];
    this.row.setTag(null);
    this.radioButton = (RadioButton) bindings[2];
    this.radioButton.setTag(null);
    this.labelView = (AppTextView) bindings[3];
    this.labelView.setTag(null);
    setRootTag(root);
    // listeners
    radioButton0 = new app.listener.ClickListener(this, 2);
    rowandroidViewViewOnClickListener = new app.listener.ClickListener(this, 1);
    // This marks bit 0x8, so the first executeBindings pass attaches the click listeners. Because
    // 0x8 lies inside both 0xf and 0xa, that pass also fills the label and checked state.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // This is plain assignment, not OR, so any pending bits are replaced by 0x8 alone. That is
      // enough, because 0x8 forces every block in executeBindings.
      dirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The flags are copied and cleared inside the lock. A setter that runs during the rest of
      // this pass sets fresh bits and schedules another pass, so its change is not lost.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    java.lang.String profilePriceFormatted = null;
    app.purchase.OrderItem profile = this.profile;
    NumbersViewModel viewModel = this.viewModel;
    LiveData<OrderItem> viewModelSelectedCredit = null;
    // profile.price
    java.math.BigDecimal profilePrice1 = null;
    app.purchase.OrderItem viewModelSelectedCreditProfile = null;
    boolean viewModelSelectedCreditProfile2 = false;

    // After setProfile alone, flags are 0x2: both 0x2 & 0xf and 0x2 & 0xa are nonzero, so both
    // blocks run. After setViewModel alone, flags are 0x4: 0x4 & 0xa is 0, so the label is left as
    // is.
    if ((dirtyFlags & 0xfL) != 0) {
            if (viewModel != null) {
                // read viewModel.selectedCredit
                viewModelSelectedCredit = viewModel.getSelectedCredit();
            }
        // Re-registering on every pass keeps slot 0 observing whichever LiveData the current view
        // model returns. A null argument here clears the slot.
        updateLiveDataRegistration(0, viewModelSelectedCredit);

        if (viewModelSelectedCredit != null) {
            // read viewModel.selectedCredit.getValue()
            viewModelSelectedCreditProfile = viewModelSelectedCredit.getValue();
        }


        // read viewModel.selectedCredit.getValue() == profile
        viewModelSelectedCreditProfile2 = (viewModelSelectedCreditProfile) == (profile);
    }
    if ((dirtyFlags & 0xaL) != 0) {



            if (profile != null) {
                // read profile.price
                profilePrice1 = profile.getPrice();
            }
            // read PriceFormatter.formatPrice(profile.price, root.getContext())
            profilePriceFormatted = PriceFormatter.formatPrice(profilePrice1, getRoot().getContext());
    }
    // Only invalidateAll sets bit 0x8, so the listeners are attached on a full invalidation and on
    // no other pass.
    if ((dirtyFlags & 0x8L) != 0) {
            this.row.setOnClickListener(rowandroidViewViewOnClickListener);
            this.radioButton.setOnClickListener(radioButton0);
    }
    if ((dirtyFlags & 0xfL) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.radioButton, viewModelSelectedCreditProfile2);
    }
    if ((dirtyFlags & 0xaL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelView, profilePriceFormatted);
    }
  }
  // Listener Stub Implementations
  // both the row and the radio button toggle the bound credit
  @Override
  public final void onClick(int sourceId, android.view.View callbackArg_0) {
    switch(sourceId) {
      case 1: {
        // localize variables for thread safety
        // profile
        app.purchase.OrderItem profile1 = null;
        // viewModel
        NumbersViewModel viewModel1 = null;
        // viewModel != null
        boolean viewModelJavaLangObjectNull1 = false;


        profile1 = profile;
        viewModel1 = viewModel;

        // If no view model has been set, the click does nothing. The profile is passed even when
        // it is null.
        viewModelJavaLangObjectNull1 = (viewModel1) != (null);
        if (viewModelJavaLangObjectNull1) {
                    viewModel1.toggleCredit(profile1);
        }
        break;
      }
      case 2: {
        // localize variables for thread safety
        // profile
        app.purchase.OrderItem profile2 = null;
        // viewModel
        NumbersViewModel viewModel2 = null;
        // viewModel != null
        boolean viewModelJavaLangObjectNull2 = false;


        profile2 = profile;
        viewModel2 = viewModel;

        // Source 2 (the radio button) follows exactly the same path as source 1 (the row).
        viewModelJavaLangObjectNull2 = (viewModel2) != (null);
        if (viewModelJavaLangObjectNull2) {
                    viewModel2.toggleCredit(profile2);
        }
        break;
      }
    }
  }
  // dirty flag
  private  long dirtyFlags = 0xffffffffffffffffL;

  /* flag mapping
      flag 0 (0x1L): viewModel.selectedCredit
      flag 1 (0x2L): profile
      flag 2 (0x4L): viewModel
      flag 3 (0x8L): null
    flag mapping end*/
}
