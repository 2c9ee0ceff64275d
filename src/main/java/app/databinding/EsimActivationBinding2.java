/*
 * Subclasses implement the three setters and write the protected fields that the getters return.
 * Instances come from inflate, which inflates LayoutRes.esimActivation2 through the data-binding
 * library and casts the result to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.resources.LayoutRes;

/**
 * Base binding for the esimActivation2 layout. It exposes four views and holds the country, status
 * and activation code variables that a subclass binds.
 */
public abstract class EsimActivationBinding2 extends ViewDataBinding {

  // fields

  @NonNull
  public final android.widget.ImageView iconImage;

  @NonNull
  public final com.welvalia.welvalia.ui.font.AppButton actionButton;

  @NonNull
  public final com.welvalia.welvalia.ui.font.AppTextView titleText;

  @NonNull
  public final android.widget.LinearLayout contentLayout;

  // variable values
  @Bindable
  protected com.welvalia.welvalia.model.EsimActivationCode activationCode;
  /**
   * Like the other two variables, it is null until its setter runs, and the getter returns it
   * unchanged.
   */
  @Bindable
  protected com.welvalia.welvalia.model.Country country;
  @Bindable
  protected java.lang.String status;

  /**
   * _localFieldCount is passed to ViewDataBinding, which sizes its observable-field tracking from
   * it. The four view arguments are the views already located in the inflated layout, and each is
   * stored once in a final field.
   */
  protected EsimActivationBinding2(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount
    , @NonNull android.widget.ImageView iconImage
    , @NonNull com.welvalia.welvalia.ui.font.AppButton actionButton
    , @NonNull com.welvalia.welvalia.ui.font.AppTextView titleText
    , @NonNull android.widget.LinearLayout contentLayout
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconImage = iconImage;
    this.actionButton = actionButton;
    this.titleText = titleText;
    this.contentLayout = contentLayout;
  }

  @NonNull
  public static EsimActivationBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the library's default component, which is null unless one was registered with
    // DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static EsimActivationBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true and root is not null, the inflated view is added to root; with a
    // null root the view is only inflated.
    return (EsimActivationBinding2) ViewDataBinding.inflateInternal(inflater, LayoutRes.esimActivation2, root, attachToRoot, component);
  }

  //setters
  public abstract void setCountry(@Nullable com.welvalia.welvalia.model.Country Country);
  /**
   * Any of these setters may be called with null.
   */
  public abstract void setStatus(@Nullable java.lang.String Status);
  public abstract void setActivationCode(@Nullable com.welvalia.welvalia.model.EsimActivationCode ActivationCode);

  //getters
  @Nullable
  public com.welvalia.welvalia.model.Country getCountry() {
    return country;
  }

  @Nullable
  public java.lang.String getStatus() {
    return status;
  }

  @Nullable
  public com.welvalia.welvalia.model.EsimActivationCode getActivationCode() {
    return activationCode;
  }
}
