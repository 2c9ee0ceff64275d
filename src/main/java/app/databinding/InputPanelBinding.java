package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welvalia.welvalia.ui.font.AppButton;
import com.welvalia.welvalia.ui.font.AppTextView;
import com.welvalia.welvalia.ui.view.NotificationStrip;

import app.resources.LayoutRes;
import app.viewmodel.CallFeedbackViewModel;

/**
 * Binding for an input panel driven by a CallFeedbackViewModel; all eleven views are non-null once
 * constructed.
 */
public abstract class InputPanelBinding extends ViewDataBinding {
  @NonNull
  public final AppTextView header;

  @NonNull
  public final CardView card;

  @NonNull
  public final EditText input;

  @NonNull
  public final AppTextView hint;

  @NonNull
  public final NotificationStrip notice;

  @NonNull
  public final ImageView leadingIcon;

  @NonNull
  public final ImageView trailingIcon;

  @NonNull
  public final ImageView actionIcon;

  @NonNull
  public final AppButton submitButton;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final ImageView clearIcon;

  /**
   * The only bindable variable; views bound to it refresh only after setState is called with a
   * value.
   */
  @Bindable
  protected CallFeedbackViewModel state;

  protected InputPanelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppTextView header, CardView card, EditText input, AppTextView hint,
      NotificationStrip notice, ImageView leadingIcon, ImageView trailingIcon,
      ImageView actionIcon, AppButton submitButton, ImageView closeIcon, ImageView clearIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.header = header;
    this.card = card;
    this.input = input;
    this.hint = hint;
    this.notice = notice;
    this.leadingIcon = leadingIcon;
    this.trailingIcon = trailingIcon;
    this.actionIcon = actionIcon;
    this.submitButton = submitButton;
    this.closeIcon = closeIcon;
    this.clearIcon = clearIcon;
  }

  /**
   * A null state is accepted, and expressions that read it then see null.
   */
  public abstract void setState(@Nullable CallFeedbackViewModel state);

  @NonNull
  public static InputPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as inflateWithComponent, using DataBindingUtil's default component.
    return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static InputPanelBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // The cast requires LayoutRes.inputPanel to be a data binding layout whose binding extends
    // InputPanelBinding.
    return (InputPanelBinding) ViewDataBinding.inflateInternal(inflater, LayoutRes.inputPanel, root, attachToRoot, bindingComponent);
  }
}
