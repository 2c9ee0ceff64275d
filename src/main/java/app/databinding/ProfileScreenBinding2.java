/*
 * Declares a binding with no view fields and two bindable inputs, a NumbersViewModel and an
 * OrderItem, which subclasses render through the abstract setters. inflate builds it from the
 * item_virtual_number_topup layout with no parent, so the caller attaches the root view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.viewmodel.NumbersViewModel;
import app.resources.LayoutRes;
import app.purchase.OrderItem;

public abstract class ProfileScreenBinding2 extends ViewDataBinding {
  @Bindable
  protected NumbersViewModel viewModel;

  @Bindable
  protected OrderItem profile;

  /**
   * Takes no view references; subclasses look up any views they need.
   */
  protected ProfileScreenBinding2(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable NumbersViewModel viewModel);

  public abstract void setProfile(@Nullable OrderItem profile);

  @NonNull
  public static ProfileScreenBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated()
  @NonNull
  public static ProfileScreenBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null root and attachToRoot false, so the layout's own root layout parameters are ignored.
    return (ProfileScreenBinding2)ViewDataBinding.inflateInternal(inflater, LayoutRes.item_virtual_number_topup, null, false, component);
  }
}
