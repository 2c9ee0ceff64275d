/*
 * Holds a rent phone number and a country as bindable state for the LayoutRes.item_go_to_store
 * layout and exposes its container and button views. inflate creates the layout and returns the
 * binding cast to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.resources.LayoutRes;
import com.welvalia.welvalia.model.Country;
import com.welvalia.welvalia.model.RentPhoneNumber;
import com.welvalia.welvalia.ui.font.AppButton;

public abstract class RentPhoneNumberBinding2 extends ViewDataBinding {
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final AppButton button;

  @Bindable
  protected RentPhoneNumber rentPhoneNumber;

  @Bindable
  protected Country country;

  /**
   * Stores the two views located in the inflated layout; the base class keeps the root and the
   * observable-field count.
   */
  protected RentPhoneNumberBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout container, AppButton button) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.button = button;
  }

  @NonNull
  public static RentPhoneNumberBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes the supplied component to inflateInternal; the three-argument overload supplies the
   * default one.
   */
  @NonNull
  @Deprecated
  public static RentPhoneNumberBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RentPhoneNumberBinding2>inflateInternal(inflater, LayoutRes.item_go_to_store, root, attachToRoot, component);
  }
}
