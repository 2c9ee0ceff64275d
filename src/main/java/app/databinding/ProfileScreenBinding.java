/*
 * Declares bindable TopUpViewModel and OrderItem variables for the item_topup layout. It has no
 * typed view fields, and its getters return the current references. Its inflate methods always
 * build the layout with no parent, so the caller must attach the returned root view itself.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.purchase.OrderItem;
import app.viewmodel.TopUpViewModel;

public abstract class ProfileScreenBinding extends ViewDataBinding {
  @Bindable
  protected TopUpViewModel profileViewModel;

  @Bindable
  protected OrderItem profile;

  protected ProfileScreenBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setProfileViewModel(@Nullable TopUpViewModel profileViewModel);

  public abstract void setProfile(@Nullable OrderItem profile);

  @NonNull
  public static ProfileScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the two-argument overload with the default binding component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ProfileScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // A null parent with attachToRoot false creates the views detached.
    return (ProfileScreenBinding)inflateInternal(inflater, app.resources.LayoutRes.item_topup, null, false, bindingComponent);
  }

  /**
   * Returns null until a profile has been assigned.
   */
  @Nullable
  public OrderItem getProfile() {
    return profile;
  }

  @Nullable
  public TopUpViewModel getProfileViewModel() {
    return profileViewModel;
  }
}
