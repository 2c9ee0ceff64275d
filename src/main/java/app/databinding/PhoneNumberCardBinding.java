/*
 * Declares the binding for the phone number card layout: five views exposed as public final
 * fields, plus two bindable values, a RentPhoneNumber and a Country, kept in protected fields for
 * a subclass to fill. The static inflate methods inflate the card layout resource and return its
 * binding. The three-argument form passes DataBindingUtil's default component to the four-argument
 * form, which delegates to ViewDataBinding.inflateInternal.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.resources.LayoutRes;

import com.welvalia.welvalia.model.Country;
import com.welvalia.welvalia.model.RentPhoneNumber;
import com.welvalia.welvalia.ui.font.AppTextView;

public abstract class PhoneNumberCardBinding extends ViewDataBinding {
  @NonNull
  public final AppTextView nameText;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final CardView card;

  @NonNull
  public final LinearLayout actionLayout;

  @NonNull
  public final AppTextView detailText;

  /**
   * Has no setter or getter in this class; PhoneNumberCardBindingImpl writes it through
   * setPhoneNumber.
   */
  @Bindable
  protected RentPhoneNumber mPhoneNumber;

  @Bindable
  protected Country mCountry;

  /**
   * _localFieldCount is the number of observed fields the superclass tracks;
   * PhoneNumberCardBindingImpl passes 0.
   */
  protected PhoneNumberCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppTextView nameText, ImageView avatar, CardView card, LinearLayout actionLayout,
      AppTextView detailText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nameText = nameText;
    this.avatar = avatar;
    this.card = card;
    this.actionLayout = actionLayout;
    this.detailText = detailText;
  }

  @NonNull
  public static PhoneNumberCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PhoneNumberCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // As with LayoutInflater, the inflated layout is added to root only when attachToRoot is true;
    // root may be null.
    return ViewDataBinding.<PhoneNumberCardBinding>inflateInternal(inflater, LayoutRes.phone_number_card, root, attachToRoot, component);
  }
}
