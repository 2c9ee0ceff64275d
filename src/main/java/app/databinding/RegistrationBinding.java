/*
 * Declares the registration screen binding: seven views from the registration layout, including
 * the number input and submit button, plus a bindable String label set through the abstract
 * setLabel. The static inflate overloads create it from that layout, and the shorter overload uses
 * the default binding component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.resources.LayoutRes;

import com.welvalia.welvalia.ui.font.AppButton;
import com.welvalia.welvalia.ui.font.AppTextView;
import com.welvalia.welvalia.ui.view.RegistrationNumberInputView;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class RegistrationBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iconView;

  @NonNull
  public final AppTextView titleText;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final CircleImageView avatarImage;

  @NonNull
  public final AppButton submitButton;

  @NonNull
  public final RegistrationNumberInputView numberInput;

  @NonNull
  public final LinearLayout buttonRow;

  /**
   * A plain String, so it changes on screen only through setLabel, not by being mutated.
   */
  @Bindable
  protected String label;

  /**
   * Keeps references to views the subclass resolved, in the order the subclass passes them.
   */
  protected RegistrationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconView, AppTextView titleText, ImageView logoImage, CircleImageView avatarImage,
      AppButton submitButton, RegistrationNumberInputView numberInput, LinearLayout buttonRow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconView = iconView;
    this.titleText = titleText;
    this.logoImage = logoImage;
    this.avatarImage = avatarImage;
    this.submitButton = submitButton;
    this.numberInput = numberInput;
    this.buttonRow = buttonRow;
  }

  /**
   * Null is accepted; how it is shown depends on the implementation.
   */
  public abstract void setLabel(@Nullable String label);

  @NonNull
  public static RegistrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated()
  @NonNull
  public static RegistrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Casts the inflated binding to this type; the layout must map to a subclass of it.
    return (RegistrationBinding)ViewDataBinding.inflateInternal(inflater, LayoutRes.registration, root, attachToRoot, component);
  }
}
