/*
 * Declares the binding for the phone number detail layout: six views exposed as public final
 * fields, including two Switch views and an action button, and three bindable values, a phone
 * number, a country and a label. The three setters are abstract; PhoneNumberDetailBindingImpl
 * implements them by storing the value and scheduling a rebind. The getters read the protected
 * fields back. The static inflate methods inflate the detail layout resource, with the
 * three-argument form supplying DataBindingUtil's default component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.resources.LayoutRes;

import com.welvalia.welvalia.model.Country;
import com.welvalia.welvalia.model.RentPhoneNumber;
import com.welvalia.welvalia.ui.font.AppButton;
import com.welvalia.welvalia.ui.font.AppTextView;

public abstract class PhoneNumberDetailBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final AppButton actionButton;

  @NonNull
  public final Switch subscribeSwitch;

  @NonNull
  public final AppTextView titleText;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final Switch voipSwitch;

  /**
   * Null until setPhoneNumber runs; the subclass reads it when it rebinds.
   */
  @Bindable
  protected RentPhoneNumber mPhoneNumber;

  @Bindable
  protected Country mCountry;

  /**
   * In PhoneNumberDetailBindingImpl this value is only a format argument for the voip text, and
   * only when the phone number has no voip call.
   */
  @Bindable
  protected String mLabel;

  protected PhoneNumberDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, AppButton actionButton, Switch subscribeSwitch, AppTextView titleText,
      LinearLayout contentLayout, Switch voipSwitch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.actionButton = actionButton;
    this.subscribeSwitch = subscribeSwitch;
    this.titleText = titleText;
    this.contentLayout = contentLayout;
    this.voipSwitch = voipSwitch;
  }

  @NonNull
  public static PhoneNumberDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PhoneNumberDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PhoneNumberDetailBinding>inflateInternal(inflater, LayoutRes.phone_number_detail, root, attachToRoot, component);
  }

  public abstract void setPhoneNumber(@Nullable RentPhoneNumber phoneNumber);

  public abstract void setCountry(@Nullable Country country);

  public abstract void setLabel(@Nullable String label);

  /**
   * Returns the last label passed to setLabel, or null if none was set.
   */
  @Nullable
  public String getLabel() {
    return mLabel;
  }

  @Nullable
  public RentPhoneNumber getPhoneNumber() {
    return mPhoneNumber;
  }
}
